/*
 * Tests the request flow of SinglePermissionManager against Robolectric's permission shadows. The
 * callback records success, or fail with its flag, into heard. Results are fed in by calling
 * onRequestPermissionsResult directly. Each test clears both manager instances, turns DFGA
 * reporting on so events are logged, and answers dialogs by clicking buttons on the latest
 * AlertDialog.
 */
package com.zenriza.pwrd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.privalia.PrivaliaActivity;
import com.zenriza.pwrd.sdk.util.ZenriZaPwrdCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The single permission request and the recover-picture result. */
@RunWith(RobolectricTestRunner.class)
public class SinglePermissionManagerTest {
    /**
     * One permission, paired with a single denied or granted result in arrays of the shape the
     * system reports.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] PERMISSIONS = {PERMISSION};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    private Activity activity;
    private SinglePermissionManager manager;
    private final List<String> heard = new ArrayList<>();
    private final ZenriZaPwrdCallBack.ZenriZaPwrdSinglePermissionCallBack callback = new ZenriZaPwrdCallBack.ZenriZaPwrdSinglePermissionCallBack() {
        @Override
        public void success() {
            heard.add("success");
        }

        @Override
        public void fail(boolean isGouXuan) {
            heard.add("fail " + isGouXuan);
        }
    };

    @Before
    public void setUp() {
        DFManager.manager = null;
        // Set after the reset so that the new DFManager instance reports events, which the first
        // test reads from the DfgaPlatform log.
        DFManager.getInstance().isOpenDF = true;
        SinglePermissionManager.manager = null;
        manager = SinglePermissionManager.getInstance();
        activity = Robolectric.buildActivity(PrivaliaActivity.class).setup().get();
    }

    private void setRationale(boolean show) {
        // Whether the system would show a rationale decides between a refusal that may be asked
        // again and a final one.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, show);
    }

    private int requestedCode() {
        // The request code of the last system permission request the shadow recorded.
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    private AlertDialog clickDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // The button's click is handled through the main looper, so the looper is idled before the
        // test checks the callback.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void grantedAtOnceSucceedsAndMarksSuccess() {
        // The permission is already granted, so success comes back at once with one
        // permissionsuccess event.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        manager.initPermission(activity, PERMISSION, null, "why", callback);
        assertEquals(Arrays.asList("success"), heard);
        assertEquals(Arrays.asList("uploadEvent 4 permissionsuccess {}"), DFManagerTest.logged("DfgaPlatform"));
    }

    @Test
    public void refusalShowsResultDialogWhoseCancelFails() {
        manager.initPermission(activity, PERMISSION, null, "Storage is needed", callback);
        // With no prompt text the manager goes straight to the system request, using its storage
        // request code.
        assertEquals(manager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, requestedCode());
        setRationale(true);
        // A rationale makes the refusal not final, so the result text is shown in a dialog and the
        // callback waits for the user.
        manager.onRequestPermissionsResult(activity, manager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, PERMISSIONS, DENIED);
        assertTrue(heard.isEmpty());
        // Cancel on that dialog ends the request as a plain failure, fail false, and its OK button
        // reads Retry.
        AlertDialog dialog = clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Storage is needed", shadowOf(dialog).getMessage().toString());
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(Arrays.asList("fail false"), heard);
    }

    @Test
    public void withoutResultTextDontAskAgainFailsForGoodAndAnInterruptedRequestFails() {
        manager.initPermission(activity, PERMISSION, null, null, callback);
        // With no rationale the refusal counts as don't ask again, and with no result text no
        // dialog appears, so fail true comes at once.
        setRationale(false);
        manager.onRequestPermissionsResult(activity, manager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, PERMISSIONS, DENIED);
        // Empty arrays, as the system sends for an interrupted request, give fail false.
        manager.onRequestPermissionsResult(activity, manager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, new String[0], new int[0]);
        assertEquals(Arrays.asList("fail true", "fail false"), heard);
    }

    @Test
    public void promptShowsBeforeRequestEvenAfterAResultForAnotherCode() {
        // The recover-picture result is true only for a granted ONLY_REQUEST_SDCARD result.
        assertTrue(manager.onRequestSaveRecoverImgPermissionsResult(activity, manager.ONLY_REQUEST_SDCARD, PERMISSIONS, GRANTED));
        assertFalse(manager.onRequestSaveRecoverImgPermissionsResult(activity, manager.ONLY_REQUEST_SDCARD, PERMISSIONS, DENIED));
        // A result for another request code must not stop the prompt that the next initPermission
        // shows.
        manager.onRequestPermissionsResult(activity, manager.ONLY_REQUEST_SDCARD, PERMISSIONS, DENIED);

        manager.initPermission(activity, PERMISSION, "Storage saves your code", null, callback);
        // Prompt text means a dialog comes first, so no system request has been made yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Storage saves your code", shadowOf(dialog).getMessage().toString());
        // Pressing OK on the prompt sends the system request with the storage request code.
        assertEquals(manager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, requestedCode());
    }
}
