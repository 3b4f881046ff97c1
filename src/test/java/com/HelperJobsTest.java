/*
 * Checks the helper calls the engine makes that need no game server, each through what it leaves
 * behind: DataEye and WeChat lines in the Robolectric log, toasts and alert dialogs, Silver
 * finishing, and engine callbacks printed to System.out. A local HttpServer serves the raw HTTP
 * helper test. Robolectric's package manager and input manager provide an installed WeChat and a
 * plugged game pad.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public class HelperJobsTest extends GameCase {

    @Test
    public void analyticsEventsReachDataEye() {
        start();
        SDKHelper sdk = SDKHelper.getInstance();
        ShadowLog.clear();
        sdk.PlayerDataChange("");
        sdk.CheckPointChange("");
        sdk.ItemChange("");
        sdk.GoldChange("");
        // Empty arguments must reach DataEye with no call at all.
        assertEquals(List.of(), logs("DataEye"));
        sdk.PlayerDataChange("n#1");
        sdk.PlayerDataChange("n#0");
        sdk.CheckPointChange("State#Begin#L1");
        sdk.CheckPointChange("State#Complete#L1");
        sdk.CheckPointChange("State#Fail#L2");
        sdk.CheckPointChange("GetGold#10#110#L1#coin#chest");
        sdk.CheckPointChange("Buy#sword#weapon#1#50.5#coin#shop#L1");
        sdk.ItemChange("Buy#sword#weapon#2#30#coin#race");
        sdk.ItemChange("Get#gem#stone#3#chest");
        sdk.ItemChange("Use#sword#weapon#1#race");
        sdk.ItemChange("Use#sword#2#race");
        sdk.GoldChange("Get#5#105#coin#race");
        sdk.GoldChange("Use#5#100#coin#shop");
        // The list shows the mapping: fields are reordered, the price 50.5 arrives as 50, a Use
        // without a type repeats the item name as its type, and a Fail gets a fixed reason text.
        assertEquals(Arrays.asList("DCAccount.setGender(1)", "DCAccount.setGender(2)", "DCLevels.begin(L1)",
                "DCLevels.complete(L1)", "DCLevels.fail(L2, 退出关卡)", "DCCoin.gainInLevel(chest, coin, 10, 110, L1)",
                "DCItem.buyInLevel(sword, weapon, 1, 50, coin, shop, L1)",
                "DCItem.buy(sword, weapon, 2, 30, coin, race)", "DCItem.get(gem, stone, 3, chest)",
                "DCItem.consume(sword, weapon, 1, race)", "DCItem.consume(sword, sword, 2, race)",
                "DCCoin.gain(race, coin, 5, 105)", "DCCoin.lost(shop, coin, 5, 100)"), logs("DataEye"));
    }

    @Test
    public void activationResultToastsOnlyARefusal() {
        start();
        SDKHelper.getInstance().SendActivationResult("1#Gift1");
        // A result of 1 is an acceptance and shows nothing; 0 toasts the already-claimed message.
        assertEquals(0, ShadowToast.shownToastCount());
        SDKHelper.getInstance().SendActivationResult("0#Gift1");
        assertEquals("您已领取过该类型礼包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGameHandsThePageOverWithEachScene() {
        start();
        SDKHelper.getInstance().ShareGame();
        // Without the com.tencent.mm package installed, sharing only toasts an install prompt.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.mm";
        shadowOf(silver.getPackageManager()).installPackage(app);
        SDKHelper.getInstance().ShareGame();
        assertEquals("分享", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        SDKHelper.getInstance().ShareGame();
        click(AlertDialog.BUTTON_NEGATIVE);
        List<String> sent = logs("WeChat");
        String page = " title=超燃竞速，释放你的激情！ description=3D水上世界，逆天画质，宏大场景；多元化竞速模式，玩法嗨翻天！"
                + " url=http://share.example thumb=48x48";
        // The positive button sends scene 1 and the negative button scene 0, both with the same
        // page; the log's first WeChat line is left out of the comparison.
        assertEquals(Arrays.asList("sendReq scene=1" + page, "sendReq scene=0" + page), sent.subList(1, 3));
    }

    @Test
    public void loginOutConfirmedTellsTheEngine() {
        start();
        SDKHelper.getInstance().LoginOut();
        click(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling leaves the engine uninformed.
        assertFalse(out().contains("onCLoginOutResult"));
        SDKHelper.getInstance().LoginOut();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(logs("DataEye").contains("DCAgent.onKillProcessOrExit()"));
        // Confirming logs DataEye's exit call and reports true to the engine.
        assertTrue(out().contains("engine: onCLoginOutResult true"));
    }

    @Test
    public void sysHelperAnswersAndAlertOkFinishesSilver() {
        start();
        VuSysHelper sys = VuSysHelper.getInstance();
        assertEquals("1.0", sys.getVersion());
        assertTrue(sys.hasTouch());
        sys.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        sys.showAlert("Error", "No data");
        assertEquals("No data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // Confirming an alert finishes the activity.
        assertTrue(silver.isFinishing());
    }

    @Test
    public void httpBodyReachesTheEngineInChunks() throws Exception {
        start();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/body", exchange -> {
            exchange.sendResponseHeaders(200, 10000);
            exchange.getResponseBody().write(new byte[10000]);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        VuHttpHelper http = VuHttpHelper.getInstance();
        try {
            HttpURLConnection connection = http.openConnection(base + "/body");
            http.setRequestProperty(connection, "Accept", "*/*");
            http.setTimeoutMS(connection, 5000);
            http.sendRequest(connection, "GET", new byte[0], 4);
            waitForOut("engine: onSuccess 4");
            // The 10000-byte body arrives in 4096-byte reads, 4096 + 4096 + 1808, each tagged with
            // request id 4, followed by onSuccess.
            assertTrue(out().contains("engine: onDataReceived 4 4096\nengine: onDataReceived 4 4096\n"
                    + "engine: onDataReceived 4 1808\nengine: onSuccess 4\n"));
            // No context matches /missing, so the server answers 404, which the engine receives as
            // onFailure for id 5.
            http.sendRequest(http.openConnection(base + "/missing"), "GET", new byte[0], 5);
            waitForOut("engine: onFailure 5");
            // A malformed URL gives null instead of a connection.
            assertNull(http.openConnection("not a url"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void gamePadIsConnectedOnlyWhilePresent() {
        start();
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("pad");
        shadowOf(silver.getSystemService(InputManager.class)).addInputDevice(pad);
        assertTrue(VuGamePadHelper.getInstance().isDeviceConnected(pad.getId()));
        // Only the id of a present device counts; the next id is not connected.
        assertFalse(VuGamePadHelper.getInstance().isDeviceConnected(pad.getId() + 1));
    }

    @Test
    public void expansionDownloadReportsFailure() {
        start();
        VuExpansionFileHelper.getInstance().startDownload();
        // This is checked right after the call with no waiting, so the failure is reported
        // synchronously.
        assertTrue(out().contains("engine: onDownloadResult ExpansionFail_Unknown"));
    }
}
