/*
 * Calls log under the tag DfgaPlatform, which the tests read back line by line.
 */
package com.wanmei.dfga.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the DFGA analytics SDK: no network, each call is only logged with its arguments.
 */
public final class DfgaPlatform {
    private static final DfgaPlatform INSTANCE = new DfgaPlatform();

    public static DfgaPlatform getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
        Log.i("DfgaPlatform", "setDebugMode " + debug);
    }

    public void initAppInfo(Activity activity, int appId, int gameId, int channel, String version, AccessType accessType) {
        Log.i("DfgaPlatform", "initAppInfo " + appId + " " + gameId + " " + channel + " " + version + " " + accessType);
    }

    public void uploadEvent(Context context, int type, String name, Map<String, String> values) {
        Log.i("DfgaPlatform", "uploadEvent " + type + " " + name + " " + values);
    }
}
