// Stand-in for the carrier billing SDK (not served by any registry; billing is not rebuilt).
// startPay answers UNPAID through onPayFail unless a test's own call to setPayResult chose
// success or cancel; exit shows a plain confirm dialog.
package com.example.pdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class MainPayment {
    private static final String TAG = "MainPayment";
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    public static final int CANCEL = 2;
    private static int payResult = FAIL;

    /** For tests only: how the next payments end. */
    public static void setPayResult(int result) {
        payResult = result;
    }

    public static void initPay(Activity activity) {
        Log.i(TAG, "initPay " + activity.getClass().getSimpleName());
    }

    public static void startPay(Activity activity, Mix_SDK_Listener listener, int price, String orderId,
            String description, int itemId) {
        Log.i(TAG, "startPay item " + itemId + ", " + price + " fen, order " + orderId + ", " + description);
        if (payResult == SUCCESS) {
            listener.onPaySuccess("0");
        } else if (payResult == CANCEL) {
            listener.onPayCancel("401");
        } else {
            listener.onPayFail("500", "carrier billing not available here");
        }
    }

    public static void exit(Activity activity, final FiveNetExitListener.MiguExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onConfirmExit())
                .setNegativeButton("取消", (dialog, which) -> listener.onCancelExit())
                .show();
    }
}
