/*
 * Plays videos fetched for the tag passed in the intent. initViews sets up the list, the loading
 * dialog and the banner, then calls loadVideos. The repository's answer is moved to the UI thread,
 * sorted by the number that leads each name and added to the adapter, and its first video starts.
 * Tapping a row stores its index, and onSelectionChanged highlights and plays it. Back leaves
 * fullscreen before closing, and onDestroy releases the shared player.
 */
package com.pp.teappt.activty;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pp.teappt.R;
import com.pp.teappt.adapter.VideoAdapter;
import com.pp.teappt.ad.AdConfig;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.decoration.ItemSpacingDecoration;
import com.pp.teappt.download.oss.OssVideo;
import com.pp.teappt.download.oss.VideoRepository;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class OssVideosActivity extends BaseActivity {

    /**
     * Filled from the layout by OssVideosActivity_ViewBinding.
     */
    @BindView(R.id.list)
     RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private VideoAdapter adapter;
    /**
     * Adapter position tapped last, read by onSelectionChanged.
     */
    private int selectedIndex;
    private QMUITipDialog loadingDialog;
    private OssVideo currentVideo;
    /**
     * This default applies until initViews replaces it with the intent extra.
     */
    private String tag = "";

    /**
     * Needs loadingDialog, so it can only run after initViews has created it.
     */
    private void loadVideos() {
        loadingDialog.show();
        VideoRepository.getInstance().loadVideos(tag, list -> postVideosLoaded(list));
    }

    /**
     * runOnUiThread moves the result onto the UI thread before the dialog and views are touched.
     */
    private void postVideosLoaded(List list) {
        runOnUiThread(() -> onVideosLoaded(list));
    }

    /**
     * Releases the previous playback, then sets the title, the repository's full path for
     * currentVideo and a fresh controller before starting. currentVideo must already be set.
     */
    private void playCurrentVideo() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        topBar.setTitle(currentVideo.getTitle());
        String videoFullPath = VideoRepository.getInstance().getFullPath(currentVideo.getPath());
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(videoFullPath, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getTitle());
        videoPlayer.setController(controller);
        videoPlayer.start();
        hideLoading();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * An ad follows the switch unless adType is 0.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        selectedIndex = pos;
        onSelectionChanged();
        if (AdConfig.adType != 0) {
            showAd();
        }
    }

    private void onVideosLoaded(List list) {
        // A screen left before the answer came has no dialog to close and nothing to play in.
        if (isDestroyed()) {
            return;
        }
        loadingDialog.dismiss();
        // A null or empty result only closes the loading dialog. Otherwise the list is sorted and
        // shown, and its first video starts playing.
        if (list != null && !list.isEmpty()) {
            sortVideosByIndex(list);
            adapter.addData(list);
            currentVideo = adapter.getItem(0);
            playCurrentVideo();
        }
    }

    // Orders videos by the number before the first dot of their names
    private void sortVideosByIndex(List<OssVideo> videos) {
        // Each name must start with an integer before its first dot, or parseInt throws. The
        // numbers compare as numbers, so "10.mp4" sorts after "2.mp4".
        Collections.sort(videos, (v1, v2) -> {
            String s1 = v1.getName();
            String s2 = v2.getName();
            String[] indices1 = s1.split("\\.");
            String[] indices2 = s2.split("\\.");
            int i1 = Integer.parseInt(indices1[0]);
            int i2 = Integer.parseInt(indices2[0]);
            return i1 > i2 ? 1 : (i1 < i2 ? -1 : 0);
        });
    }

    @Override
    protected void initViews() {
        tag = getIntent().getStringExtra("tag");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));

        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new ItemSpacingDecoration(1, 10, 10));

        adapter = new VideoAdapter();
        adapter.setOnItemClickListener((ad, v, pos) -> onItemClick(ad, v, pos));
        list.setAdapter(adapter);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("正在加载");
        loadingDialog = builder.create();
        loadVideos();
        loadBanner(bannerView);
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        // selectedIndex must be a valid position. The whole list is redrawn so that both the old
        // and the new highlight update.
        currentVideo = adapter.getItem(selectedIndex);
        adapter.selectedPosition = selectedIndex;
        adapter.notifyDataSetChanged();
        playCurrentVideo();
    }

    @Override
    protected void doOnBackPressed() {
        // In fullscreen, back only leaves fullscreen, and a second press reaches the base
        // handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adapter_test_ui;
    }
}
