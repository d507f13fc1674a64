/*
 * Shows the stored user's name and, when ConfigManager reports VIP, the tier after a member
 * prefix, otherwise a plain-user label. It reads ConfigManager's user directly, so it expects a
 * user to have been saved before it opens.
 */
package com.pp.teappt.loginAndVip.ui;

import android.widget.TextView;

import com.pp.teappt.R;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.model.User;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * The logged-in user and whether VIP.
 */
public class UserActivity extends ContentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.user_ui;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("个人中心");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        User user = ConfigManager.getInstance().getUser();
        ((TextView) findViewById(R.id.username)).setText(user.getUsername());
        ((TextView) findViewById(R.id.vipDes)).setText(ConfigManager.getInstance().isVip() ? "会员：" + user.getVipType() : "普通用户");
    }
}
