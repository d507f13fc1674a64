/*
 * Builds SettingActivity, PrivacyActivity and WebActivity through Robolectric and checks their
 * rows, texts, loaded pages and banner slot. The login set by TestSupport.login is read when a
 * SettingActivity is built, so tests build a new screen after changing it. The banner test first
 * initialises the stubbed ad SDK and idles the main looper, because the stub answers each ad load
 * with a post.
 */
package com.pp.teappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pp.teappt.activty.AboutActivity;
import com.pp.teappt.activty.DownloadActivity;
import com.pp.teappt.activty.FeedbackActivity;
import com.pp.teappt.activty.PrivacyActivity;
import com.pp.teappt.activty.SettingActivity;
import com.pp.teappt.activty.WebActivity;
import com.pp.teappt.ad.AdSdkManager;
import com.pp.teappt.config.AppConstants;
import com.pp.teappt.loginAndVip.ui.LoginMiddleActivity;
import com.pp.teappt.loginAndVip.ui.UserActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, about, feedback, policy pages, web page and banner ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static SettingActivity settings() {
        // Each call builds a new activity, which reads the saved user and switches afresh.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingActivity screen = settings();
        // With no saved user the name row asks the user to log in.
        assertEquals("点击登录", ((TextView) screen.findViewById(R.id.username)).getText().toString());
        screen.findViewById(R.id.vipcenter).performClick();
        // Logged out, the vip centre row goes to LoginMiddleActivity with toVip set to true.
        assertTrue(shadowOf(screen).peekNextStartedActivity().getBooleanExtra("toVip", false));
        TestSupport.next(screen, LoginMiddleActivity.class);

        TestSupport.login("{\"username\":\"teacher\"}");
        // Rebuilt so the user saved just above is shown.
        screen = settings();
        assertEquals("teacher", ((TextView) screen.findViewById(R.id.username)).getText().toString());
        screen.findViewById(R.id.usercenter).performClick();
        TestSupport.next(screen, UserActivity.class);
        screen.findViewById(R.id.mydoc).performClick();
        TestSupport.next(screen, DownloadActivity.class);

        screen.findViewById(R.id.about).performClick();
        AboutActivity about = TestSupport.next(screen, AboutActivity.class);
        assertEquals("V1.7", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("客服QQ：" + AppConstants.qqNumber, ((TextView) about.findViewById(R.id.tvKefu)).getText().toString());
        // The about text must carry the service hours.
        assertTrue(((TextView) about.findViewById(R.id.tvDesc)).getText().toString().contains("9:00-12:00"));

        screen.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = TestSupport.next(screen, FeedbackActivity.class);
        // Submitting with nothing typed still shows the thanks toast and finishes the screen.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void recommendationSwitchKeepsItsStateAfterARestart() {
        SettingActivity screen = settings();
        // Recommendations start on after reset; one tap on the notice row turns them off and shows
        // a toast.
        assertTrue(AdSdkManager.isRecommendEnabled());
        screen.findViewById(R.id.userNotice).performClick();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        // A new SettingActivity reads the stored state; getCreatedFromResId gives the mipmap the
        // icon was loaded from, here the closed one.
        ImageView icon = settings().findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(AdSdkManager.isRecommendEnabled());
    }

    @Test
    public void policyPagesFollowTheirTypeAndFillInTheNames() {
        // Type 2 selects the purchase notice page and its title "购买须知".
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", 2)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/vip.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("购买须知", ((QMUITopBarLayout) page.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        // Robolectric's WebView loads nothing, so the page finish is called by hand; the page then
        // runs textModify with the app name.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/vip.html");
        assertEquals("textModify('" + page.getString(R.string.app_name) + "')", shadowOf(web).getLastEvaluatedJavascript());

        SettingActivity screen = settings();
        // The user rule row opens PrivacyActivity on the user agreement page.
        screen.findViewById(R.id.userRule).performClick();
        PrivacyActivity agreement = TestSupport.next(screen, PrivacyActivity.class);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void webPageNeedsAUrl() {
        // Without a url extra WebActivity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WebActivity.class).setup().get().isFinishing());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://127.0.0.1/help");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("详情", ((QMUITopBarLayout) web.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertEquals("http://127.0.0.1/help", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bannersShowOnlyWithAdsOnForNonVipUsers() {
        // Initialises the stubbed SDK with empty callbacks so the banner loads below can succeed.
        TTAdSdk.init(RuntimeEnvironment.getApplication(), "test", true, new TTAdSdk.InitCallback() {
            @Override
            public void fail(int code, String message) {
            }

            @Override
            public void success() {
            }
        });
        // Runs whatever the init posted before the screen asks for a banner.
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity screen = settings();
        // The stub answers loadBannerExpressAd through a main-looper post, so the answer only
        // lands after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // One child is the single placeholder banner added to the slot.
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.bannerView)).getChildCount());

        TestSupport.login("{\"username\":\"teacher\",\"isVip\":1}");
        screen = settings();
        shadowOf(Looper.getMainLooper()).idle();
        // A vip user gets no banner, even with the SDK initialised.
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.bannerView)).getChildCount());
    }
}
