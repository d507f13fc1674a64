/*
 * Base for screens that show ads and VIP-locked items. openLockedItem() opens an item at once for
 * a VIP user or within adTimeout of the last verified reward ad; otherwise it shows VipDialog,
 * whose ad choice loads a reward video that sets adShowTime and opens the item. loadBanner() and
 * showAd() load ads only while adsEnabled() holds, and subclasses react through
 * onSelectionChanged().
 */
package com.pp.teappt.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.ui.VipDialog;
import com.pp.teappt.loginAndVip.ui.VipDialogCallback;

/**
 * Screens with ads and VIP-locked items. A locked item opens for a VIP user, or within adTimeout
 * of the last reward ad (adShowTime); otherwise VipDialog offers VIP or an ad.
 */
public abstract class BaseActivity extends ContentActivity {

    /**
     * Both fields are static, so the free window after a reward ad holds across every screen;
     * 120000 ms is two minutes.
     */
    public static long adTimeout = 120000L;
    /**
     * 0 means no ad watched; the time elapsed since 0 then exceeds adTimeout.
     */
    public static long adShowTime;

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because ContentActivity.onCreate already calls initViews(),
        // which may use context.
        context = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Ads show only when neither skip switch blocks them, showAd is on and the user is not VIP.
     */
    protected static boolean adsEnabled() {
        return !AdConfig.skipAd && !AdConfig.adsDisabled && AdConfig.showAd && !ConfigManager.getInstance().isVip();
    }

    /** Called once the chosen item may be opened. */
    protected void onSelectionChanged() {
    }

    protected void openFreeItem() {
        onSelectionChanged();
    }

    protected void openLockedItem() {
        // Strict comparison: with a reward at t, an item chosen at t + 119999 ms opens directly,
        // and at t + 120000 the dialog returns.
        if (ConfigManager.getInstance().isVip() || System.currentTimeMillis() - adShowTime < adTimeout) {
            onSelectionChanged();
            return;
        }
        // The last argument is true when ads are off.
        VipDialog.showVipDialog(this, new VipDialogCallback() {
            @Override
            public void onVip() {
                onSelectionChanged();
            }

            @Override
            public void onShowAd() {
                showRewardAd();
            }
        }, !adsEnabled());
    }

    private void showRewardAd() {
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getCodeId()).build();
        AdSdkManager.getInstance().createAdNative(this).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // No ad watched, so no free time either.
                adShowTime = 0;
                Toast.makeText(context, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVerify() {
                // Starts the free window at the verified reward, then opens the chosen item.
                adShowTime = System.currentTimeMillis();
                onSelectionChanged();
            }
        });
    }

    public void showBanner(FrameLayout container) {
        loadBanner(container);
    }

    protected void onAdContainer(FrameLayout container) {
        loadBanner(container);
    }

    /** A banner in the container; none for a VIP user or with ads off. */
    public void loadBanner(FrameLayout container) {
        // Cleared first so a previous banner goes away even when no new one is loaded.
        container.removeAllViews();
        if (!adsEnabled()) {
            container.setVisibility(View.GONE);
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getCodeId()).build();
        AdSdkManager.getInstance().createAdNative(this).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                // Cleared again so the container holds a single banner even if several loads
                // overlap.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    /** An interstitial ad over the screen, with ads on. */
    public void showAd() {
        if (!adsEnabled()) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getCodeId()).build();
        AdSdkManager.getInstance().createAdNative(this).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                // The ad may arrive after the screen began to finish; it is then dropped.
                if (!isFinishing()) {
                    ad.showInteractionExpressAd(BaseActivity.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * onBackPressed() routes here so subclasses can override the back step and call this for the
     * default.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
