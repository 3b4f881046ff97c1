/*
 * Sets up each Robolectric test with a fresh loopback GameServer and with System.out redirected
 * into a buffer, so subclasses can launch the game and assert on the lines that the engine and the
 * server print. Teardown restores the real stream, stops the server and puts the MainPayment and
 * DKPlatform results back to failing, so one test's settings don't carry into the next. waitFor
 * keeps idling the main looper while it polls, and that is how work queued from other threads gets
 * run before a check.
 */
package com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duoku.platform.single.DKPlatform;
import com.example.pdemo.MainPayment;

import host.GameServer;
import host.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Starts the game as the program does, with the game-server stand-in, and records System.out. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    private final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
    private PrintStream original;
    private GameServer server;
    protected Silver silver;

    @Before
    public void setUpGame() throws IOException {
        serve("1001#1002");
        original = System.out;
        // Autoflush makes each println land in the buffer at once, so out() sees it without
        // waiting.
        System.setOut(new PrintStream(recorded, true, StandardCharsets.UTF_8));
    }

    @After
    public void tearDownGame() {
        System.setOut(original);
        server.stop();
        // Tests that switch a payment result to success rely on this reset for the tests that
        // follow.
        DKPlatform.setPayStatus(3015);
        MainPayment.setPayResult(MainPayment.FAIL);
    }

    /** (Re)starts the game-server stand-in, listing these channels, and points the proxy at it. */
    protected void serve(String channels) throws IOException {
        // Stops the earlier server so only the new one serves, and its start sets http.proxyPort
        // to the new port.
        if (server != null) {
            server.stop();
        }
        server = new GameServer(channels);
        server.start();
    }

    protected Silver start() {
        silver = Start.launch(null).get();
        return silver;
    }

    /** The messages logged under this tag. */
    protected List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Clicks a button of the latest alert dialog and runs the click's message. */
    protected void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Without this idle, the effects of the click handler would not yet be visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected synchronized String out() {
        return recorded.toString(StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("waited for " + what + "; output:\n" + out(), System.currentTimeMillis() < end);
            try {
                // The short sleep lets background threads make progress between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitForOut(String text) {
        waitFor(text, () -> out().contains(text));
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }
}
