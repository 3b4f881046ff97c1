// Stand-in for the DataEye analytics SDK (not served by any registry): every call writes one Log
// line, tag DataEye, naming the call and its arguments; nothing is uploaded.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {

    public static void log(String call, Object... args) {
        StringBuilder sb = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        Log.i("DataEye", sb.append(')').toString());
    }

    public static void setReportMode(int mode) {
        log("DCAgent.setReportMode", mode);
    }

    public static void setDebugMode(boolean debug) {
        log("DCAgent.setDebugMode", debug);
    }

    public static void onResume(Context context) {
        log("DCAgent.onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("DCAgent.onPause", context.getClass().getSimpleName());
    }

    public static void onKillProcessOrExit() {
        log("DCAgent.onKillProcessOrExit");
    }
}
