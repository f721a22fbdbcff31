package com.taltatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatra.device.Thermometer;
import com.taltatra.testutil.TestEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command: plays the host for the app under Robolectric. It starts the stub server,
 * installs the app (granting what the manifest asks, as a target-22 install does), taps the
 * launcher icon, starts whatever activities the app asks for, lets the clock and the network run
 * the startup route, then prints the screen showing with its visible text and saves a screenshot
 * (app-start.png in the build directory). Not a test: surefire does not pick it up by default.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    /** How long the host lets the app run after the tap, in steps of STEP. */
    private static final Duration RUN_FOR = Duration.ofSeconds(10);
    /**
     * RUN_FOR is walked in STEP slices: 10 s / 500 ms = 20 host steps, each followed by a network
     * settle and a host step.
     */
    private static final Duration STEP = Duration.ofMillis(500);

    /**
     * The app's back stack in start order; the last entry is the screen on top.
     */
    private final List<ActivityController<? extends Activity>> tasks = new ArrayList<>();
    /**
     * Controllers already paused and stopped because another screen covers them; a stopped top is
     * restarted exactly once.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();

    @BeforeClass
    public static void startServer() {
        // Starts the stub server once for the whole class, before the app's first request.
        TestEnv.init();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();

        // install: a target-22 app gets every permission its manifest asks for
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Null when the manifest requests no permissions.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }

        // the stand-in thermometer, in reach of the phone's Bluetooth
        Thermometer.install();

        // tap on the launcher icon
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // Null when no activity declares MAIN with the LAUNCHER category.
        if (launch == null) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        start(launch);

        // let the app run: its clock, its network replies, and the activities it starts
        for (Duration t = Duration.ZERO; t.compareTo(RUN_FOR) < 0; t = t.plus(STEP)) {
            // Advances the clock so the app's delayed posts fire before the network and host catch
            // up.
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            TestEnv.settle();
            hostStep();
        }

        // Can be null if every screen finished during the run.
        Activity top = top();
        if (top == null) {
            System.out.println("The app closed: no screen is showing.");
            return;
        }
        report(top);
    }

    /** Starts the activities the app asked for, ends the ones it finished, resumes the top one. */
    private void hostStep() throws Exception {
        // Repeats until a pass changes nothing, because a start, a close or a resume can itself
        // start or finish further screens.
        boolean changed;
        do {
            changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            // Iterates a copy because finished controllers are removed from tasks inside the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(tasks)) {
                if (c.get().isFinishing()) {
                    tasks.remove(c);
                    stopped.remove(c);
                    c.close();
                    changed = true;
                }
            }
            ActivityController<? extends Activity> top = tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
            // remove() is true only for a stopped top, so a running top is never resumed twice.
            if (top != null && stopped.remove(top)) {
                top.restart().resume();
                changed = true;
            }
            // Runs work posted by the lifecycle calls so the next pass sees the starts it queued.
            shadowOf(Looper.getMainLooper()).idle();
        } while (changed);
    }

    private void start(Intent intent) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String className;
        if (intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else {
            // Implicit intents are resolved through the manifest; one no activity answers is
            // reported and dropped.
            ResolveInfo ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (ri == null) {
                System.out.println("No activity answers " + intent + "; the host ignores it.");
                return;
            }
            className = ri.activityInfo.name;
        }
        // Throws if the class is missing or is not an Activity.
        Class<? extends Activity> cls = Class.forName(className).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
        // Follows the platform order: pause the covered screen, create and resume the new one,
        // then stop the covered one.
        if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        tasks.add(Robolectric.buildActivity(cls, intent).setup());
        if (below != null && !stopped.contains(below)) {
            below.stop();
            stopped.add(below);
        }
    }

    /**
     * Skips screens that finished after the last host step but are not yet closed.
     */
    private Activity top() {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Activity a = tasks.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    private void report(Activity top) throws Exception {
        View decor = top.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one is reported and drawn.
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        System.out.println("Screen: " + top.getClass().getSimpleName() + " (" + top.getClass().getName() + ")");
        System.out.println("Title: " + top.getTitle());
        System.out.println("Visible text:");
        printText(decor, "  ");
        if (dialog != null) {
            System.out.println("Dialog on top:");
            printText(dialog.getWindow().getDecorView(), "  ");
        }

        // Sized from the laid-out decor; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent areas of the window do not come out clear in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View dv = dialog.getWindow().getDecorView();
            // Dims the screen under the dialog with black at alpha 0x99, about 60 %.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: at hdpi the 360dp screen is 540 px wide, so a 480 px dialog sits
            // 30 px from the left.
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File png = new File(buildDir(), "app-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printText(View view, String indent) {
        // shown, and not scrolled or paged off the window
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank text is skipped, and line breaks are printed as " / " to keep one line per
            // view.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i), indent);
            }
        }
    }

    /** The build directory (target/, or the one given with -Dbuild.dir): test-classes' parent. */
    private static File buildDir() throws Exception {
        // The resource sits at <dir>/com/android/tools/; five parents climb past tools, android,
        // com and <dir> to the build directory.
        URL config = AppStart.class.getClassLoader().getResource("com/android/tools/test_config.properties");
        // Only a file: URL can become a File; from a jar the lookup falls back to target/.
        if (config != null && "file".equals(config.getProtocol())) {
            return new File(config.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        }
        // Relative to the working directory, normally the module root under Maven.
        File target = new File("target");
        target.mkdirs();
        return target;
    }
}
