// Stand-in for the publisher SDK's application class (not served by any registry): a plain Application.
package com.guu.sdk;

import android.app.Application;

public class MyApplication extends Application {
}
