package com.zenriza.pwrd.sdk.util;

/**
 * The player that the SDK holds; its login sets the player id.
 */
public final class ZenriZaPwrdUserInfo {
    private static final ZenriZaPwrdUserInfo INSTANCE = new ZenriZaPwrdUserInfo();
    public String playid;

    public static ZenriZaPwrdUserInfo getIntantce() {
        return INSTANCE;
    }
}
