/*
 * Shows every downloaded item stored in the local database in a two-column grid, together with an
 * ad container. Tapping an item opens a two-entry menu. View opens either the video player or the
 * image viewer, depending on the item's type. Share passes the item's local file path to
 * FileShareUtils. The static helpers give the click listener access to the adapter and context,
 * and findCachedView memoizes view lookups by id for the top bar, the list and the ad container.
 */
package com.pp.teappt.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pp.teappt.R;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.adapter.DownloadAdapter;
import com.pp.teappt.decoration.ItemSpacingDecoration;
import com.pp.teappt.download.DensityUtils;
import com.pp.teappt.download.FileShareUtils;
import com.pp.teappt.entity.DownloadEntity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.litepal.LitePal;

public final class DownloadActivity extends BaseActivity {

    /**
     * Created in initViews from the database rows. It is read through getAdapter, which throws
     * while the field is still null.
     */
    private DownloadAdapter adapter;
    /**
     * Created lazily on the first findCachedView call; maps view ids to the views found for them.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Never returns null. An unset adapter goes to Intrinsics.throwUninitializedPropertyAccessException.
     */
    public static final DownloadAdapter getAdapter(DownloadActivity downloadActivity) {
        DownloadAdapter currentAdapter = downloadActivity.adapter;
        if (currentAdapter != null) {
            return currentAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public static final Context getActivityContext(DownloadActivity downloadActivity) {
        return downloadActivity.mContext;
    }

    public static final void showItemOptions(DownloadActivity downloadActivity, DownloadEntity entity) {
        downloadActivity.showOptionsDialog(entity);
    }

    /**
     * Menu index 0 views the item, and any other index shares it. The dialog is dismissed after
     * either action.
     */
    private final void showOptionsDialog(final DownloadEntity entity) {
        final String[] options = {"查看", "分享"};
        QMUIDialog.MenuDialogBuilder dialog = new QMUIDialog.MenuDialogBuilder(mContext);
        dialog.addItems(options, (dialog1, which) -> {
                if (which == 0) {
                    // areEqual accepts a null type, and null is not "video", so such an item opens
                    // in the image viewer with its title, image list and source URL.
                    if (Intrinsics.areEqual("video", entity.getType())) {
                        SimplePlayer.startPlayer(mContext, entity.getTitle(), entity.getSourceUrl());
                    } else {
                        final Intent intent = new Intent(mContext, PptImgActivity.class);
                        intent.putExtra("title", entity.getTitle());
                        intent.putExtra("imgList", entity.getImgList());
                        intent.putExtra("source", entity.getSourceUrl());
                        mContext.startActivity(intent);
                    }
                } else {
                    FileShareUtils.shareFile(mContext, entity.getLocalPath());
                }
                dialog1.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("我的下载");
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                    finish();
            }
        });
        // Loads every stored DownloadEntity row when the screen is built and hands the list to the
        // adapter.
        adapter = new DownloadAdapter(LitePal.findAll(DownloadEntity.class));
        DownloadAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                        // The clicked position indexes the adapter's current data list.
                        final DownloadEntity item = getAdapter(DownloadActivity.this).getItem(position);
                        showItemOptions(DownloadActivity.this, item);
                }
            });
            final RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.list);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // The grid span and the decoration span are both 2. Both 12 dp gaps are converted to
            // pixels for the current screen density.
            recyclerView.addItemDecoration(new ItemSpacingDecoration(2, DensityUtils.dpToPx(mContext, 12.0f), DensityUtils.dpToPx(mContext, 12.0f)));
            final DownloadAdapter listAdapter = this.adapter;
            if (listAdapter != null) {
                recyclerView.setAdapter(listAdapter);
                // The ad container is passed to the base class only after the list has its
                // adapter.
                onAdContainer((FrameLayout) findCachedView(R.id.adContainer));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
    }

    /**
     * The first request for an id calls findViewById and stores the result. A null result is
     * stored too, but get then returns null, so the lookup repeats on the next call instead of
     * coming from the cache.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view != null) {
            return view;
        }
            View findViewById = findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }
}
