/*
 * Plays a video from the "title" and "url" extras that startPlayer puts in the intent, using
 * NiceVideoPlayer with a TxVideoPlayerController for the controls. initViews adds the back button,
 * starts playback through initPlayer and shows the banner. onDestroy releases the player through
 * NiceVideoPlayerManager.
 */
package com.pp.teappt.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pp.teappt.R;
import com.pp.teappt.ad.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * 课件播放
 */
@SuppressLint("NonConstantResourceId")
public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        Log.i("课件PPT", url);

        topBar.setTitle(title);
        videoPlayer.setPlayerType(222);
        // setUp gives the player its URL before the controller is attached and start is called.
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * In full screen, back leaves full screen instead of calling super.doOnBackPressed().
     */
    @Override
    protected void doOnBackPressed() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears down, so playback stops when the screen
        // is destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener((v) -> onBackClick(v));
        initPlayer();
        showBanner(bannerView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    /**
     * Both extras are read in initPlayer; title is used for both the top bar and the controller.
     */
    public static void startPlayer(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

}
