// Stand-in for an obfuscated outside hook (not served by any registry); its work is unknown, so it
// only logs that it ran.
package org.ci;

import android.app.Activity;
import android.util.Log;

public class lqap {
    public static void dm(Activity activity) {
        Log.i("lqap", "dm ran for " + activity.getClass().getSimpleName());
    }
}
