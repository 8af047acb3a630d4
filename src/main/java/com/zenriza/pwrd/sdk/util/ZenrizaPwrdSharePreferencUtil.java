package com.zenriza.pwrd.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings, all in one SharedPreferences file.
 */
public final class ZenrizaPwrdSharePreferencUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("zenriza_pwrd_sdk", Context.MODE_PRIVATE);
    }

    /** Whether the IGA tracking SDK is used; off until stored. */
    public static boolean getIsUseIGATNK(Context context) {
        return preferences(context).getBoolean("is_use_iga_tnk", false);
    }

    /** True until a permission result is stored, so that a first request goes ahead. */
    public static boolean getIsFirstResult(Context context) {
        return preferences(context).getBoolean("is_first_result", true);
    }

    public static void setIsFirstResult(Context context, boolean isFirstResult) {
        preferences(context).edit().putBoolean("is_first_result", isFirstResult).apply();
    }

    /** The stored recovery code, "" when there is none. */
    public static String getRecoverCode(Context context) {
        return preferences(context).getString("recover_code", "");
    }
}
