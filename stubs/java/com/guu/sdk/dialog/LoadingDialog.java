// Stand-in for the publisher SDK's loading dialog (not served by any registry): a dialog that shows the message.
package com.guu.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText(msg);
        text.setPadding(48, 48, 48, 48);
        dialog.setContentView(text);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void closeLoadingDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
