/*
 * Wires SettingActivity's ButterKnife fields and its tap handling. The four @BindView fields are
 * looked up by id in the source view, and each of nine rows gets a DebouncingOnClickListener that
 * forwards to target.onViewClick. All rows share that one method, so onViewClick tells them apart
 * by view id. unbind is empty, so listeners and field references stay in place.
 */
package com.pp.teappt.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pp.teappt.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * target is final so the anonymous listeners below can capture it.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.qib_user_notice = Utils.findRequiredViewAsType(source, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);


        // findRequiredView throws if the bound layout lacks the id, so every row listed here must
        // exist in it.
        Utils.findRequiredView(source, R.id.loginLayout, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // DebouncingOnClickListener routes onClick to doClick and drops taps that arrive
                // too close together, so a quick double tap does not open a screen twice.
                target.onViewClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.usercenter, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.vipcenter, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.about, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.feedback, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.privateRule, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.userRule, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.mydoc, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // This row changes a setting in place instead of opening a screen, so the debounce also
        // keeps a double tap from flipping the setting twice.
        Utils.findRequiredView(source, R.id.userNotice, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
