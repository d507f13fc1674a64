package com.pp.teappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;
import com.pp.teappt.ad.AdConfig;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.config.AppConstants;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.model.User;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;
import wxpay.WxPayStandIn;

/** Shared steps of the tests: a served mock server, waiting for answers, following screens. */
public final class TestSupport {

    /** Clears what a test may leave in static state. */
    public static void reset() throws ReflectiveOperationException {
        // ButterKnife re-enables clicks from a main-looper post that a finished test never ran
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        AdConfig.skipAd = false;
        AdConfig.showAd = true;
        AdConfig.meizuId = 0;
        BaseActivity.adShowTime = 0;
        BaseActivity.adTimeout = 120000L;
        TTAdNative.setRewardAdAvailable(false);
        WxPayStandIn.setPaidForTest(false);
        ConfigManager.getInstance().load();
    }

    /** A mock server answering each path with its body (404 elsewhere); the app pointed at it. */
    public static MockWebServer serve(Map<String, String> answers) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        AppConstants.BASE_URL = server.url("/").toString();
        AppConstants.OSS_URL = server.url("/oss/").toString();
        return server;
    }

    /** Runs the main looper until the condition holds, letting other threads' answers arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void login(String json) {
        ConfigManager.getInstance().saveUser(new Gson().fromJson(json, User.class));
    }

    /** The activity that the screen started, opened as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at this position of a list, laid out tall enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first visible view showing exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
