/*
 * Shows a course's images in a one-column list and lets the user share or download the course
 * file. initViews reads the "title", "source" and "imgList" intent extras into fields. The top
 * bar's right button opens a two-item menu, and the chosen item calls saveImages with share set to
 * true only for the first entry. saveImages downloads sourceUrl through DownloadHelper; on success
 * it records the download as a DownloadEntity with the same title, source and images, then shares
 * the file or shows a toast. getCachedView memoises findViewById so the three top-bar lookups
 * reuse one view.
 */
package com.pp.teappt.activty;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.teappt.R;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.adapter.ImageAdapter;
import com.pp.teappt.decoration.ItemSpacingDecoration;
import com.pp.teappt.download.DensityUtils;
import com.pp.teappt.download.DownloadCallback;
import com.pp.teappt.download.DownloadHelper;
import com.pp.teappt.download.FileShareUtils;
import com.pp.teappt.entity.DownloadEntity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class PptImgActivity extends BaseActivity {

    /**
     * Filled once in initViews and passed to ImageAdapter, so the adapter and any saved
     * DownloadEntity read the same image paths.
     */
    private final ArrayList<String> imgList = new ArrayList<>();

    /**
     * Both start as empty strings and are overwritten in initViews, where requireNonNull keeps
     * them non-null.
     */
    private String sourceUrl = "";
    private String title = "";
    private ImageAdapter adapter;
    private HashMap<Integer, View> viewCache;

    // share == true: share the downloaded file; otherwise only save it
    private final void saveImages(final boolean share) {
        // Matched by a hideLoading call in both onSuccess and onFailure below.
        this.showLoading("");
        DownloadHelper.Companion.download(this, this.sourceUrl, new DownloadCallback() {
            @Override
            public void onSuccess(String destAddr) {
                // The entity copies the current image list, title and source; destAddr, the path
                // the download callback reports, becomes its local path.
                DownloadEntity e = new DownloadEntity();
                e.getImgList().addAll(imgList);
                e.setSourceUrl(sourceUrl);
                e.setTitle(title);
                // The first image is the cover; a course without images is saved without one.
                e.setImgPath(imgList.isEmpty() ? null : imgList.get(0));
                e.setLocalPath(destAddr);
                e.save();

                if (share) {
                    FileShareUtils.shareFile(context, destAddr);
                } else {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                }
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private final void showMoreDialog() {
        // The order matters: onClick treats index 0 as share and any other index, here only 1, as
        // download only.
        final String[] items = new String[]{"分享", "下载"};

        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(context);
        builder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                saveImages(which == 0);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void initViews() {
        final String titleExtra = this.getIntent().getStringExtra("title");

        // A missing "title" extra throws NullPointerException here, before any view is set up.
        Objects.requireNonNull(titleExtra);

        this.title = titleExtra;
        ((QMUITopBarLayout) this.getCachedView(R.id.topbar)).setTitle(title);
        ((QMUITopBarLayout) this.getCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUITopBarLayout) this.getCachedView(R.id.topbar)).addRightImageButton(R.mipmap.more_icon, R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showMoreDialog();
            }
        });

        final String source = this.getIntent().getStringExtra("source");
        // A missing "source" extra also throws, so a running screen always has a non-null
        // sourceUrl, though it may be empty.
        Objects.requireNonNull(source);
        this.sourceUrl = source;

        final ArrayList<String> list = this.getIntent().getStringArrayListExtra("imgList");
        // A missing "imgList" extra leaves the list empty, and a download is saved without a
        // cover.
        if (list != null) {
            this.imgList.addAll(list);
        }

        this.adapter = new ImageAdapter(imgList);
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.list);

        // A span count of 1 puts each image on its own row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Passes the column count 1 and two spacings, 10 dp and 12 dp, converted to pixels for the
        // screen's density.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1, DensityUtils.dpToPx(context, 10.0F), DensityUtils.dpToPx(context, 12.0F)));
        recyclerView.setAdapter(this.adapter);

        this.showBanner((FrameLayout) this.getCachedView(R.id.bannerView));
    }

    /**
     * The map is keyed by resource id and created on first use. A first call for an id runs
     * findViewById and stores the result, and later calls return the stored view. A null result is
     * stored too, and because get then returns null, the lookup runs again next time.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    protected int getLayoutId() {
        return R.layout.activity_ppt_mg;
    }
}
