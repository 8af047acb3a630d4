/*
 * A single shared entry point for two SDKs, ZENRIZAPwrdSdk and DfgaPlatform. Before each call, the
 * SDK class is looked up with Class.forName. If the class is absent, the ClassNotFoundException is
 * caught and logged, and the call does nothing. ZENRIZAPwrdSdk calls also need the stored
 * getIsUseIGATNK preference to be true. The Dfga calls in init and event run only when the public
 * isOpenDF flag is true.
 */
package com.zenriza.pwrd.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pwrd.sdk.ZENRIZAPwrdSdk;
import com.zenriza.pwrd.sdk.util.LogUtil;
import com.zenriza.pwrd.sdk.util.ZenrizaPwrdSharePreferencUtil;
import com.wanmei.dfga.sdk.AccessType;
import com.wanmei.dfga.sdk.DfgaPlatform;

import java.util.HashMap;

public final class DFManager {
    /**
     * The lazily created shared instance, handed out by getInstance.
     */
    static DFManager manager;
    Context context;
    /**
     * Gates init and event. It is false by default, so both do nothing until a caller sets it to
     * true.
     */
    public boolean isOpenDF = false;

    /**
     * Creates the instance on the first call while holding a lock on the String.class object, and
     * returns that same object on every later call.
     */
    public static DFManager getInstance() {
        synchronized (String.class) {
            if (manager != null) {
                return manager;
            }
            manager = new DFManager();
        }
        return manager;
    }

    public void complete(Context context) {
        LogUtil.debugLog("TNK complete");
        Class clztmp;
        try {
            // When the SDK is not packaged, this throws ClassNotFoundException, and the catch
            // turns it into a log line, so the method has no effect.
            clztmp = Class.forName("com.pwrd.sdk.ZENRIZAPwrdSdk");
            // Even when the SDK is present, the call goes ahead only if the preference read
            // through the context is true.
            if (clztmp != null && ZenrizaPwrdSharePreferencUtil.getIsUseIGATNK(context)) {
                LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                ZENRIZAPwrdSdk.getInstance().tnkComplete(context);
            }
        } catch (Exception e) {
            LogUtil.debugLog("反射获取到的类  =  null");
        }
    }

    public void create(Context context) {
        LogUtil.debugLog("TNK create");
        Class clztmp;
        try {
            clztmp = Class.forName("com.pwrd.sdk.ZENRIZAPwrdSdk");
            if (clztmp != null && ZenrizaPwrdSharePreferencUtil.getIsUseIGATNK(context)) {
                LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                ZENRIZAPwrdSdk.getInstance().onCreate(context);
            }
        } catch (Exception e) {
            LogUtil.debugLog("反射获取到的类  =  null");
        }
    }

    public void event(Context context, String name) {
        if(isOpenDF) {
            Class<?> clztmp;
            try {
                clztmp = Class.forName("com.wanmei.dfga.sdk.DfgaPlatform");
                if (clztmp != null) {
                    LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                    // name + "" turns a null name into the text "null". An empty map is passed as
                    // the last argument.
                    DfgaPlatform.getInstance().uploadEvent(context,4 , name + "", new HashMap<>());
                }
            } catch (Exception e) {
                LogUtil.debugLog("反射获取到的类  =  null");
            }
        }
    }

    public void init(Context context) {
        if(isOpenDF) {
            Class<?> clztmp;
            try {
                clztmp = Class.forName("com.wanmei.dfga.sdk.DfgaPlatform");
                if (clztmp != null) {
                    LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                    // Debug mode is switched on before initAppInfo runs.
                    DfgaPlatform.getInstance().setDebugMode(true);
                    // Needs an Activity as the context and a numeric game id. A plain Context
                    // fails the cast, and an id such as "abc" fails Integer.parseInt. Both
                    // exceptions are caught and only logged.
                    DfgaPlatform.getInstance().initAppInfo((Activity) context, 4, Integer.parseInt(RITAIPWRDPlatform.getInstance().getGameId(context)), 1, "4.5.0@Android", AccessType.EAST_ASIA);
                }
            } catch (Exception e) {
                LogUtil.debugLog("反射获取到的类  =  null");
            }
        }
    }

    public void installApplication(Application application) {
        LogUtil.debugLog("IGA installApplication");
        Class clztmp;
        try {
            clztmp = Class.forName("com.pwrd.sdk.ZENRIZAPwrdSdk");
            // The Application itself serves as the context for the preference check.
            if (clztmp != null && ZenrizaPwrdSharePreferencUtil.getIsUseIGATNK(application)) {
                LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                ZENRIZAPwrdSdk.getInstance().installApplication(application);
            }
        } catch (Exception e) {
            LogUtil.debugLog("反射获取到的类  =  null");
        }
    }

    public void pause(Context context) {
        LogUtil.debugLog("IGA pause");
        Class clztmp;
        try {
            clztmp = Class.forName("com.pwrd.sdk.ZENRIZAPwrdSdk");
            if (clztmp != null && ZenrizaPwrdSharePreferencUtil.getIsUseIGATNK(context)) {
                LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                // The context only feeds the preference check, because onPause takes no arguments.
                ZENRIZAPwrdSdk.getInstance().onPause();
            }
        } catch (Exception e) {
            LogUtil.debugLog("反射获取到的类  =  null");
        }
    }

    public void protectSessionTracking(Context context) {
        LogUtil.debugLog("IGA protectSessionTracking");
        Class clztmp;
        try {
            clztmp = Class.forName("com.pwrd.sdk.ZENRIZAPwrdSdk");
            if (clztmp != null && ZenrizaPwrdSharePreferencUtil.getIsUseIGATNK(context)) {
                LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                // The context must be an Activity; any other Context makes the cast throw, and the
                // catch only logs it.
                ZENRIZAPwrdSdk.getInstance().protectSessionTracking((Activity) context);
            }
        } catch (Exception e) {
            LogUtil.debugLog("反射获取到的类  =  null");
        }
    }

    public void resume(Context context) {
        LogUtil.debugLog("IGA resume");
        Class clztmp;
        try {
            clztmp = Class.forName("com.pwrd.sdk.ZENRIZAPwrdSdk");
            if (clztmp != null && ZenrizaPwrdSharePreferencUtil.getIsUseIGATNK(context)) {
                LogUtil.debugLog("反射获取到的类  =  " + clztmp.getName());
                // As in protectSessionTracking, this cast fails for a non-Activity context and is
                // only logged.
                ZENRIZAPwrdSdk.getInstance().onResume((Activity) context);
            }
        } catch (Exception e) {
            LogUtil.debugLog("反射获取到的类  =  null");
        }
    }
}
