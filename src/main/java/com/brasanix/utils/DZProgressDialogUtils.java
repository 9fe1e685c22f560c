/*
 * Keeps at most one ProgressDialog in a static field. Showing a new one first dismisses the
 * previous, and cancelling the dialog cancels the given task with interruption.
 */
package com.brasanix.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class DZProgressDialogUtils {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context, String resName, AsyncTask<?, ?, ?> task) {
        hideProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(DZResource.getInstance(context).getString(resName));
        dialog.setOnCancelListener(d -> task.cancel(true));
        dialog.show();
    }

    public static void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated hide a no-op.
            dialog = null;
        }
    }
}
