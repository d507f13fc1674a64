/*
 * A single shared instance builds the hint overlay over a given container. setActivity() must run
 * before attachTo(), which creates the TextView with that activity; autoShow decides whether the
 * new overlay starts visible.
 */
package com.pp.teappt.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A hint over the course list, shown at once when autoShow is set, and closed by a tap.
 */
public class GuideOverlayManager {

    private static final GuideOverlayManager INSTANCE = new GuideOverlayManager();
    private Activity activity;
    private boolean autoShow = true;

    public static GuideOverlayManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void attachTo(FrameLayout container) {
        TextView overlay = new TextView(activity);
        overlay.setText("点击课程卡片即可预览课件");
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0xAA000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(autoShow ? View.VISIBLE : View.GONE);
        overlay.setOnClickListener(v -> v.setVisibility(View.GONE));
        // Added last and filling the container, so it draws above the other children and takes
        // their taps until a tap hides it; each call adds a new overlay.
        container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
