/*
 * Unlike the real ad SDK, this stub never contacts an ad server: each load answers through a
 * main-looper post, with a locally built coloured TextView as the ad, and a reward ad succeeds
 * only after a test calls setRewardAdAvailable(true).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/* Stand-in for the ad SDK (an ad service: not rebuilt, not served here); see TTAdSdk. */
public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVerify();
    }

    static final int NOT_INITIALISED = 40000;
    static final int NO_AD = 20001;
    private static boolean rewardAdAvailable;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Only a test's own call makes a reward ad available; else "no ad". */
    public static void setRewardAdAvailable(boolean available) {
        rewardAdAvailable = available;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        main.post(() -> {
            if (!TTAdSdk.isInitSuccess()) {
                listener.onError(NOT_INITIALISED, "sdk not initialised");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(placeholder("广告 · 点击跳过", 0xFF6A4CB8, 32)));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(listener, 0xFF3A7BD5);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(listener, 0xFF2E8B57);
    }

    private void loadExpressAd(NativeExpressAdListener listener, int color) {
        main.post(() -> {
            if (!TTAdSdk.isInitSuccess()) {
                listener.onError(NOT_INITIALISED, "sdk not initialised");
            } else {
                listener.onNativeExpressAdLoad(new TTNativeExpressAd(placeholder("广告", color, 18)));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (TTAdSdk.isInitSuccess() && rewardAdAvailable) {
                listener.onRewardVerify();
            } else {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    /** A plain ad: a word on a solid colour. */
    private TextView placeholder(String text, int color, int textSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinHeight((int) (56 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
