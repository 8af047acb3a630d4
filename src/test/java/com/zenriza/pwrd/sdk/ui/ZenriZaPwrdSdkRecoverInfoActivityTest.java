/*
 * Starts the recovery-code screen with a stored code and player id, then checks the texts it
 * shows, the header title and the save button's flow. That flow is a READ_EXTERNAL_STORAGE request
 * with code 1000, no picture on refusal, and one non-empty PNG in the app's external Pictures
 * folder once access is granted. Both values are set before setup so that they are in place when
 * the screen is created.
 */
package com.zenriza.pwrd.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zenriza.pwrd.sdk.util.ZenriZaPwrdResourceUtil;
import com.zenriza.pwrd.sdk.util.ZenriZaPwrdUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/** The recovery-code screen. */
@RunWith(RobolectricTestRunner.class)
public class ZenriZaPwrdSdkRecoverInfoActivityTest {
    private static String text(ZenriZaPwrdSdkRecoverInfoActivity activity, String id) {
        // Finds a view by resource name through ZenriZaPwrdResourceUtil and reads its text.
        return ((TextView) activity.findViewById(ZenriZaPwrdResourceUtil.getId(activity, id))).getText().toString();
    }

    @Test
    public void showsCodeAndPlayerAndSavesPictureWhenStorageIsGranted() {
        // commit writes the code, under the same file and key that getRecoverCode reads, before
        // the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("zenriza_pwrd_sdk", Context.MODE_PRIVATE).edit().putString("recover_code", "RC-2468").commit();
        // The player id is held in the shared user-info instance.
        ZenriZaPwrdUserInfo.getIntantce().playid = "10086";
        ZenriZaPwrdSdkRecoverInfoActivity activity = Robolectric.buildActivity(ZenriZaPwrdSdkRecoverInfoActivity.class).setup().get();
        assertEquals("RC-2468", text(activity, "code"));
        assertEquals("10086", text(activity, "uid"));
        assertEquals("Recovery code:", text(activity, "recover_code_num"));
        assertEquals("Player ID:", text(activity, "recover_code_uid"));
        ArrayList<View> titles = new ArrayList<>();
        // The search covers only the header and matches text by case-insensitive substring, so
        // exactly one view there may contain the words.
        activity.findViewById(ZenriZaPwrdResourceUtil.getId(activity, "view_head_recover"))
                .findViewsWithText(titles, "Recovery code", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());

        activity.findViewById(ZenriZaPwrdResourceUtil.getId(activity, "post")).performClick();
        // Pressing post asks for READ_EXTERNAL_STORAGE with request code 1000 before anything is
        // saved.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must leave the folder empty.
        assertEquals(0, pictures.list().length);
        activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        String[] saved = pictures.list();
        assertEquals(1, saved.length);
        // A size above zero shows the bitmap was written into the file.
        assertTrue(saved[0].endsWith(".png") && new File(pictures, saved[0]).length() > 0);
    }
}
