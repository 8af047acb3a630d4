package com.zenriza.pwrd.sdk.util;

/**
 * The SDK's callbacks.
 */
public final class ZenriZaPwrdCallBack {
    public interface ZenriZaPwrdSinglePermissionCallBack {
        void success();

        /** @param isGouXuan whether the user chose "don't ask again" */
        void fail(boolean isGouXuan);
    }
}
