package com.zenriza.pwrd.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The SDK's platform settings that the app declares.
 */
public final class RITAIPWRDPlatform {
    private static final RITAIPWRDPlatform INSTANCE = new RITAIPWRDPlatform();

    public static RITAIPWRDPlatform getInstance() {
        return INSTANCE;
    }

    /** The game id in the manifest's meta-data "zenriza_pwrd_game_id" (aapt stores a number as an int). */
    public String getGameId(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.get("zenriza_pwrd_game_id"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
