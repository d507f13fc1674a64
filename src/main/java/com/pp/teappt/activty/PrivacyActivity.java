/*
 * Shows one of three bundled HTML pages in a WebView, picked by the integer "type" extra that
 * startPrivacy puts in the intent. When a page finishes loading, the WebViewClient calls page
 * functions to fill in the company and app names from string resources. For type 2 it also fills
 * in the membership text and the contact number from AppConstants.
 */
package com.pp.teappt.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pp.teappt.R;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.config.AppConstants;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity extends ContentActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    WebView webView;

    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * SettingActivity passes 0 for the privacy policy and 1 for the user agreement; any value
     * other than 0 or 2 also shows the user agreement.
     */
    public static void startPrivacy(Context c, int type) {
        Intent intent = new Intent(c, PrivacyActivity.class);
        intent.putExtra("type", type);
        c.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // 0: privacy policy, 2: purchase notice, otherwise: user agreement
        int type = getIntent().getIntExtra("type", 0);
        final WebSettings settings = webView.getSettings();
        // evaluateJavascript only runs page functions when JavaScript is enabled, so the calls in
        // onPageFinished depend on this line.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // type is captured from initViews, so the same branch runs on every page load;
                // only type 2, which loads vip.html, gets these two calls.
                if (type == 2) {
                    webView.evaluateJavascript("setVipContent('精品课件、海量教案、教学视频、纯净无广告')", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    webView.evaluateJavascript("setqq('" + AppConstants.qqNumber + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
                // Runs for every type, so each of the three pages receives the company and app
                // names.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }
        });
        // Uses the same type mapping as the JavaScript branch above, so the title, the asset and
        // the injected calls always agree.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
    }
}
