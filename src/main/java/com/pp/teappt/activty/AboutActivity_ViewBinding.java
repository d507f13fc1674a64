/*
 * Fills AboutActivity's four view fields from the given root view. Each lookup is required, so a
 * missing id or a view of another type throws instead of leaving a field null. unbind does
 * nothing, so the fields keep their views.
 */
package com.pp.teappt.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pp.teappt.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        aboutActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        aboutActivity.tvVersion = Utils.findRequiredViewAsType(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        aboutActivity.tvKefu = Utils.findRequiredViewAsType(view, R.id.tvKefu, "field 'tvKefu'", TextView.class);
        aboutActivity.tvDesc = Utils.findRequiredViewAsType(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {}
}
