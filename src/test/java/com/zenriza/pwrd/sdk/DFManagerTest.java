/*
 * Tests what DFManager forwards to the two analytics stubs by reading back what each stub logs,
 * under the tags ZENRIZAPwrdSdk and DfgaPlatform. The IGA calls depend on the stored
 * is_use_iga_tnk flag, and the DFGA calls depend on the isOpenDF field. Each test starts from a
 * cleared DFManager instance and a freshly set-up activity.
 */
package com.zenriza.pwrd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.privalia.PrivaliaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** IGA tracking forwarding and DFGA analytics. */
@RunWith(RobolectricTestRunner.class)
public class DFManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Clears the shared DFManager instance so that flags set in one test do not reach the
        // next.
        DFManager.manager = null;
        activity = Robolectric.buildActivity(PrivaliaActivity.class).setup().get();
    }

    /**
     * Collects only the message texts for one tag, in log order; SinglePermissionManagerTest uses
     * it too.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private void callIga() {
        DFManager manager = DFManager.getInstance();
        manager.create(activity);
        manager.complete(activity);
        manager.installApplication(activity.getApplication());
        manager.pause(activity);
        manager.resume(activity);
        manager.protectSessionTracking(activity);
    }

    @Test
    public void igaCallsReachTheSdkOnlyWhileTheStoredFlagIsOn() {
        callIga();
        assertTrue(logged("ZENRIZAPwrdSdk").isEmpty());

        // commit, unlike apply, writes before it returns, so the second round of calls sees the
        // flag on.
        activity.getSharedPreferences("zenriza_pwrd_sdk", Context.MODE_PRIVATE).edit().putBoolean("is_use_iga_tnk", true).commit();
        callIga();
        // Each line is the stub's call name and its argument. create is forwarded as onCreate and
        // complete as tnkComplete. onPause passes nothing, so its line keeps a trailing space.
        assertEquals(Arrays.asList("onCreate " + activity, "tnkComplete " + activity, "installApplication " + activity.getApplication(),
                "onPause ", "onResume " + activity, "protectSessionTracking " + activity), logged("ZENRIZAPwrdSdk"));
    }

    @Test
    public void dfgaGetsTheManifestGameIdAndEventsOnlyWhenOpen() {
        DFManager manager = DFManager.getInstance();
        manager.init(activity);
        SignManager.getInstance().signPermission(activity, "permissionfail");
        // With isOpenDF off, neither init nor the permission event reaches the DFGA stub.
        assertTrue(logged("DfgaPlatform").isEmpty());

        manager.isOpenDF = true;
        manager.init(activity);
        SignManager.getInstance().signPermission(activity, "permissionfail");
        // The second number in initAppInfo is the manifest game id 1. The event arrives with an
        // empty map, printed as {}.
        assertEquals(Arrays.asList("setDebugMode true", "initAppInfo 4 1 1 4.5.0@Android EAST_ASIA", "uploadEvent 4 permissionfail {}"),
                logged("DfgaPlatform"));
    }
}
