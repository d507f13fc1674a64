/*
 * Follows the start chain StartActivity, LoginMiddleActivity, LauncherActivity and MainActivity
 * against a mock server answering config and login paths. TestSupport.next asserts each intent's
 * target and builds the next activity from it. launcherLeadsToMain advances the main looper in 100
 * ms steps while waiting, so timed work in the launcher runs between polls.
 */
package com.pp.teappt;

import static com.pp.teappt.TestSupport.next;
import static com.pp.teappt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pp.teappt.activty.LauncherActivity;
import com.pp.teappt.activty.MainActivity;
import com.pp.teappt.activty.StartActivity;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.ui.LoginMiddleActivity;

import java.time.Duration;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: login gate, config from the server, splash ad, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /** From the splash on: the config's timeout applied, the splash ad shown, then the main screen. */
    private void launcherLeadsToMain(LauncherActivity launcher) throws Exception {
        View splash = launcher.findViewById(R.id.splash_container);
        waitFor(() -> {
            // idleFor moves the shadow clock forward, so delayed posts run too; idle alone would
            // only run tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.getVisibility() == View.VISIBLE || launcher.isFinishing();
        });
        // The wait also ends if the launcher finished; this assert tells which of the two
        // happened.
        assertTrue("splash ad shown", splash.getVisibility() == View.VISIBLE);
        // Four seconds of looper time pass the splash ad's time, after which the launcher is
        // expected to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the ad times over
        assertTrue(launcher.isFinishing());
        next(launcher, MainActivity.class);
    }

    @Test
    public void loggedInUserGoesFromSplashToMain() throws Exception {
        // The config answer is expected to set adTimeout to 60000 ms, down from the 120000 ms
        // reset gives it.
        server = TestSupport.serve(Map.of("/api/queryConfigByKey",
                "{\"code\":200,\"obj\":{\"status\":\"1\",\"huawei\":\"1.6\"},\"closeAd\":-1,\"vacation\":1}"));
        TestSupport.login("{\"username\":\"teacher\"}");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        LauncherActivity launcher = next(start, LauncherActivity.class);
        launcherLeadsToMain(launcher);
        // The config is asked for with the form body key=teappt_ad.
        assertEquals("key=teappt_ad", server.takeRequest().getBody().readUtf8());
        assertEquals(60000L, BaseActivity.adTimeout);
    }

    @Test
    public void newUserMeetsTheLoginGate() throws Exception {
        server = TestSupport.serve(Map.of("/api/login", "{\"code\":200,\"obj\":{\"username\":\"teacher\"}}"));
        // leaving the login screen closes the app
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginMiddleActivity login = next(start, LoginMiddleActivity.class);
        // StartActivity stays open while the login screen is up.
        assertTrue(!start.isFinishing());
        // Back from the login top bar finishes StartActivity and starts no other screen.
        login.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());

        // logging in goes on to the splash
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        login = next(start, LoginMiddleActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("teacher");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.submit).performClick();
        // The lambda needs an effectively final variable, and start was reassigned above.
        StartActivity first = start;
        // The login answer comes from another thread; waitFor idles the looper until it is
        // handled.
        waitFor(first::isFinishing);
        assertTrue(ConfigManager.getInstance().isLogin());
        next(start, LauncherActivity.class);
    }

    @Test
    public void serverDownTriesThreeTimesThenMain() throws Exception {
        // An empty map makes every path answer 404.
        server = TestSupport.serve(Map.of()); // every request fails
        TestSupport.login("{\"username\":\"teacher\"}");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Three failed requests are awaited; the count checked after the splash shows no fourth
        // try.
        waitFor(() -> server.getRequestCount() == 3);
        launcherLeadsToMain(launcher);
        assertEquals(3, server.getRequestCount());
    }
}
