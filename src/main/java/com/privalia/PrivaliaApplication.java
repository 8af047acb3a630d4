/*
 * Starts Fabric with the Crashlytics kit before the multidex application's own onCreate runs, then
 * logs the creation.
 */
package com.privalia;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class PrivaliaApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        Fabric.with(this, new Crashlytics());
        super.onCreate();
        Log.d("PrivaliaApplication", "onCreate");
    }
}
