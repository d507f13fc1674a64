/*
 * Settings screen that sends taps on its rows to other screens and toggles personalized
 * recommendations. Every row tap reaches onViewClick through listeners set in
 * SettingActivity_ViewBinding. Rows that depend on login check ConfigManager and send signed-out
 * users to LoginMiddleActivity. The recommendation flag lives in AdSdkManager: initViews sets the
 * icon from it and each tap flips both. The username label is refreshed in onResume, so a login or
 * logout made on another screen shows on return.
 */
package com.pp.teappt.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pp.teappt.R;
import com.pp.teappt.ad.AdSdkManager;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.ui.LoginMiddleActivity;
import com.pp.teappt.loginAndVip.ui.UserActivity;
import com.pp.teappt.loginAndVip.ui.VipActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 设置
 * <p>
 */
@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private void onBackClick(View v) {
        finish();
    }

    @OnClick
    void onViewClick(View v) {
        Intent intent;
        // Only the ids wired in the binding class reach this switch; the default branch covers any
        // other view.
        switch (v.getId()) {
            case R.id.about:
                intent = new Intent(this, AboutActivity.class);
                this.startActivity(intent);
                break;
            case R.id.feedback:
                intent = new Intent(this, FeedbackActivity.class);
                this.startActivity(intent);
                break;
            case R.id.loginLayout:
            // The login row and the user center row lead to the same place.
            case R.id.usercenter:
                //个人信息
                if (ConfigManager.getInstance().isLogin()) {
                    intent = new Intent(this, UserActivity.class);
                    this.startActivity(intent);
                } else {
                    // The flag is false here and true for the VIP row; signed-in users go straight
                    // to UserActivity or VipActivity instead.
                    LoginMiddleActivity.start(this, false);
                }
                break;
            case R.id.vipcenter:
                //VIP
                if (ConfigManager.getInstance().isLogin()) {
                    intent = new Intent(this, VipActivity.class);
                    this.startActivity(intent);
                } else {
                    LoginMiddleActivity.start(this, true);
                }
                break;
            case R.id.privateRule:
                PrivacyActivity.startPrivacy(this, 0);
                break;
            case R.id.userRule:
                PrivacyActivity.startPrivacy(this, 1);
                break;
            case R.id.mydoc:
                intent = new Intent(this, DownloadActivity.class);
                this.startActivity(intent);
                break;
            case R.id.userNotice:
                // 个性化推荐开关

            {
                // Reads the current flag, then stores its opposite with the matching icon and
                // toast. For example, when the flag is enabled, the icon becomes the closed one,
                // the flag becomes false and the toast reports it turned off.
                String text;
                if (AdSdkManager.isRecommendEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setRecommendEnabled(false);
                    text = "个性化推荐已关闭";
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setRecommendEnabled(true);
                    text = "个性化推荐已开启";
                }
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first, so the label follows login
        // changes made elsewhere.
        refreshUsername();
    }

    private void refreshUsername() {
        if (ConfigManager.getInstance().isLogin()) {
            // Login type "2" shows the nickname; any other login type shows the username.
            if ("2".equals(ConfigManager.getInstance().getUser().getLoginType())) {
                username.setText(ConfigManager.getInstance().getUser().getNickName());
            } else {
                username.setText(ConfigManager.getInstance().getUser().getUsername());
            }
        } else {
            username.setText("点击登录");
        }

    }

    @Override
    protected void initViews() {
        topBar.setTitle("设置");
        // Makes the icon match AdSdkManager at start; onViewClick only flips it afterwards.
        if (AdSdkManager.isRecommendEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener((v) -> onBackClick(v));
        showBanner(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_ui;
    }


}
