/*
 * Checks four things in order. The test runtime's application must be PrivaliaApplication, and it
 * must log the Crashlytics start under the Fabric tag. The launcher intent must name
 * PrivaliaActivity. The launched activity must use the UnityThemeSelector theme and a full-screen
 * window.
 */
package com.privalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start; the README runs this class to start the app and print its log. */
@RunWith(RobolectricTestRunner.class)
public class PrivaliaAppStartTest {
    @Test
    public void startsApplicationWithCrashReportingThenLauncherActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PrivaliaApplication);
        // get(0) requires the start message to be the first log line under the Fabric tag, naming
        // the build local-build.
        assertEquals("started Crashlytics for build local-build", ShadowLog.getLogsForTag("Fabric").get(0).msg);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrivaliaActivity.class.getName(), launch.getComponent().getClassName());
        PrivaliaActivity activity = Robolectric.buildActivity(PrivaliaActivity.class, launch).setup().get();
        assertEquals(tw.com.solnerex.luthiel.activity.R.style.UnityThemeSelector,
                app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource());
        // The mask isolates FLAG_FULLSCREEN from the window's other flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
