/*
 * Robolectric tests that drive PrivaliaActivity through its lifecycle and check four things: what
 * it forwards to a plugin object, how it reads manifest meta-data, what it copies to the clipboard
 * and the app name it reports. The plugin's hooks are plain methods found by name, so each call is
 * recorded and the order compared. A second run expects no error and no calls from an object
 * without hooks, or from a plugin followed by a null listener.
 */
package com.privalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game activity's plugin hooks, meta-data, clipboard and app name. */
@RunWith(RobolectricTestRunner.class)
public class PrivaliaActivityTest {
    /** A plugin as the game hands it in: its hooks are found by name on its own class. */
    public static class Plugin {
        /**
         * Records each hook's name, with its key argument, in call order for comparison with the
         * expected list.
         */
        final List<String> calls = new ArrayList<>();

        public void onStart() { calls.add("onStart"); }
        public void onRestart() { calls.add("onRestart"); }
        public void onResume() { calls.add("onResume"); }
        public void onPause() { calls.add("onPause"); }
        public void onStop() { calls.add("onStop"); }
        public void onDestroy() { calls.add("onDestroy"); }
        public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged " + hasFocus); }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult " + requestCode); }
        /**
         * The true answer lets the test see that the activity passes the plugin's result back from
         * onKeyDown.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("onKeyDown " + keyCode); return true; }
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + requestCode); return true; }
    }

    @Test
    public void listenerGetsEveryHookAndMissingHooksDoNoHarm() {
        // The plugin is added after create, so onCreate is absent from the expected list while
        // start and resume are heard.
        ActivityController<PrivaliaActivity> controller = Robolectric.buildActivity(PrivaliaActivity.class).create();
        PrivaliaActivity activity = controller.get();
        Plugin plugin = new Plugin();
        activity.AddListener(plugin);
        controller.start().resume();
        activity.onWindowFocusChanged(true);
        // restart runs onRestart and then onStart again, which is why onStart appears twice in the
        // expected list.
        controller.pause().stop().restart();
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // KEYCODE_A is 29, the number in "onKeyDown 29".
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        activity.onActivityResult(9, 0, null);
        controller.destroy();
        assertEquals(Arrays.asList("onStart", "onResume", "onWindowFocusChanged true", "onPause", "onStop",
                "onRestart", "onStart", "onRequestPermissionsResult 7", "onKeyDown 29", "onActivityResult 9",
                "onDestroy"), plugin.calls);

        // A fresh activity is needed because the first one was destroyed. A plain Object has none
        // of the hook methods, so resume and pause must pass without error.
        controller = Robolectric.buildActivity(PrivaliaActivity.class).create();
        activity = controller.get();
        activity.AddListener(new Object());
        controller.start().resume().pause();
        // With no onKeyDown hook the activity answers false, which shows that the earlier true
        // came from the plugin.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        plugin = new Plugin();
        activity.AddListener(plugin);
        // The test expects that adding null after the plugin leaves the plugin unheard through
        // stop and destroy.
        activity.AddListener(null);
        controller.stop().destroy();
        assertTrue(plugin.calls.isEmpty());
    }

    @Test
    public void readsManifestMetaData() throws Exception {
        // setup runs the activity through create and resume before any meta-data is read.
        PrivaliaActivity activity = Robolectric.buildActivity(PrivaliaActivity.class).setup().get();
        // The package's meta-data Bundle is changed in place, so the activity can read the added
        // flag without a reinstall.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("use_push", true);
        assertTrue(activity.GetBoolMetaData("use_push"));
        // The manifest's game id comes back in its string form "1", and an absent key gives null
        // rather than a default.
        assertEquals("1", activity.GetStringMetaData("zenriza_pwrd_game_id"));
        assertFalse(activity.GetBoolMetaData("absent"));
        assertNull(activity.GetStringMetaData("absent"));
    }

    @Test
    public void copiesToClipboardOnlyWithListener() {
        PrivaliaActivity activity = Robolectric.buildActivity(PrivaliaActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With a null listener nothing is copied, so the clipboard stays empty.
        activity.OnClipboardCopySuccess("ignored", null);
        assertFalse(clipboard.hasPrimaryClip());
        List<Boolean> heard = new ArrayList<>();
        // heard::add receives the success flag, and after the copy the list must hold exactly one
        // true.
        activity.OnClipboardCopySuccess("ABC-123", heard::add);
        assertEquals("ABC-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Arrays.asList(true), heard);
    }

    @Test
    public void displayNameIsManifestLabel() {
        PrivaliaActivity activity = Robolectric.buildActivity(PrivaliaActivity.class).setup().get();
        // Both the resource and the literal are compared, so the reported name is the manifest
        // label, "Game Client".
        assertEquals(activity.getString(tw.com.solnerex.luthiel.activity.R.string.app_name), activity.GetDisplayAppName());
        assertEquals("Game Client", activity.GetDisplayAppName());
    }
}
