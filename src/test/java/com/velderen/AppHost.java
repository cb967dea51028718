/*
 * Drives the app under Robolectric the way a phone would. start and tap perform an action and then
 * call follow, which runs the main looper in steps and launches every activity an intent asks for,
 * keeping each controller in open. current picks the newest activity still alive, and texts, find,
 * screenshot and print inspect it. loginLan chains these steps into a login against the local
 * server whose port freshServer returns.
 */
package com.velderen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part, as a phone would: starts an intent, runs the main looper for a while and
 * follows each activity that is started, resting on the last one that is still open.
 */
public class AppHost {
    /**
     * Controllers in launch order, finished ones included; current scans from the end, and launch
     * destroys those that are finishing.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /** The phone's parts that the app uses: mounted external storage and the media store. */
    public AppHost() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher intent of the manifest. */
    public static Intent launcher() {
        Application app = app();
        // Returns null when the manifest has no launcher activity for the package.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the intent and follows every started activity; returns the one the screen rests on. */
    public Activity start(Intent intent) throws Exception {
        launch(intent);
        return follow();
    }

    /** A fresh backend stand-in (new store from the seed) on a free port of 127.0.0.1. */
    public static int freshServer() throws Exception {
        // Stops any running server first so the store starts over, then starts on port 0 and
        // returns the port that was chosen.
        stubs.server.SchoolServer.stop();
        return stubs.server.SchoolServer.start(0);
    }

    /**
     * Runs the looper (timers included) and follows new activities until the screen has been
     * still for a second of real time (answers from the backend arrive on other threads).
     */
    public Activity follow() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        // Ends after one second of real time with no new activity, or after twenty seconds at most
        // even if new starts keep coming.
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            // The application's queue is checked first, then each open activity's queue, stopping
            // at the first intent found; one intent is launched per pass.
            for (int i = 0; next == null && i < open.size(); i++) {
                next = shadowOf(open.get(i).get()).getNextStartedActivity();
            }
            if (next != null) {
                launch(next);
                // Each launch restarts the quiet second, so a chain of starts is followed to its
                // end.
                quietSince = System.currentTimeMillis();
            }
        }
        return current();
    }

    /** Runs the looper until the condition holds (or ten seconds pass); returns whether it held. */
    public static boolean until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each pass idles first, so work posted by the last action runs before the condition is
        // tested.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) return true;
        }
        return false;
    }

    /** One step of the main looper: 100 ms of its clock, and a little real time for other threads. */
    public static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The sleep gives network threads time to post their answers to the main looper before the
        // next step.
        Thread.sleep(10);
    }

    /** Taps the view with that id on the current screen and follows what it starts. */
    public Activity tap(int id) throws Exception {
        current().findViewById(id).performClick();
        return follow();
    }

    /**
     * From the start to the main screen: the guide when it shows, then the LAN login with the
     * backend stand-in's address (127.0.0.1 and its port) and the given account.
     */
    public Activity loginLan(int port, String user, String password) throws Exception {
        Activity a = start(launcher());
        // Both screens are optional: each tap happens only when that activity is the one showing.
        if (a instanceof com.velderen.views.activitys.launch.GuideActivity) a = tap(R.id.enter_app);
        if (a instanceof com.velderen.views.activitys.account.LoginActivity) a = tap(R.id.login_lan_entry);
        input(R.id.user, user);
        input(R.id.password, password);
        input(R.id.ip, "127.0.0.1");
        input(R.id.port, String.valueOf(port));
        return tap(R.id.login);
    }

    /** Types into an EduInputView of the current screen. */
    public void input(int id, String text) {
        ((com.edu.viewlibrary.view.EduInputView) current().findViewById(id)).setInputText(text);
    }

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i).get();
            // Returns null when every opened activity has finished or none was ever opened.
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // The intent must name its component explicitly, because the class is loaded from that
        // name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        for (ActivityController<? extends Activity> c : open) {
            // Activities that finished but were never destroyed are driven through pause, stop and
            // destroy, as the system would do after finish().
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // setup runs create, start and resume, leaving the activity visible.
        open.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** The first TextView under v (v included) that shows exactly this text, or null. */
    public static View find(View v, String text) {
        // Depth first, parent before children, so the earliest match in tree order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The texts of the visible TextViews, top to bottom. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends its whole subtree, so nothing under a GONE layout is listed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
            CharSequence hint = ((TextView) v).getHint();
            // An empty field with a hint is listed as that hint in brackets; hint Password gives
            // [Password].
            if ((t == null || t.length() == 0) && hint != null) out.add("[" + hint + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        // Width and height are at least 1 pixel, because a bitmap cannot be created with zero
        // size, as happens before layout.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Prints the screen it rests on and writes its PNG. */
    public static void print(Activity a, File png) throws Exception {
        System.out.println("SCREEN: " + (a == null ? "(none)" : a.getClass().getName()));
        // With no screen, only the SCREEN line is printed and no PNG is written.
        if (a == null) return;
        System.out.println("TEXTS: " + texts(a));
        System.out.println("PNG: " + screenshot(a, png).getAbsolutePath());
    }
}
