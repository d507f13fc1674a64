package com.pp.teappt.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.pp.teappt.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        aboutActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        aboutActivity.tvVersion = c.c(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        aboutActivity.tvKefu = c.c(view, R.id.tvKefu, "field 'tvKefu'", TextView.class);
        aboutActivity.tvDesc = c.c(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }
}
