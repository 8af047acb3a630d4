/*
 * A Unity player activity that forwards its lifecycle, window-focus, permission, key and
 * activity-result callbacks to one optional listener object. The listener is set with AddListener,
 * and each handler is found by reflection on the listener's own declared methods, by name and
 * parameter types. A missing handler, or a failure inside one, is caught and printed, so the
 * activity keeps running. In onKeyDown and onActivityResult, the listener's Boolean result decides
 * whether the base class still handles the event. The class also has helpers to read manifest
 * meta-data, copy text to the clipboard with a result callback, and get the app's display label.
 */
package com.privalia;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;

public class PrivaliaActivity extends UnityPlayerActivity {

    private String gcmRegisterId = "";
    public String GetGCMToken() {
        return gcmRegisterId;
    }

    // Extend Plugin
    Object mExtentListener = null;
    /**
     * Replaces any earlier listener. Passing null turns off forwarding, because each forwarding
     * callback first checks that the listener is not null.
     */
    public void AddListener(Object listener) {
        mExtentListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Log.d("SolneRex_PrivaliaActivity", "onStart");
        // The base class runs first, and the listener's no-argument onStart is called after the
        // framework's start work.
        super.onStart();
        if ( mExtentListener != null ) {
            try {
                Class<?>[] args = {};
                // getDeclaredMethod finds only methods declared on the listener's own class, not
                // inherited ones. When no such method exists it throws NoSuchMethodException,
                // which the catch prints, and the activity carries on.
                Method method = mExtentListener.getClass().getDeclaredMethod("onStart",args);
                if ( method == null )
                    Log.d("SolneRex_PrivaliaActivity", "OnStart Method null");
                else
                    Log.d("SolneRex_PrivaliaActivity", "OnStart Invoke");
                method.invoke(mExtentListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        Log.d("SolneRex_PrivaliaActivity", "onRestart");
        // Unlike onStart, the listener is called here before super.onRestart.
        if ( mExtentListener != null ) {
            try {
                Class<?>[] args = {};
                Method method = mExtentListener.getClass().getDeclaredMethod("onRestart", args);
                if ( method == null )
                    Log.d("SolneRex_PrivaliaActivity", "OnRestart Method null");
                else
                    Log.d("SolneRex_PrivaliaActivity", "OnRestart Invoke");
                method.invoke(mExtentListener);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        Log.d("SolneRex_PrivaliaActivity", "onPause");
        super.onPause();
        if ( mExtentListener != null ) {
            try {
                Class<?>[] args = {};
                Method method = mExtentListener.getClass().getDeclaredMethod("onPause", args);
                if ( method == null )
                    Log.d("SolneRex_PrivaliaActivity", "onPause Method null");
                else {
                    Log.d("SolneRex_PrivaliaActivity", "onPause Invoke");
                    // invoke also throws when the method is not accessible or when the listener's
                    // code throws. Both cases end in the catch below.
                    method.invoke(mExtentListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d("SolneRex_PrivaliaActivity", "onResume");
        super.onResume();
        if ( mExtentListener != null ) {
            try {
                Class<?>[] args = {};
                Method method = mExtentListener.getClass().getDeclaredMethod("onResume", args);
                if ( method == null )
                    Log.d("SolneRex_PrivaliaActivity", "onResume Method null");
                else {
                    Log.d("SolneRex_PrivaliaActivity", "onResume Invoke");
                    method.invoke(mExtentListener);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        Log.d("SolneRex_PrivaliaActivity", "onStop");
        super.onStop();
        if ( mExtentListener != null ) {
            try {
                Class<?>[] args = {};
                Method method = mExtentListener.getClass().getDeclaredMethod("onStop", args);
                if ( method == null )
                    Log.d("SolneRex_PrivaliaActivity", "onStop Method null");
                else {
                    Log.d("SolneRex_PrivaliaActivity", "onStop Invoke");
                    method.invoke(mExtentListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("SolneRex_PrivaliaActivity", "onDestroy");
        // The listener runs before super.onDestroy, which is the reverse of the order used for
        // onPause and onStop.
        if ( mExtentListener != null ) {
            try {
                Class<?>[] args = {};
                Method method = mExtentListener.getClass().getDeclaredMethod("onDestroy", args);
                if ( method == null )
                    Log.d("SolneRex_PrivaliaActivity", "onDestroy Method null");
                else {
                    Log.d("SolneRex_PrivaliaActivity", "onDestroy Invoke");
                    method.invoke(mExtentListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent (Intent intent) {
        // Only logged and passed to the base class; the listener is not told about new intents.
        Log.d("SolneRex_PrivaliaActivity","onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(mExtentListener != null){
            try{
                // boolean.class is the primitive type, so the listener must declare
                // onWindowFocusChanged(boolean). A method taking a Boolean parameter would not
                // match.
                Class<?>[] args = {boolean.class};
                Method method = mExtentListener.getClass().getDeclaredMethod("onWindowFocusChanged", args);
                if(method == null)
                    Log.d("SolneRex_PrivaliaActivity","onWindowFocusChanged Method null");
                else {
                    Log.d("SolneRex_PrivaliaActivity","onWindowFocusChanged Invoke");
                    method.invoke(mExtentListener,hasFocus);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult( final int requestCode, final String permissions[], final int[] grantResults) {
        Log.d( "SolneRex_PrivaliaActivity","onRequestPermissionsResult" );
        if ( mExtentListener != null ) {
            try {
                // The lookup needs the exact signature (int, String[], int[]). The request code is
                // boxed by invoke, and both arrays are passed to the listener as they are.
                Class<?>[] args = {int.class, String[].class, int[].class};
                Method method = mExtentListener.getClass().getDeclaredMethod("onRequestPermissionsResult", args);
                if ( method == null )
                    Log.d( "SolneRex_PrivaliaActivity", "onRequestPermissionsResult Method null" );
                else {
                    Log.d( "SolneRex_PrivaliaActivity", "onRequestPermissionsResult Invoke" );
                    method.invoke(mExtentListener, requestCode, permissions, grantResults );

                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mExtentListener != null) {
            try {
                Class<?>[] args = {int.class, KeyEvent.class};
                Method method = mExtentListener.getClass().getDeclaredMethod("onKeyDown", args);
                if ( method == null )
                    Log.d( "SolneRex_PrivaliaActivity", "onKeyDown Method null" );
                else {
                    Log.d( "SolneRex_PrivaliaActivity", "onKeyDown Invoke" );
                    // A Boolean true consumes the key and skips the base handling. Any of these
                    // fall through to super.onKeyDown: false, a missing method, any exception, or
                    // a null result (for example from a void method), since unboxing null throws
                    // and is caught.
                    Boolean ret = (Boolean)method.invoke(mExtentListener, keyCode, event);
                    if (ret) return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // runOnUiThread runs the block at once when called on the UI thread and queues it
        // otherwise.
        runOnUiThread (new Runnable () {
            public void run () {
                if (mExtentListener != null) {
                    try {
                        Class<?>[] args = {int.class, int.class, Intent.class};
                        Method method = mExtentListener.getClass().getDeclaredMethod("onActivityResult", args);
                        if ( method == null )
                            Log.d("SolneRex_PrivaliaActivity", "onActivityResult Method null");
                        else
                            Log.d("SolneRex_PrivaliaActivity", "onActivityResult Invoke");
                        // The listener's Boolean result means "handled": true stops here, and
                        // false passes the result on to the base activity.
                        Boolean ret = (Boolean)method.invoke(mExtentListener, requestCode, resultCode, data);
                        if (!ret) {
                            // Plain super inside the anonymous Runnable would refer to Object, so
                            // the outer class must be named to reach the activity's base method.
                            PrivaliaActivity.super.onActivityResult(requestCode, resultCode, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no listener set, the base class always receives the result.
                    PrivaliaActivity.super.onActivityResult(requestCode, resultCode, data);
                }
            }
        });

    }

    /**
     * Reads this package's manifest meta-data. Bundle.getBoolean gives false when the key is
     * missing or holds a non-boolean value, and any lookup failure also returns false, so a false
     * result cannot be told apart from an absent entry.
     */
    public boolean GetBoolMetaData(String key) {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if ( bundle != null ) {
                return bundle.getBoolean(key);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns any meta-data value as text through toString; for example, an integer entry of 5
     * becomes "5". A missing key, a missing bundle or a lookup failure returns null.
     */
    public String GetStringMetaData(String key) {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if ( bundle != null ) {
                Object obj = bundle.get(key);
                if (obj != null) {
                    return obj.toString();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Receives true once the clip has been set, and false if setting it threw.
     */
    public interface ClipboardCopyListener {
        public void OnClipboardCopySuccess(boolean isSuccess);
    }

    public void OnClipboardCopySuccess(String value, final ClipboardCopyListener listener) {
        // Without a listener nothing is copied, because the method returns before touching the
        // clipboard.
        if ( listener == null ) return;
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is the clip's label; value is the text that is copied.
            ClipData clip = ClipData.newPlainText("luthiel", value);
            clipboard.setPrimaryClip(clip);
            listener.OnClipboardCopySuccess(true);
        } catch (Exception e) {
            listener.OnClipboardCopySuccess(false);
        }
    }

    public String GetDisplayAppName() {
        final PackageManager pm = getPackageManager();
        ApplicationInfo ai;
        String applicationName;
        try {
            // Looks up this package's label through the package manager, passing no extra flags.
            ai = pm.getApplicationInfo( this.getApplicationInfo().packageName, 0);
            // getApplicationLabel returns a CharSequence. If it is not a String, the cast throws,
            // and like a missing package this falls back to the fixed name below.
            applicationName = (String) pm.getApplicationLabel(ai);
        } catch (Exception e) {
            Log.e("SolneRex_PrivaliaActivity", e.toString());
            applicationName = "Luthiel";
        }
        return applicationName;
    }
}
