/*
 * Runs LoginMiddleActivity and VipActivity against MockWebServer answers. A good login saves the
 * user with the typed password and, because the intent asks for it, opens the VIP centre; a
 * refused one stays on screen with nothing saved. The VIP centre must show three tiers with
 * per-day prices, or an error dialog when the answer has fewer tiers or is not JSON. A purchase
 * reaches api/updateVip and makes the user VIP only once WxPayStandIn reports the payment as made,
 * after which a locked course opens. Each test leaves a server in the field for tearDown to shut
 * down.
 */
package com.pp.teappt;

import static com.pp.teappt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.teappt.activty.MainActivity;
import com.pp.teappt.activty.PptImgActivity;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.ui.LoginMiddleActivity;
import com.pp.teappt.loginAndVip.ui.VipActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import wxpay.WxPayStandIn;

/** Login, the VIP centre and the purchase. */
@RunWith(RobolectricTestRunner.class)
public class LoginVipTest {

    /**
     * Three tiers whose per-day texts the VIP centre derives, e.g. the year at 36.5 over 365 days
     * is 0.1 a day and the month at 12 over 30 days is 0.4.
     */
    private static final String TIERS = "{\"code\":200,\"obj\":["
            + "{\"productName\":\"永久会员\",\"productPrice\":\"98\",\"productOriginalPrice\":\"198\"},"
            + "{\"productName\":\"年度会员\",\"productPrice\":\"36.5\",\"productOriginalPrice\":\"98\"},"
            + "{\"productName\":\"月度会员\",\"productPrice\":\"12\",\"productOriginalPrice\":\"30\"}]}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Opens the login screen with toVip set, types teacher and 123456, submits, and returns once
     * the server has received the request.
     */
    private LoginMiddleActivity typeLogin(String answer) throws Exception {
        server = TestSupport.serve(Map.of("/api/login", answer));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMiddleActivity.class).putExtra("toVip", true);
        LoginMiddleActivity login = Robolectric.buildActivity(LoginMiddleActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("teacher");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.submit).performClick();
        waitFor(() -> server.getRequestCount() == 1);
        return login;
    }

    @Test
    public void loginSavesTheUserAndOpensTheVipCentre() throws Exception {
        LoginMiddleActivity login = typeLogin("{\"code\":200,\"obj\":{\"username\":\"teacher\",\"nickName\":\"王老师\"}}");
        waitFor(login::isFinishing);
        // The form body keeps the order of the add calls: appid, then username, then psw.
        assertEquals("appid=YOUR_APP_ID&username=teacher&psw=123456", server.takeRequest().getBody().readUtf8());
        // Reloading reads the saved user back, as after a restart, so the password is checked from
        // storage rather than memory.
        ConfigManager.getInstance().load(); // as after a restart
        assertEquals("123456", ConfigManager.getInstance().getUser().getPassword());
        assertEquals(VipActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedLoginStaysOnTheScreen() throws Exception {
        LoginMiddleActivity login = typeLogin("{\"code\":0,\"msg\":\"wrong\"}");
        // Two dialogs have been shown: the loading one, then the error tip once code 0 arrived.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2); // the loading, then the error tip
        assertFalse(login.isFinishing());
        assertFalse(ConfigManager.getInstance().isLogin());
    }

    /**
     * Serves the price answer and an updateVip answer, logs in through TestSupport and returns
     * once the VIP centre's loading dialog, the first one shown after the count taken here, has
     * closed.
     */
    private VipActivity vipCentre(String prices) throws Exception {
        server = TestSupport.serve(Map.of("/api/queryVipPriceByKey", prices,
                "/api/updateVip", "{\"code\":200,\"obj\":{\"username\":\"teacher\",\"isVip\":1,\"vipType\":\"forever\"}}"));
        TestSupport.login("{\"username\":\"teacher\",\"password\":\"123456\"}");
        int shown = ShadowDialog.getShownDialogs().size();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Dialog loading = ShadowDialog.getShownDialogs().get(shown);
        waitFor(() -> !loading.isShowing());
        return vip;
    }

    private static String text(VipActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    @Test
    public void theVipCentreShowsThreeTiersOrAnError() throws Exception {
        VipActivity vip = vipCentre(TIERS);
        assertEquals("¥98", text(vip, R.id.price1));
        assertEquals("0.1/天", text(vip, R.id.priceDesc2));
        assertEquals("0.4/天", text(vip, R.id.priceDesc3));
        vip.findViewById(R.id.vipLayout2).performClick();
        assertEquals("支付¥36.5开通年度会员", text(vip, R.id.payPrice));
        server.shutdown();

        // A single tier is not enough, and the centre shows a QMUIDialog error instead of the
        // prices.
        vipCentre("{\"code\":200,\"obj\":[{\"productName\":\"永久会员\",\"productPrice\":\"98\"}]}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog && ShadowDialog.getLatestDialog().isShowing());
        server.shutdown();

        // An answer that is not JSON also ends in the error dialog.
        vipCentre("not json");
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyAPaidOrderMakesTheUserVip() throws Exception {
        VipActivity vip = vipCentre(TIERS);
        int shown = ShadowDialog.getShownDialogs().size();
        vip.findViewById(R.id.submit).performClick();
        Dialog paying = ShadowDialog.getShownDialogs().get(shown);
        waitFor(() -> !paying.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the error tip
        assertFalse(vip.isFinishing());
        assertFalse(ConfigManager.getInstance().isVip());
        assertEquals(1, server.getRequestCount()); // no updateVip

        WxPayStandIn.setPaidForTest(true);
        vip.findViewById(R.id.vipLayout2).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this one is done
        vip.findViewById(R.id.submit).performClick();
        waitFor(vip::isFinishing);
        // The first request is the price query; the second is the updateVip call made after
        // payment.
        server.takeRequest();
        RecordedRequest update = server.takeRequest();
        // Tier 2 is the year tier, sent as vipType=year after the saved user's name and password.
        assertTrue(update.getBody().readUtf8().startsWith("appid=YOUR_APP_ID&username=teacher&psw=123456&vipType=year&orderNo="));
        ConfigManager.getInstance().load();
        assertTrue(ConfigManager.getInstance().isVip());

        // a locked course opens now
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        // Row 3 is a course that the non-VIP user could not open; now PptImgActivity is expected
        // to start.
        TestSupport.row(list, 3).performClick();
        TestSupport.next(main, PptImgActivity.class);
    }
}
