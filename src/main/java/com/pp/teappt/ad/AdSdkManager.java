/*
 * Starts the ad SDK with the saved personalised-recommendation choice and stores changes to it in
 * PrefsHelper, so init() after a restart picks up the last choice.
 */
package com.pp.teappt.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pp.teappt.App;
import com.pp.teappt.download.PrefsHelper;

/**
 * Starts the ad SDK and keeps the personalised-recommendation setting across restarts.
 */
public class AdSdkManager {

    private static final String APP_ID = "5300001";
    private static final String KEY_RECOMMEND = "recommend";
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public static void init(TTAdSdk.InitCallback callback) {
        // isRecommendEnabled() reads PrefsHelper, so AppConfig.init must already have run.
        TTAdSdk.init(App.getContext(), APP_ID, isRecommendEnabled(), callback);
    }

    public TTAdNative createAdNative(Activity activity) {
        return TTAdSdk.createAdNative(activity);
    }

    public static boolean isRecommendEnabled() {
        // Defaults to on (1) when nothing has been saved.
        return PrefsHelper.getInstance().getInt(KEY_RECOMMEND, 1) == 1;
    }

    public static void setRecommendEnabled(boolean enabled) {
        // Saves first, then applies the switch to the running SDK at once.
        PrefsHelper.getInstance().save(KEY_RECOMMEND, enabled ? 1 : 0);
        TTAdSdk.setPersonalRecommend(enabled);
    }
}
