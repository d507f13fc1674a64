package com.pp.teappt.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pp.teappt.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Binds the top bar and routes clicks on the submit view to FeedbackActivity.onClick.
     */
    public FeedbackActivity_ViewBinding(final FeedbackActivity feedbackActivity, View view) {
        feedbackActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        c.b(view, R.id.submit, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                feedbackActivity.onClick(view);
            }
        });
    }
}
