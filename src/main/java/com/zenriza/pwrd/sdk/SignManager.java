package com.zenriza.pwrd.sdk;

import android.content.Context;

import com.zenriza.pwrd.sdk.util.LogUtil;

/**
 * The SDK's event marks; each goes to DFManager's event upload.
 */
public final class SignManager {
    private static final SignManager INSTANCE = new SignManager();

    public static SignManager getInstance() {
        return INSTANCE;
    }

    public void signPermission(Context context, String name) {
        LogUtil.debugLog("sign " + name);
        DFManager.getInstance().event(context, name);
    }
}
