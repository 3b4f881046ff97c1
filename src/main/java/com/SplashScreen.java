/*
 * Shows the splash layout for 1000 ms, then starts Silver and finishes itself, so back from the
 * game does not return here. Before that it sets the DataEye report mode and debug mode, and it
 * reports its own pause and resume to DataEye and the SDK helper.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dataeye.DCAgent;
import com.yingzheng.jlkt3.baidu.R;

import org.ci.lqap;

public class SplashScreen extends Activity {

    private final int SPLASH_DISPLAY_LENGHT = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lqap.dm(this);
        setContentView(R.layout.splashscreen);
        DCAgent.setReportMode(1);
        DCAgent.setDebugMode(true);

        // The Handler is created on the main thread in onCreate, so the runnable runs on that
        // thread after SPLASH_DISPLAY_LENGHT ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(SplashScreen.this,
                        Silver.class);
                SplashScreen.this.startActivity(mainIntent);
                SplashScreen.this.finish();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.onPause(this);
        SDKHelper.getInstance().StatictisPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCAgent.onResume(this);
        SDKHelper.getInstance().StatictisResume();
    }
}
