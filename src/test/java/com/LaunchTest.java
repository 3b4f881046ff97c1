/*
 * Checks what launching and Silver's lifecycle pass on: the start-up values sent to the engine,
 * the CmdLine extra, pause and resume reaching both analytics logs, activity results, and the
 * back-key quit dialog.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import host.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends GameCase {

    @Test
    public void splashStartsSilverWhichTellsTheEngine() {
        Silver silver = start();
        assertFalse(silver.isFinishing());
        assertTrue(out().contains("engine: nativeSetInternalDataPath " + silver.getFilesDir().getAbsolutePath()));
        assertTrue(out().contains("engine: nativeSetHasTouch true"));
        // Launching through the splash passes no command line, so none is sent.
        assertFalse(out().contains("nativeSetCmdLine"));
    }

    @Test
    public void cmdLineExtraReachesTheEngine() {
        // With an argument, launch skips the splash and starts Silver with the CmdLine extra.
        Start.launch("-level 3");
        assertTrue(out().contains("engine: nativeSetCmdLine -level 3"));
    }

    @Test
    public void lifecycleReachesAnalyticsAndBaiduStatistics() {
        start();
        ShadowLog.clear();
        // These are called directly, so the logs hold exactly one pause and then one resume,
        // checked in that order.
        silver.onPause();
        silver.onResume();
        assertEquals("DCAgent.onPause(Silver)", logs("DataEye").get(0));
        assertEquals("DCAgent.onResume(Silver)", logs("DataEye").get(1));
        assertEquals("pauseBaiduMobileStatistic Silver", logs("DKPlatform").get(0));
        assertEquals("resumeBaiduMobileStatistic Silver", logs("DKPlatform").get(1));
    }

    @Test
    public void activityResultReachesTheEngine() {
        start();
        silver.onActivityResult(7, Activity.RESULT_OK, new Intent("pay.done"));
        // Request code 7 and RESULT_OK (-1) pass through unchanged, together with the intent's
        // toString.
        assertTrue(out().contains("engine: nativeOnActivityResult 7 -1 Intent { act=pay.done }"));
    }

    @Test
    public void backKeyAsksToQuitAndOnlyConfirmFinishes() {
        start();
        pressBack();
        assertEquals("退出游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(DialogInterface.BUTTON_NEGATIVE);
        // Cancel only dismisses the dialog; the activity keeps running.
        assertFalse(silver.isFinishing());
        pressBack();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(silver.isFinishing());
    }

    private void pressBack() {
        // A whole press: key down, then key up.
        silver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        silver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
