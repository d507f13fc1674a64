/*
 * Opens the "url" extra in a ProgressWebView under a top bar titled by the "title" extra, with a
 * banner below.
 */
package com.pp.teappt.activty;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pp.teappt.R;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

@SuppressLint("NonConstantResourceId")
public class WebActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.webView)
    ProgressWebView webView;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty URL closes the screen, and the return skips the title, back button, load
        // and banner.
        if(TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // TextUtils.isEmpty covers both null and "", so either one gives the default title.
        if(TextUtils.isEmpty(title)) {
            title = "详情";
        }
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener((v) -> onBackClick(v));
        webView.loadUrl(url);
        showBanner(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

}
