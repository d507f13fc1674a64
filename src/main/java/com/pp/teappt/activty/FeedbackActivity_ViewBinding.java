/*
 * Binds FeedbackActivity's top bar and routes clicks on the required submit view to onClick. The
 * debouncing listener ignores rapid repeat clicks, so a fast double tap calls onClick once. unbind
 * does nothing, so the field keeps its view.
 */
package com.pp.teappt.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pp.teappt.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity feedbackActivity, View view) {
        feedbackActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        Utils.findRequiredView(view, R.id.submit, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedbackActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {}
}
