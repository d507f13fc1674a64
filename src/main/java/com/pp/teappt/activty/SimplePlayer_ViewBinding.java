/*
 * Binds SimplePlayer's top bar, video player and banner container by id from the source view,
 * throwing if any is missing or has another type; unbind is empty, so the fields are never
 * cleared.
 */
package com.pp.teappt.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pp.teappt.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer_ViewBinding implements Unbinder {
    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {}
}
