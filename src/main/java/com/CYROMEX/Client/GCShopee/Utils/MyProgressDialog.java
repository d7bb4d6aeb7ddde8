package com.CYROMEX.Client.GCShopee.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.CYROMEX.Client.GCShopee.R;

/**
 * The one non-cancelable spinner dialog shown while a request runs.
 */
public class MyProgressDialog {
    static ProgressDialog dialog;

    public static void Showdialogue(Context context) {
        Dismiss_Dialogue();
        dialog = new ProgressDialog(context);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_progressbar);
    }

    /**
     * Safe from any thread: Dialog.dismiss() hands over to the dialog's (main) thread itself.
     */
    public static void Dismiss_Dialogue() {
        ProgressDialog d = dialog;
        dialog = null;
        if (d != null) {
            d.dismiss();
        }
    }
}
