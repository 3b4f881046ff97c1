/*
 * Static bridge to native code: each J-prefixed method passes its arguments unchanged to the
 * native method of the same name without the J. Silver loads the native libraries in its static
 * initializer, before its onCreate and onActivityResult call these methods.
 */
package com;

import android.app.Activity;
import android.content.Intent;

public class cForjava {
    public static void JnativeOnActivityResult(Activity Jactivity, int JrequestCode, int JresultCode, Intent Jdata){
        nativeOnActivityResult(Jactivity, JrequestCode, JresultCode, Jdata);
    }

    public static native void nativeOnActivityResult(Activity Jactivity, int JrequestCode, int JresultCode, Intent Jdata);

    public static void JnativeSetInternalDataPath(String Jpath){
        nativeSetInternalDataPath(Jpath);
    }

    public static native void nativeSetInternalDataPath(String Jpath);

    public static void JnativeSetHasTouch(boolean JhasTouch){
        nativeSetHasTouch(JhasTouch);
    }

    public static native void nativeSetHasTouch(boolean JhasTouch);

    public static void JnativeSetCmdLine(String JcmdLine){
        nativeSetCmdLine(JcmdLine);
    }

    public static native void nativeSetCmdLine(String JcmdLine);
}
