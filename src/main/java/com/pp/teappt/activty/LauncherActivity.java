/*
 * Splash screen that fetches remote configuration, decides whether to show a splash ad, and then
 * opens the main screen. initViews picks one of two config requests. Each request's success
 * handler writes ad flags, ad ids and the ad timeout into static AdConfig and BaseActivity fields,
 * then calls scheduleStart, which runs checkAdAndStart after 500 ms. That step either goes
 * straight to MainActivity or initializes the ad SDK and loads a splash ad. The ad's error,
 * timeout, skip and time-over callbacks all lead to startMainActivity. A failed request is retried
 * through the shared retryCount until it gives up and schedules the start anyway.
 */
package com.pp.teappt.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pp.teappt.R;
import com.pp.teappt.ad.AdConfig;
import com.pp.teappt.ad.AdSdkManager;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.ad.ScreenUtils;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.config.AppConstants;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends ContentActivity {

    /**
     * Holds the splash ad view. LauncherActivity_ViewBinding binds it, and both the ad callback
     * and onDestroy check it for null before use.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    // 整体流程：（1）加载app配置，（2）展示广告
    private int retryCount = 1;
    /**
     * When true, loadSplashAd shrinks the requested height to four fifths; for example, 800 dp and
     * 2000 px become 640 dp and 1600 px.
     */
    private boolean useSmallAdSize = false;

    /**
     * Every path out of the splash flow ends here. finish also clears the transition animation
     * through the override below, and the splash leaves the back stack.
     */
    private void startMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * Queries the config entry whose key is the current AdConfig status; it is used when the
     * status is not "1" and an ad code id exists. A 200 response with a map sets skipAd, the meizu
     * and baidu ids and the ad timeout. Any other response lets only closeAd decide skipAd.
     */
    private void loadAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getStatus());
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel loginModel) {
                        if (loginModel.getCode() == 200) {
                            Map<String, String> obj = loginModel.getObj();
                            if (obj != null) {
                                String status = obj.get("status");
                                // Status "0" together with this channel's entry equal to "1.7"
                                // (ignoring case) always skips ads, whatever closeAd says.
                                if ("0".equals(status) && "1.7".equalsIgnoreCase(obj.get(getString(R.string.channel))) ) {
                                    AdConfig.skipAd = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    // The condition reads as (closeAd is not -1 and the channel is
                                    // one of the two named ones), because && binds tighter than
                                    // ?:. In that case closeAd 1 means skip. Otherwise skipping
                                    // depends on whether the channel's entry reads "1.7". So
                                    // closeAd -1 on any channel, or any closeAd on other channels,
                                    // falls to that entry check.
                                    AdConfig.skipAd = loginModel.getCloseAd() != -1
                                            && ("huawei".equals(channel) || "vivo".equals(channel))
                                            ? loginModel.getCloseAd() == 1 : "1.7".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                }
                                String meizu = obj.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        // A value that is not a whole number is logged and leaves
                                        // the previous meizuId in place. An empty or missing value
                                        // skips the parse entirely.
                                        AdConfig.meizuId = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        // Same rule as for meizu: bad or empty input keeps the
                                        // previous baiduId.
                                        AdConfig.baiduId = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                AdConfig.vacation = loginModel.getVacation();
                                // Status "0" overrides the server's vacation with 0 and sets a
                                // 120000 ms timeout. Otherwise vacation 0, 1 and 2 map to 120, 60
                                // and 30 seconds. Any other vacation value leaves
                                // BaseActivity.adTimeout as it was.
                                if ("0".equals(status)) {
                                    BaseActivity.adTimeout = 120000L;
                                    AdConfig.vacation = 0;
                                } else if (AdConfig.vacation == 0) {
                                    BaseActivity.adTimeout = 120000L;
                                } else if (AdConfig.vacation == 1) {
                                    BaseActivity.adTimeout = 60000L;
                                } else if (AdConfig.vacation == 2) {
                                    BaseActivity.adTimeout = 30000L;
                                }

                            } else {
                                AdConfig.skipAd = loginModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.skipAd = loginModel.getCloseAd() == 1;
                        }
                        // Every response that arrives, whatever its code, moves on to
                        // scheduleStart.
                        scheduleStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // retryCount starts at 1 and is shared by both config requests. Failures
                        // one and two raise it to 2 and then 3, and each time the request is sent
                        // again. The third failure sees 3 > 2, gives up and schedules the start
                        // with whatever AdConfig already holds. This allows at most three requests
                        // per activity instance.
                        if (retryCount > 2) {
                            scheduleStart();
                        } else {
                            retryCount++;
                            loadAdConfig();
                        }
                    }
                });
    }

    /**
     * Full analytics initialization, called only from checkAdAndStart when ads are not skipped.
     * App only pre-initializes analytics. Pages are collected automatically.
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Runs on the main thread after scheduleStart's delay. With ads skipped, it opens the main
     * screen at once. Otherwise it initializes analytics and loads the splash ad directly if the
     * ad SDK is already set up. If the SDK is not set up, it initializes it first, and a failed
     * init marks ads as skipped before moving on.
     */
    private void checkAdAndStart() {
        if (!AdConfig.skipAd) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        AdConfig.skipAd = true;
                        startMainActivity();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }
                });
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * Sizes the request to the full screen: width and height in dp for the express view, and in px
     * for the image. The dp height comes from getDpHeight applied to the pixel height. The SDK
     * gets 3000 ms to deliver an ad.
     */
    private void loadSplashAd() {
        float expressViewWidth;
        float expressViewHeight;
        expressViewWidth = ScreenUtils.getDpWidth(this);
        int imgWidth = ScreenUtils.getPxWidth(this);
        int imgHeight = ScreenUtils.getPxHeight(this);
        expressViewHeight = ScreenUtils.getDpHeight(this, imgHeight);
        if (useSmallAdSize) {
            expressViewHeight = expressViewHeight * 4 / 5F;
            imgHeight = (int) (imgHeight * 4 / 5F);
        }
        //创建TTAdNative对象
        TTAdNative mTTAdNative = AdSdkManager.getInstance().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .build();
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                //开屏广告加载发生错误时，会回调该函数，直接进入主页面
                startMainActivity();
            }

            @Override
            public void onTimeout() {
                //开屏广告加载超时时，会回调该函数，直接进入主页面
                startMainActivity();
            }

            /**
             * 开屏广告加载成功时，会回调该函数，媒体主要在该回调中将开屏广告添加到容器中。
             */
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad is shown only if its view exists, the bound container exists and the
                // activity is not finishing. Otherwise the launch continues without the ad.
                if (null != view && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If skipAd has been set by the time the ad arrives, the ad is still shown,
                    // but its container and view are made non-clickable and disabled.
                    if (AdConfig.skipAd) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    // Skipping the ad and the end of its countdown both lead to the main screen.
                    // Clicks and impressions are only logged.
                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });
                // A download-type ad gets a listener that records in activeReported the first time
                // a download becomes active. The other download states are ignored.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean activeReported = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Queries the entry keyed by the app's package name; it is used when the status is "1" or no
     * ad code id is known yet. Besides the fields loadAdConfig sets, it stores the app name and
     * four keys from the map. Its skipAd rule has no status-"0" shortcut.
     */
    private void loadAppConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.pp.teappt");
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null) {
                                AdConfig.setAppName(obj.get("appName"));
                                AdConfig.setHuaweiKey(obj.get("huawei"));
                                AdConfig.setVivoKey(obj.get("vivo"));
                                AdConfig.setXiaomiKey(obj.get("xiaomi"));
                                AdConfig.setOppoKey(obj.get("oppo"));
                                String channel = getString(R.string.channel);
                                // Same precedence as in loadAdConfig: closeAd decides only when it
                                // is not -1 and the channel is one of the two named ones.
                                // Otherwise the channel's entry must equal "1.7" for ads to be
                                // skipped.
                                AdConfig.skipAd = model.getCloseAd() != -1
                                        && ("huawei".equals(channel) || "vivo".equals(channel))
                                        ? model.getCloseAd() == 1 : "1.7".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                AdConfig.vacation = model.getVacation();

                                String status = obj.get("status");
                                // Same timeout table as in loadAdConfig: status "0" forces
                                // vacation 0 and 120000 ms. Vacation 1 and 2 give 60000 and 30000
                                // ms, and any other value keeps the previous timeout.
                                if ("0".equals(status)) {
                                    BaseActivity.adTimeout = 120000L;
                                    AdConfig.vacation = 0;
                                } else if (AdConfig.vacation == 0) {
                                    BaseActivity.adTimeout = 120000L;
                                } else if (AdConfig.vacation == 1) {
                                    BaseActivity.adTimeout = 60000L;
                                } else if (AdConfig.vacation == 2) {
                                    BaseActivity.adTimeout = 30000L;
                                }

                                String meizu = obj.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.meizuId = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.baiduId = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.skipAd = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.skipAd = model.getCloseAd() == 1;
                        }
                        scheduleStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares retryCount with loadAdConfig, so the third failure gives up and
                        // starts with the current AdConfig.
                        if (retryCount > 2) {
                            scheduleStart();
                        } else {
                            retryCount++;
                            loadAppConfig();
                        }
                    }
                });
    }

    /**
     * An empty ad code id forces skipAd on, so checkAdAndStart goes straight to the main screen.
     * The 500 ms delay is posted on the main looper.
     */
    private void scheduleStart() {
        if (TextUtils.isEmpty(AdConfig.getCodeId())) {
            AdConfig.skipAd = true;
        }
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> checkAdAndStart(), 500);
    }

    @Override
    protected void initViews() {
        // 从后台被带到前台时直接结束，不再重复走启动流程
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Both counters are reset on each fresh launch, before any config request is sent.
        AdConfig.initCount = 0;
        AdConfig.resumeCount = 0;

        AppConstants.init();
        ConfigManager.getInstance().load();

        // Status "1", or a missing ad code id, uses the package-keyed app config; any other state
        // uses the status-keyed ad config. Either way the flow ends in scheduleStart.
        if ("1".equals(AdConfig.getStatus()) || TextUtils.isEmpty(AdConfig.getCodeId())) {
            loadAppConfig();
        } else {
            loadAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // disable系统默认的切换动画
        overridePendingTransition(0, 0);
    }

    /**
     * Removes the splash ad view from the container before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }


}
