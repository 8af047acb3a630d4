package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric crash-reporting service: no network, it only logs the kits it was
 * started with and the app's build id.
 */
public final class Fabric {
    public static void with(Context context, Object... kits) {
        String buildId = context.getString(context.getResources().getIdentifier("com_crashlytics_android_build_id", "string", context.getPackageName()));
        for (Object kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName() + " for build " + buildId);
        }
    }
}
