/*
 * Launch screen that asks LoginGate whether to hold the user for login before moving on to
 * LauncherActivity. When ensureLogin returns true, the callback decides what happens next.
 */
package com.pp.teappt.activty;

import android.content.Intent;

import com.pp.teappt.R;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.view.LoginGate;

/**
 * 启动页
 */
public class StartActivity extends ContentActivity {

    @Override
    protected void initViews() {
        // 未被拦截时直接进入 LauncherActivity
        if (!LoginGate.ensureLogin(StartActivity.this, new LoginGate.LoginGateCallback() {
            @Override
            public void onLoggedIn() {
                // onLoggedIn opens LauncherActivity, while onSkipped below only closes this
                // screen; both finish it so it does not stay in the back stack.
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onSkipped() {
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

}
