/*
 * Checks the SDKHelper jobs that talk to the loopback GameServer: login settings, redeem codes and
 * payment. Each result is read from engine lines, toasts, DataEye and DKPlatform logs, and the
 * server's own printed log. Most checks wait, because these results arrive only after the looper
 * has run again.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.example.pdemo.MainPayment;
import com.duoku.platform.single.DKPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ServerJobsTest extends GameCase {

    @Test
    public void loginHandsTheServersValuesToTheEngine() {
        start();
        SDKHelper.getInstance().Login("x");
        // Each line carries a value that one of the server's endpoints gives: the cmgeConfig pop
        // string, the config Control string, the notice text and the pay button version.
        waitForOut("engine: onCShowGiftResult 0#1#0#1|1");
        waitForOut("engine: onCShowControlResult Gift1#0#Gift1Fonts#1|Gift2#1#Gift2Fonts#0|Gift3#0#Gift3Fonts#0");
        waitForOut("engine: onCSetKefuContent 客服QQ");
        waitForOut("engine: onCSetPayButton 2");
        waitForOut("engine: onCTimeStructResult 1");
        assertTrue(out().contains("engine: onCLoginResult true"));
    }

    @Test
    public void loginForAnUnlistedChannelGivesTheDefaults() throws Exception {
        // The server lists only 2001 and 2002, so the game's channel is treated as unlisted and
        // the engine gets the default values.
        serve("2001#2002");
        start();
        SDKHelper.getInstance().Login("x");
        waitForOut("engine: onCShowControlResult Gift1#1#Gift1Fonts#1|Gift2#1#Gift2Fonts#1|Gift3#1#Gift3Fonts#1");
        waitForOut("engine: onCShowGiftResult 1#1#1#0|1");
    }

    private void redeem(String code) {
        SDKHelper.getInstance().InputActivation();
        waitFor("redeem dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("兑换码", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(com.yingzheng.jlkt3.baidu.R.id.et_redeemcode)).setText(code);
        // In this dialog the negative button submits the code.
        click(AlertDialog.BUTTON_NEGATIVE);
        // Clearing the latest dialog makes the next redeem wait for its own new dialog rather than
        // find this one.
        ShadowAlertDialog.reset();
    }

    @Test
    public void redeemCodeReachesTheEngine() {
        start();
        redeem("GIFT2026");
        Dialog loading = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        loading.getWindow().getDecorView().findViewsWithText(found, "等待中...", View.FIND_VIEWS_WITH_TEXT);
        // A loading dialog shows while the request runs.
        assertEquals(1, found.size());
        waitForOut("engine: onCGetActivationData Gift1+");
        // The engine gets item+ts+sign+code, with the sign as 32 hex digits, in the form the
        // server builds from MD5.
        assertTrue(out().matches("(?s).*onCGetActivationData Gift1\\+\\d+\\+[0-9a-f]{32}\\+GIFT2026\n.*"));
        waitForToast("兑换成功，获得Gift1");
        waitFor("loading dialog closed", () -> !loading.isShowing());
    }

    @Test
    public void redeemRefusalsSayWhy() {
        start();
        // An empty code is refused with a prompt to enter one.
        redeem("");
        waitForToast("请输入兑换码");
        redeem("NOPE");
        // An unknown code gets the invalid-code toast.
        waitForToast("您输入的兑换码无效");
        redeem("VIP888");
        waitForOut("onCGetActivationData Gift2");
        redeem("VIP888");
        // Using the same code a second time gets the already-used toast.
        waitForToast("您输入的兑换码已经被使用");
    }

    @Test
    public void serverDownSaysSo() {
        start();
        // Moves the proxy away from the game server; the next test's serve sets it back.
        System.setProperty("http.proxyPort", "9");
        redeem("NEWBIE");
        waitForToast("无法连接到服务器");
    }

    @Test
    public void unpaidPaymentFallsBackToBaiduAndTellsTheEngine() {
        start();
        SDKHelper.getInstance().PayMoney("1#6");
        waitForOut("engine: onCPayResult 0");
        // The carrier payment fails by default, so the engine gets 0 and a toast shows the failure
        // text.
        assertTrue(ShadowToast.showedToast("支付失败：carrier billing not available here"));
        // Item 1 at price 6 then goes on to the Baidu pay centre, which answers with the default
        // status 3015.
        assertTrue(logs("DKPlatform").contains("pay centre: 30000001 金币礼包 6.0 answers 3015"));
        // The failure is logged to the server along with the Baidu channel.
        waitForOut("server: log {log=returnCode=500:carrier billing not available here支付失败！#");
        waitForOut("channelID=Baidu");
        SDKHelper.getInstance().PayMoney("9#6");
        // Item 9 has no pay point and gets the not-found toast.
        waitForToast("购买失败,计费点不存在！");
    }

    @Test
    public void paidPaymentsReachTheEngineAndDataEye() {
        start();
        MainPayment.setPayResult(MainPayment.SUCCESS);
        SDKHelper.getInstance().PayMoney("2#12");
        // A carrier success gives 1#item to the engine and a DataEye payment with channel 0.
        waitForOut("engine: onCPayResult 1#2");
        assertTrue(logs("DataEye").stream().anyMatch(
                log -> log.matches("DCVirtualCurrency.paymentSuccess\\(\\d+, 2, 12.0, CNY, 0\\)")));
        MainPayment.setPayResult(MainPayment.FAIL);
        // With the carrier failing, 3010 from DKPlatform counts as paid; the order id then starts
        // with BD and the channel is Baidu.
        DKPlatform.setPayStatus(3010);
        SDKHelper.getInstance().PayMoney("3#1");
        waitForOut("engine: onCPayResult 1#3");
        assertTrue(logs("DataEye").stream().anyMatch(
                log -> log.matches("DCVirtualCurrency.paymentSuccess\\(BD\\d+, 3, 1.0, CNY, Baidu\\)")));
    }

    @Test
    public void cancelledCarrierPaymentTellsTheEngine() {
        start();
        MainPayment.setPayResult(MainPayment.CANCEL);
        SDKHelper.getInstance().PayMoney("1#6");
        waitForOut("engine: onCPayResult 0");
        // A cancel also reports 0, with its own toast.
        assertTrue(ShadowToast.showedToast("支付取消"));
    }
}
