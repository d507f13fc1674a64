/*
 * Checks how LauncherActivity applies the answer of api/queryConfigByKey to the static fields of
 * AdConfig and BaseActivity. Each case starts the splash against a one-off MockWebServer and waits
 * until a chosen field changes, so that field must be one the answer is sure to change. The
 * answers vary the status, the huawei version, closeAd, vacation and the per-channel ids.
 */
package com.pp.teappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pp.teappt.activty.LauncherActivity;
import com.pp.teappt.ad.AdConfig;
import com.pp.teappt.ad.BaseActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LauncherActivity's rules for the server's ad config (this build's channel is huawei). */
@RunWith(RobolectricTestRunner.class)
public class LauncherConfigTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Starts the splash with the server answering this config; waits until the answer applied. */
    private void applyConfig(String answer, BooleanSupplier applied) throws Exception {
        MockWebServer server = TestSupport.serve(Map.of("/api/queryConfigByKey", answer));
        // -1 marks the timeout as unset, so a positive value shows the answer was applied; the
        // non-numeric id test relies on it staying -1.
        BaseActivity.adTimeout = -1;
        AdConfig.skipAd = false;
        Robolectric.buildActivity(LauncherActivity.class).setup();
        TestSupport.waitFor(applied);
        server.shutdown();
    }

    @Test
    public void statusZeroSkipsAdsForVersionOneSevenAndForcesTheLongTimeout() throws Exception {
        // Status 0 with huawei at 1.7 is expected to skip ads, leave vacation at 0 although the
        // answer sends 2, and set the 120000 ms timeout.
        applyConfig("{\"code\":200,\"obj\":{\"status\":\"0\",\"huawei\":\"1.7\"},\"closeAd\":0,\"vacation\":2}", () -> BaseActivity.adTimeout > 0);
        assertTrue(AdConfig.skipAd);
        assertEquals(0, AdConfig.vacation);
        assertEquals(120000L, BaseActivity.adTimeout);
    }

    @Test
    public void closeAdDecidesForHuawei() throws Exception {
        // closeAd 1 skips ads even though huawei is only 1.6; vacation 2 here gives 30000 ms.
        applyConfig("{\"code\":200,\"obj\":{\"status\":\"1\",\"huawei\":\"1.6\"},\"closeAd\":1,\"vacation\":2}", () -> BaseActivity.adTimeout > 0);
        assertTrue(AdConfig.skipAd);
        assertEquals(30000L, BaseActivity.adTimeout);

        // without closeAd the channel's version decides
        applyConfig("{\"code\":200,\"obj\":{\"status\":\"1\",\"huawei\":\"1.7\"},\"closeAd\":-1,\"vacation\":0}", () -> BaseActivity.adTimeout > 0);
        assertTrue(AdConfig.skipAd);
        assertEquals(120000L, BaseActivity.adTimeout);
        // vacation 1, version 1.6 and no closeAd: ads stay on and the timeout becomes 60000 ms.
        applyConfig("{\"code\":200,\"obj\":{\"status\":\"1\",\"huawei\":\"1.6\"},\"closeAd\":-1,\"vacation\":1}", () -> BaseActivity.adTimeout > 0);
        assertFalse(AdConfig.skipAd);
        assertEquals(60000L, BaseActivity.adTimeout);
    }

    @Test
    public void aNonNumericIdKeepsThePreviousOne() throws Exception {
        AdConfig.meizuId = 3;
        // Waits on baiduId because the non-numeric meizu value changes nothing that could be
        // waited on.
        applyConfig("{\"code\":200,\"obj\":{\"status\":\"1\",\"meizu\":\"abc\",\"baidu\":\"7\"},\"closeAd\":-1,\"vacation\":5}", () -> AdConfig.baiduId == 7);
        assertEquals(3, AdConfig.meizuId);
        assertEquals(7, AdConfig.baiduId);
        assertEquals(-1L, BaseActivity.adTimeout); // vacation 5 leaves it
    }

    @Test
    public void anUnknownKeyLeavesItToCloseAd() throws Exception {
        // Code 404 with no obj; only closeAd is left to set skipAd, so the wait is on skipAd
        // itself.
        applyConfig("{\"code\":404,\"closeAd\":1}", () -> AdConfig.skipAd);
        assertTrue(AdConfig.skipAd);
    }
}
