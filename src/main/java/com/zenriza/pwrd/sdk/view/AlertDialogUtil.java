package com.zenriza.pwrd.sdk.view;

import android.app.AlertDialog;
import android.content.Context;

import com.zenriza.pwrd.sdk.util.ZenriZaPwrdResourceUtil;

/**
 * The SDK's dialogs; each button calls its method of the listener.
 */
public final class AlertDialogUtil {
    public interface AlertListener {
        void onClickOKButton();

        void onClickCancleButton();
    }

    /** The message with one OK button. */
    public static void showSingleAlert(Context context, String message, AlertListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ZenriZaPwrdResourceUtil.getString(context, "alert_ok"), (dialog, which) -> listener.onClickOKButton())
                .show();
    }

    /** The message with an OK button of the given text and a cancel button. */
    public static void showPermissionSetAlert(Context context, String message, String okText, AlertListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, (dialog, which) -> listener.onClickOKButton())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onClickCancleButton())
                .show();
    }
}
