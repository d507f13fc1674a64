/*
 * Logs a user in. The typed name and password are posted as a form to api/login, and only an
 * answer with code 200 and a user object counts as success; that user gets the typed password and
 * is saved through ConfigManager. The toVip extra set by start decides whether the VIP centre
 * opens afterwards. LoginGate learns the outcome twice over: with true on success, and with false
 * from finish when the screen closes while no user is logged in.
 */
package com.pp.teappt.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.pp.teappt.R;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.config.ConfigManager;
import com.pp.teappt.loginAndVip.model.ApiModel;
import com.pp.teappt.loginAndVip.model.User;
import com.pp.teappt.view.LoginGate;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * Login with username and password, checked by the server; with toVip the VIP centre follows.
 */
public class LoginMiddleActivity extends ContentActivity {

    private QMUITopBarLayout topBar;
    private EditText username;
    private EditText password;

    public static void start(Context context, boolean toVip) {
        Intent intent = new Intent(context, LoginMiddleActivity.class);
        intent.putExtra("toVip", toVip);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_middle_ui;
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.topbar);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        topBar.setTitle("登录");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the name is trimmed; the password is sent exactly as typed, so surrounding spaces
        // in it count.
        String name = username.getText().toString().trim();
        String psw = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
            showErrorTip(topBar, "请输入用户名和密码");
            return;
        }
        showLoading("正在登录...");
        RxHttpFormParam request = RxHttp.postForm("api/login");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", name);
        request.add("psw", psw);
        // RxLife.toMain delivers the answer on the main thread, tied to this activity's lifecycle,
        // which is why onNext can touch views and dialogs directly.
        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<ApiModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ApiModel model) {
                hideLoading();
                // Any code other than 200, or a 200 without a user, is shown as wrong credentials
                // and the screen stays open for another try.
                if (model.getCode() != 200 || model.getObj() == null) {
                    showErrorTip(topBar, "用户名或密码错误");
                    return;
                }
                User user = model.getObj();
                user.setPassword(psw);
                ConfigManager.getInstance().saveUser(user);
                // This clears LoginGate's pending callback, so the onLoginClosed(false) that
                // finish could call afterwards finds nothing to report.
                LoginGate.onLoginClosed(true);
                if (getIntent().getBooleanExtra("toVip", false)) {
                    startActivity(new Intent(mContext, VipActivity.class));
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showErrorTip(topBar, "网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void finish() {
        // Reached from the back button as well as after success, so every way out of the screen
        // passes the login check below.
        super.finish();
        // Leaving without logging in skips the login gate.
        if (!ConfigManager.getInstance().isLogin()) {
            LoginGate.onLoginClosed(false);
        }
    }
}
