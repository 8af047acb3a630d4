package com.zenriza.pwrd.sdk.util;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class LogUtil {
    public static void debugLog(String msg) {
        Log.d("zenriza_sdk", msg);
    }
}
