/*
 * Runs the app as a single Robolectric test: run() opens the launcher activity, then idles the
 * main looper in 100 ms slices, opening each activity the app starts and destroying each one it
 * finishes. The screens deque is the back stack shared by run() and open(). report() and collect()
 * print a screen's visible texts at each change, and the front screen ends up as a PNG.
 */
package com.pp.teappt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's host (README, "Start"): launches the launcher activity as the launcher intent would,
 * lets the main looper run so the app goes on by itself, opens each activity it starts, prints
 * what each screen shows and saves the last one to target/last-screen.png. With
 * -Dteappt.login=user:password it types that login into the login screen, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Head is the screen in front; screens under it are paused and stopped, not destroyed.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        // The device plays any video source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The launcher intent names the launcher activity's component, which open() needs to load
        // its class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        String login = System.getProperty("teappt.login");
        long quietSince = 0;
        // At most 600 passes of 100 ms looper time; the loop also ends when every screen has
        // finished.
        for (long now = 0; now < 60000 && !screens.isEmpty(); now += 100) {
            Thread.sleep(10); // network answers arrive on other threads
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
                changed = true;
            }
            // Only the head is checked; after a pop the screen below is resumed and reported, and
            // the loop repeats in case it is finishing too.
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                changed = true;
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume();
                    report(screens.peek().get());
                }
            }
            // Typed at most once, since login is then cleared; the property must hold
            // user:password with both parts non-empty.
            if (login != null && !screens.isEmpty() && screens.peek().get().getClass().getSimpleName().equals("LoginMiddleActivity")) {
                Activity screen = screens.peek().get();
                ((EditText) screen.findViewById(R.id.username)).setText(login.split(":")[0]);
                ((EditText) screen.findViewById(R.id.password)).setText(login.split(":")[1]);
                System.out.println("[host] types the login and taps 登录");
                screen.findViewById(R.id.submit).performClick();
                login = null;
            }
            quietSince = changed ? now : quietSince;
            // Typing the login resets nothing; with the last screen change at 2000 ms the loop
            // breaks at now = 10100, or at 8100 with no change at all.
            if (now - quietSince > 8000) {
                break;
            }
        }
        if (screens.isEmpty()) {
            System.out.println("[host] the app closed");
            return;
        }
        // The native graphics mode makes draw() yield real pixels.
        View root = screens.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; target must exist or the stream fails to open.
        File png = new File("target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] last screen saved to " + png);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component whose class is on the classpath.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!screens.isEmpty()) {
            report(screens.peek().get()); // as it was when the user left it
            screens.peek().pause().stop();
        }
        screens.push(Robolectric.buildActivity(type, intent).setup());
        // Lets work posted during setup run so the report shows the settled screen.
        ShadowLooper.idleMainLooper();
        report(screens.peek().get());
    }

    private void report(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    /**
     * Depth first, pruning views that are not VISIBLE together with their children; a TextView
     * with text adds it, or a mask for a password field, and empty ones add nothing.
     */
    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            boolean password = ((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod;
            texts.add(password ? "••••••" : ((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
