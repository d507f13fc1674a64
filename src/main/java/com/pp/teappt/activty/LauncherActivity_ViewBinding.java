package com.pp.teappt.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.pp.teappt.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    /**
     * Binds mSplashContainer to splash_container. LauncherActivity checks it for null before each
     * use.
     */
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        launcherActivity.mSplashContainer = c.c(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }
}
