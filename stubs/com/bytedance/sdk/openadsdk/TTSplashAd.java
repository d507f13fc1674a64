package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/* Stand-in for the ad SDK (an ad service: not rebuilt, not served here); see TTAdSdk. */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    /** How long the placeholder stays before it reports time over. */
    static final long SHOW_MS = 3000;
    private final View view;
    private boolean ended;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    /** The placeholder opens a page, it downloads nothing. */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Shown at once; a tap skips it, else it times over after SHOW_MS. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(view, getInteractionType()));
        view.setOnClickListener(v -> {
            if (!ended) {
                ended = true;
                listener.onAdSkip();
            }
        });
        main.postDelayed(() -> {
            if (!ended) {
                ended = true;
                listener.onAdTimeOver();
            }
        }, SHOW_MS);
    }
}
