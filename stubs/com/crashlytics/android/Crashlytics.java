package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit that Fabric starts; it reports nothing anywhere.
 */
public class Crashlytics {
}
