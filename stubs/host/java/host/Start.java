// Host stand-in: starts the game as Android would, here under Robolectric. main starts the game's
// server stand-in, launches SplashScreen (or, with an argument, Silver with that CmdLine extra)
// and then reads lines from standard input, as the engine and the player would act:
//   Helper.method args...   calls that public method on com.Helper.getInstance() ($ = last result)
//   type TEXT               fills the showing dialog's text field
//   press LABEL             clicks the showing dialog's button with that label
//   back                    presses the back key
//   install PACKAGE         installs an (empty) package on the device
//   plug NAME               connects an input device (a game pad) and prints its id
// After each line it prints new toasts and dialogs; Log lines print as they come.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Silver;
import com.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.cmdline", String.join(" ", args));
        }
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    private int toastsSeen;
    private int dialogsSeen;
    private Activity activity;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        new GameServer("1001#1002").start();
        ActivityController<Silver> silver = launch(System.getProperty("start.cmdline"));
        activity = silver.get();
        pump();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Object last = null;
        for (String line; !activity.isFinishing() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                last = execute(line, last);
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            pump();
        }
        // The harness ends Silver's lifecycle itself, with pause, stop and then destroy; on a
        // device the system drives these calls.
        silver.pause().stop();
        pump();
        silver.destroy();
    }

    /** Starts SplashScreen and, from the intent it sends, Silver; or Silver with a CmdLine extra. */
    public static ActivityController<Silver> launch(String cmdLine) {
        Application app = RuntimeEnvironment.getApplication();
        if (cmdLine != null) {
            return Robolectric.buildActivity(Silver.class,
                    new Intent(app, Silver.class).putExtra("CmdLine", cmdLine)).setup();
        }
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Advances the looper clock a whole second at once, so messages the splash posts with a
        // delay of up to a second run without real waiting, unlike a device, where they wait in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause();
        ActivityController<Silver> silver = Robolectric.buildActivity(Silver.class, next).setup();
        splash.stop().destroy();
        return silver;
    }

    private Object execute(String line, Object last) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        Dialog dialog = showingDialog();
        switch (words[0]) {
            case "type":
                find(dialog.getWindow().getDecorView(), EditText.class, null).setText(rest);
                return last;
            case "press":
                find(dialog.getWindow().getDecorView(), Button.class, rest).performClick();
                return last;
            case "back":
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    Dialog target = showingDialog();
                    if (target != null) {
                        target.dispatchKeyEvent(event);
                    } else {
                        activity.dispatchKeyEvent(event);
                    }
                }
                return last;
            case "install":
                PackageInfo info = new PackageInfo();
                info.packageName = rest;
                shadowOf(activity.getPackageManager()).installPackage(info);
                return last;
            case "plug":
                InputDevice device = ShadowInputDevice.makeInputDeviceNamed(rest);
                shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(device);
                System.out.println("= " + device.getId());
                return device.getId();
            default:
                return call(words[0], rest, last);
        }
    }

    /**
     * Calls com.Helper.getInstance().method(...) with the words of rest, each converted to its
     * parameter type; a last String parameter takes the remaining words.
     */
    private static Object call(String target, String rest, Object last) throws Exception {
        int dot = target.indexOf('.');
        Class<?> helper = Class.forName("com." + target.substring(0, dot));
        Object instance = helper.getMethod("getInstance").invoke(null);
        for (Method method : helper.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean lastTakesRest = types.length > 0 && types[types.length - 1] == String.class;
            String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+", lastTakesRest ? types.length : -1);
            if (!method.getName().equals(target.substring(dot + 1)) || types.length != args.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(args[i], types[i], last);
            }
            Object result = method.invoke(instance, values);
            if (method.getReturnType() == void.class) {
                return last;
            }
            System.out.println("= " + result);
            return result;
        }
        throw new NoSuchMethodException(target + " " + rest);
    }

    private static Object convert(String arg, Class<?> type, Object last) {
        if (arg.equals("$")) {
            return last;
        }
        if (arg.equals("\"\"")) {
            arg = "";
        }
        if (type == int.class) {
            return Integer.parseInt(arg);
        } else if (type == long.class) {
            return Long.parseLong(arg);
        } else if (type == float.class) {
            return Float.parseFloat(arg);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(arg);
        } else if (type == byte[].class) {
            return arg.getBytes(StandardCharsets.UTF_8);
        }
        return arg;
    }

    /** Runs the main looper until nothing new has come for about a second, printing what shows. */
    private void pump() throws InterruptedException {
        // Unlike a device, where the main looper runs on its own, queued work here, including work
        // posted from other threads, runs only while the looper is idled by pump or launch, so a
        // command's effects show only after it.
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() - quietSince < 1000) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            int state = ShadowLog.getLogs().size() + report();
            if (busy || state != seen) {
                seen = state;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private int report() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            List<String> texts = new ArrayList<>();
            collectTexts(dialogs.get(dialogsSeen).getWindow().getDecorView(), texts);
            System.out.println("dialog: " + String.join(" | ", texts));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            System.out.println("toast: " + text);
        }
        return toastsSeen + dialogsSeen;
    }

    private static Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((view instanceof Button ? "[" : "") + ((TextView) view).getText()
                    + (view instanceof Button ? "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type, String label) {
        if (type.isInstance(view) && (label == null || ((TextView) view).getText().toString().equals(label))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
