package com.zenriza.pwrd.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zenriza.pwrd.sdk.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the screen that shows the recovery code as a picture.
 */
public final class AssistManager {
    private static final AssistManager INSTANCE = new AssistManager();

    public static AssistManager getInstance() {
        return INSTANCE;
    }

    /**
     * Draws the activity's window into a PNG file in the app's own external Pictures folder, which
     * needs no permission; with showToast, tells the user where it is.
     */
    public void savaRecoverPictrue(Activity activity, boolean showToast) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "recover_code_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.debugLog("save recover picture failed: " + e);
            return;
        }
        if (showToast) {
            Toast.makeText(activity, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
