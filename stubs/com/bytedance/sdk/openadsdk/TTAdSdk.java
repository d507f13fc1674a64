package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK (an ad service: not rebuilt, not served here). init succeeds; every ad
 * is a plain placeholder view (TTAdNative); a reward ad answers "no ad" unless a test's own call
 * makes one available.
 */
public final class TTAdSdk {

    public interface InitCallback {
        void fail(int code, String message);

        void success();
    }

    private static boolean initSuccess;
    private static boolean personalRecommend = true;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, String appId, boolean personalRecommend, InitCallback callback) {
        setPersonalRecommend(personalRecommend);
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = true;
            callback.success();
        });
    }

    /** Whether ads may follow the user's interests. */
    public static void setPersonalRecommend(boolean enabled) {
        personalRecommend = enabled;
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
