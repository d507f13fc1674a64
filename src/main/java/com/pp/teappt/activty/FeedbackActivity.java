/*
 * Feedback screen with a titled top bar and a back button that closes it. Clicking the submit
 * view, which FeedbackActivity_ViewBinding wires up, shows a thank-you toast and then closes the
 * screen.
 */
package com.pp.teappt.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pp.teappt.R;
import com.pp.teappt.base.ContentActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends ContentActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @OnClick
    public void onClick(View v) {
        Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initViews() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
