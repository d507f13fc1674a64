/*
 * Non-cancelable prompt that offers to buy VIP, watch an ad or close. showVipDialog skips the
 * dialog for existing VIPs and calls onVip instead. Otherwise the ad button notifies onShowAd and
 * records BaseActivity.adShowTime. The buy button opens VipActivity, or LoginMiddleActivity when
 * the user is not logged in. hideAd hides the ad button.
 */
package com.pp.teappt.loginAndVip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pp.teappt.R;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.config.ConfigManager;

public class VipDialog extends Dialog {

    private ImageView closeButton;
    private ImageView buyButton;
    private ImageView showAdButton;

    public VipDialogCallback listener;

    private final boolean hideAd;

    public VipDialog(Context context, VipDialogCallback listener, boolean hideAd) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        this.hideAd = hideAd;
    }

    private void setListeners() {
        showAdButton.setOnClickListener(this::onShowAdClick);
        buyButton.setOnClickListener(this::onBuyClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Rerunning this only finds the same views again and reapplies the hideAd visibility;
     * listeners attached by setListeners stay in place.
     */
    private void initViews() {
        buyButton = findViewById(R.id.buy);
        showAdButton = findViewById(R.id.showAd);
        closeButton = findViewById(R.id.close);

        showAdButton.setVisibility(hideAd ? View.GONE : View.VISIBLE);
    }


    private void onShowAdClick(View v) {
        if (listener != null) {
            listener.onShowAd();
        }
        // Stamps the time of the ad choice after the callback has run.
        BaseActivity.adShowTime = System.currentTimeMillis();
        dismiss();
    }

    private void onBuyClick(View v) {
        if (ConfigManager.getInstance().isLogin()) {
            getContext().startActivity(new Intent(getContext(), VipActivity.class));
        } else {
            LoginMiddleActivity.start(getContext(), true);
        }

        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }


    /**
     * listener must be non-null when the user is already VIP, because onVip is called on it
     * directly.
     */
    public static void showVipDialog(Context context, VipDialogCallback listener, boolean hideAd) {
        if (ConfigManager.getInstance().isVip()) {
            listener.onVip();
        } else {
            VipDialog dialog = new VipDialog(context, listener, hideAd);
            dialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_vip);
        setCanceledOnTouchOutside(false);

        initViews();
        setListeners();
    }


    /**
     * super.show() triggers onCreate on the first display, so the views exist before initViews
     * runs. Both the back key and outside touches are disabled.
     */
    @Override
    public void show() {
        super.show();
        this.setCanceledOnTouchOutside(false); // 点击外部不可取消
        this.setCancelable(false); // 点击返回键不可取消

        initViews();
    }

}
