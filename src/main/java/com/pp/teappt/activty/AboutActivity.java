/*
 * Static about screen. initViews sets the title and a back button that closes the screen. It also
 * fills in a fixed version label, the support QQ number from AppConstants and a text giving the
 * support hours. AboutActivity_ViewBinding fills the four view fields, and initViews needs them to
 * be set before it runs.
 */
package com.pp.teappt.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pp.teappt.R;
import com.pp.teappt.base.ContentActivity;
import com.pp.teappt.config.AppConstants;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends ContentActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.tvKefu)
    TextView tvKefu;

    @BindView(R.id.tvDesc)
    TextView tvDesc;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));

        tvVersion.setText("V1.7");
        tvKefu.setText(String.format("客服QQ：%s", AppConstants.qqNumber));
        tvDesc.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }
}
