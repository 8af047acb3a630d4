/*
 * Every call logs under the tag ZENRIZAPwrdSdk as name and argument; onPause logs "onPause " with
 * a trailing space.
 */
package com.pwrd.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the IGA tracking SDK: no network, each call is only logged with its arguments.
 */
public final class ZENRIZAPwrdSdk {
    private static final ZENRIZAPwrdSdk INSTANCE = new ZENRIZAPwrdSdk();

    public static ZENRIZAPwrdSdk getInstance() {
        return INSTANCE;
    }

    private static void log(String call, Object argument) {
        Log.i("ZENRIZAPwrdSdk", call + " " + argument);
    }

    public void tnkComplete(Context context) {
        log("tnkComplete", context);
    }

    public void onCreate(Context context) {
        log("onCreate", context);
    }

    public void installApplication(Application application) {
        log("installApplication", application);
    }

    public void onPause() {
        log("onPause", "");
    }

    public void protectSessionTracking(Activity activity) {
        log("protectSessionTracking", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }
}
