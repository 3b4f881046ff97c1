/*
 * Hosts the native game in a NativeActivity. The static block loads the shared libraries. onCreate
 * then initializes each Java helper with this activity, passes the command line, data path and
 * touch flag to native code through cForjava, and hides the system bars. Lifecycle callbacks
 * forward pause, resume and destroy to the DataEye agent, the audio helper and the SDK helper, and
 * activity results also go to native code. The back key asks for confirmation before finishing,
 * and destroying the activity ends the whole process.
 */
package com;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dataeye.DCAgent;

import java.util.Timer;
import java.util.TimerTask;

public class Silver extends NativeActivity implements DialogInterface.OnDismissListener {

    static {
        // Runs once, when the class is first loaded, so the libraries are in place before onCreate
        // reaches the native methods behind cForjava.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("fmod");
        System.loadLibrary("fmodstudio");
        System.loadLibrary("Silver");
    }
    private static String LOGTAG = "Silver";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOGTAG, "onCreate");

        // 初始化SDK
        initGame();

        // 设置命令行参数
        Bundle extras = getIntent().getExtras();
        // The CmdLine extra is optional; when the activity is started without it, native code
        // receives no command line call at all.
        if (extras != null && extras.containsKey("CmdLine")) {
            cForjava.JnativeSetCmdLine(extras.getString("CmdLine"));
        }

        // 设置沉浸式模式
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // API 11 to 18 lack the immersive flags, so the bars are only dimmed;
            // LowProfileListener dims them again 3000 ms after any visibility change.
            View main_layout = findViewById(android.R.id.content).getRootView();
            main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            main_layout.setOnSystemUiVisibilityChangeListener(new LowProfileListener());
        } else if (Build.VERSION.SDK_INT >= 19) {
            // This same flag set is repeated in onWindowFocusChanged and ImmersiveStickyListener,
            // so change all three together.
            View main_layout = findViewById(android.R.id.content).getRootView();
            // On API 19 and later the bars are hidden in sticky immersive mode, and
            // ImmersiveStickyListener reapplies the same flags whenever the visibility changes.
            main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            main_layout.setOnSystemUiVisibilityChangeListener(new ImmersiveStickyListener());
        }
    }

    private void initGame() {
        // Each helper stores this activity as its context. VuSysHelper reads the app version here,
        // and VuAudioHelper starts FMOD here, before the native setters below run.
        VuSysHelper.getInstance().initialize(this);
        VuGamePadHelper.getInstance().initialize(this);
        VuCommunityHelper.getInstance().initialize(this);
        VuHttpHelper.getInstance().initialize(this);
        VuExpansionFileHelper.getInstance().initialize(this);
        VuAnalyticsHelper.getInstance().initialize(this);
        VuAudioHelper.getInstance().initialize(this);
        SDKHelper.getInstance().initialize(this);

        // The internal path is the app's private files directory. The touch flag uses the same
        // package manager check as VuSysHelper.hasTouch.
        cForjava.JnativeSetInternalDataPath(getFilesDir().getAbsolutePath());
        cForjava.JnativeSetHasTouch(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(LOGTAG, "onWindowFocusChanged()");
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the exit dialog closes, reapplies the immersive
        // flags. Below API 19 nothing happens here, and LowProfileListener handles dimming
        // instead.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            View main_layout = findViewById(android.R.id.content).getRootView();
            main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onPause() {
        Log.i(LOGTAG, "onPause");
        super.onPause();
        // DataEye, audio and SDK statistics are told of the pause in this order, and onResume
        // makes the matching three calls in the same order.
        DCAgent.onPause(this);
        VuAudioHelper.getInstance().onPause();
        SDKHelper.getInstance().StatictisPause();
    }

    @Override
    protected void onResume() {
        Log.i(LOGTAG, "onResume");
        super.onResume();
        DCAgent.onResume(this);
        VuAudioHelper.getInstance().onResume();
        SDKHelper.getInstance().StatictisResume();
    }

    @Override
    protected void onStart() {
        Log.i(LOGTAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.i(LOGTAG, "onStop");
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(LOGTAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes both to the platform handler and to native code, which receives the
        // activity, request code, result code and intent unchanged.
        cForjava.JnativeOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.i(LOGTAG, "onDismiss");
    }

    @Override
    protected void onDestroy() {
        Log.i(LOGTAG, "onDestroy");
        // FMOD is closed through the audio helper before the process is killed below, because
        // nothing after killProcess is reached.
        VuAudioHelper.getInstance().onDestroy();
        super.onDestroy();
        Process.killProcess(Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(LOGTAG, "onKeyDown");
        // 确定 finishes the game and 取消 only dismisses the dialog. The back key is handled here
        // and not passed to super.onKeyDown, which would finish the activity either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setTitle("退出游戏").create();
            alertDialog.show();
            return true;
        }
        // Keys other than back get the default NativeActivity handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores the visibility value it receives and always restores the full immersive flag set, so
     * bars revealed by a swipe are hidden again on the next change.
     */
    private class ImmersiveStickyListener implements View.OnSystemUiVisibilityChangeListener {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            Log.i(LOGTAG, "onSystemUiVisibilityChange()");
            View main_layout = findViewById(android.R.id.content).getRootView();
            main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Each change starts a new Timer. After 3000 ms its task dims the bars again and ends the Timer.
     */
    private class LowProfileListener implements View.OnSystemUiVisibilityChangeListener {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            Log.i(LOGTAG, "onSystemUiVisibilityChange()");
            // A TimerTask runs on the timer's own thread, so the view change is posted back with
            // runOnUiThread instead of being made there.
            Timer timer = new Timer();
            TimerTask t = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling the timer inside its only task lets the timer thread end once
                    // this run finishes, since each change creates a fresh Timer.
                    timer.cancel();
                    Silver.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View main_layout = findViewById(android.R.id.content).getRootView();
                            main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    });
                }
            };
            timer.schedule(t, 3000);
        }
    }
}
