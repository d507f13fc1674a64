/*
 * Shows a two-column grid of courses for the grade and subject stored in preferences. The courses
 * come from a bundled JSON asset chosen by the current type, which is "ppt", "doc" or "video".
 * loadKemuInfo must run before loadCourseList, because the asset path comes from kemuEntity, and
 * both run again on every resume. The tab handlers in onViewClick change type, restyle the tabs
 * and reload, while the grade and subject views open ChooseKemuActivity. A tapped course is kept
 * in currentCourse, which onSelectionChanged reads to play, share or save a video, or to open an
 * image preview for other types.
 */
package com.pp.teappt.activty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.pp.teappt.App;
import com.pp.teappt.R;
import com.pp.teappt.adapter.PptAdapter;
import com.pp.teappt.ad.AdConfig;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.base.GuideOverlayManager;
import com.pp.teappt.decoration.ItemSpacingDecoration;
import com.pp.teappt.download.DensityUtils;
import com.pp.teappt.download.DownloadCallback;
import com.pp.teappt.download.DownloadHelper;
import com.pp.teappt.download.FileShareUtils;
import com.pp.teappt.download.PrefsHelper;
import com.pp.teappt.entity.CustomProperties;
import com.pp.teappt.entity.DownloadEntity;
import com.pp.teappt.entity.GlobalTitle;
import com.pp.teappt.entity.KemuEntity;
import com.pp.teappt.entity.PptCourseEntity;
import com.pp.teappt.entity.PreviewEntity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class MainActivity extends BaseActivity {

    /**
     * Grade and subject from preferences, rebuilt by each loadKemuInfo call and used for the asset
     * path and the ChooseKemuActivity extra.
     */
    private KemuEntity kemuEntity;
    private PptAdapter adapter;
    /**
     * Course tapped last in the grid; it is null until the first tap, and onSelectionChanged
     * requires it to be set.
     */
    private PptCourseEntity currentCourse;

    /**
     * Downloads the course's source file, then records a DownloadEntity of type "video" with its
     * URL, title, first preview frame and local path. With save true the file is shared, otherwise
     * a toast confirms the save. The loading shown at the start is hidden on success and on
     * failure.
     */
    private void downloadAndSave(final boolean save, final PptCourseEntity course) {
        showLoading("");
        DownloadHelper.Companion.download(this, course.getSourceUrl(), new DownloadCallback() {
            @Override
            public void onSuccess(String destAddr) {
                DownloadEntity entity = new DownloadEntity();
                entity.setType("video");
                entity.setSourceUrl(course.getSourceUrl());
                GlobalTitle global_title = course.getGlobal_title();
                entity.setTitle(global_title != null ? global_title.getTitle() : null);
                CustomProperties custom_properties = course.getCustom_properties();
                String frame1 = null;
                PreviewEntity preview = custom_properties != null ? custom_properties.getPreview() : null;
                if (preview != null) {
                    frame1 = preview.getFrame1();
                }
                // A course without a global title or a preview frame is saved without them.
                entity.setImgPath(frame1);
                entity.setLocalPath(destAddr);
                entity.save();
                if (save) {
                    FileShareUtils.shareFile(mContext, destAddr);
                } else {
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                }
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    /**
     * Reads grade and subject from preferences, defaulting to 0, copies them into the App fields
     * and shows their KemuEntity labels in the two header views.
     */
    private void loadKemuInfo() {

        App.getContext().nianji = PrefsHelper.getInstance().getInt("nianji", 0);
        App.getContext().kemu = PrefsHelper.getInstance().getInt("kemu", 0);
        kemuEntity = new KemuEntity(App.getContext().nianji, App.getContext().kemu);
        TextView nianji = (TextView) findCachedView(R.id.nianji);
        nianji.setText(kemuEntity.getNjStr());
        TextView kemu = (TextView) findCachedView(R.id.kemu);
        kemu.setText(kemuEntity.getKemuStr());
    }

    private void loadCourseList() {
        // The path concatenates rather than adds: type "ppt", grade 3 and subject 1 give
        // "ppt/31.json", not "ppt/4.json". The bytes are decoded as UTF-8 and parsed by Gson
        // through CourseListType.
        try {
            // Asset path: <type>/<nianji><kemu>.json
            InputStream input = getAssets().open(type + '/' + kemuEntity.getNianji() + kemuEntity.getKemu() + ".json");
            byte[] bytes = new byte[input.available()];
            input.read(bytes);
            input.close();
            String str = new String(bytes, Charset.forName("UTF-8"));
            List<PptCourseEntity> courseList = new Gson().fromJson(str, new CourseListType().getType());
            adapter.setType(type);
            adapter.setList(courseList);


        } catch (IOException e) {
            // A missing or unreadable asset is logged and empties the list, so no other grade's or
            // subject's courses stay on screen.
            e.printStackTrace();
            adapter.setList(null);
        }
    }


    /**
     * Current tab, "ppt" by default to match the kejian tab and changed to "doc" or "video" in
     * onViewClick. It picks the asset folder, the free-item rule on click and the video branch in
     * onSelectionChanged.
     */
    private String type = "ppt";

    /**
     * Opens PptImgActivity with the title, the image list DensityUtils builds from the preview
     * (given null when there are no custom properties) and the source URL.
     */
    private void openImagePreview(final PptCourseEntity course) {
        Intent intent = new Intent(mContext, PptImgActivity.class);
        GlobalTitle global_title = course.getGlobal_title();
        intent.putExtra("title", global_title != null ? global_title.getTitle() : null);
        CustomProperties custom_properties = course.getCustom_properties();
        intent.putExtra("imgList", DensityUtils.getImgList(custom_properties != null ? custom_properties.getPreview() : null));
        intent.putExtra("source", course.getSourceUrl());
        mContext.startActivity(intent);
    }

    /**
     * Does nothing when ads are disabled. Otherwise it binds the overlay manager to this activity
     * with auto-show off, attaches it to the container and then calls showAd.
     */
    private void initGuideOverlay() {
        if (AdConfig.adsDisabled) {
            return;
        }
        GuideOverlayManager manager = GuideOverlayManager.getInstance();
        manager.setActivity(MainActivity.this);
        manager.setAutoShow(false);
        manager.attachTo((FrameLayout) findCachedView(R.id.container));
        showAd();
    }

    /**
     * Index 0 starts SimplePlayer with the title and source URL. Indexes 1 and 2 both download,
     * and i == 1 passes save true, so "分享" shares the file and "下载" only saves it. The dialog
     * closes after any choice.
     */
    private void showActionMenu(final PptCourseEntity course) {

        String[] names = new String[]{
                "观看视频",
                "分享",
                "下载",
        };
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mContext);
        builder.addItems(names,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface di, int i) {
                        if (i == 0) {
                            GlobalTitle global_title = course.getGlobal_title();
                            SimplePlayer.startPlayer(mContext, 
                                    global_title != null ? global_title.getTitle() : null, 
                                    course.getSourceUrl());
                        } else {
                            downloadAndSave(i == 1, course);
                        }
                        di.dismiss();
                    }
                }
        );
        builder.show();
    }


    @Override
    protected void initViews() {
        // Order matters: kemuEntity and the adapter must both exist before loadCourseList runs.
        // The adapter starts with the type current at creation, "ppt" unless changed.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        loadKemuInfo();
        adapter = new PptAdapter(MainActivity.this.type);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stored for onSelectionChanged. With "ppt" or "doc", positions 0 to 2 call
                // openFreeItem and 3 onward call openLockedItem; with "video", every position
                // calls openFreeItem.
                currentCourse = MainActivity.this.adapter.getItem(position);
                // Videos and the first three items take the free path
                if ("video".equals(MainActivity.this.type) || position < 3) {
                    openFreeItem();
                } else {
                    openLockedItem();
                }
            }
        });
        
        RecyclerView list = (RecyclerView) findCachedView(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new ItemSpacingDecoration(2, DensityUtils.dpToPx(mContext, 12.0f), DensityUtils.dpToPx(mContext, 12.0f)));
        list.setAdapter(adapter);
        loadCourseList();
        initGuideOverlay();
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        // Videos get the action menu, posted to the back button so it runs on a later pass of the
        // UI thread's queue; other types open the preview at once. Both paths throw
        // NullPointerException if no course has been tapped.
        if ("video".equals(type)) {

            ((ImageView) findCachedView(R.id.back_btn)).post(new Runnable() {
                @Override
                public final void run() {
                    PptCourseEntity course = currentCourse;
                    Objects.requireNonNull(course);
                    showActionMenu(course);
                }
            });
        } else {
            PptCourseEntity course = currentCourse;
            Objects.requireNonNull(course);
            openImagePreview(course);
        }
    }

    private HashMap<Integer, View> viewCache;

    /**
     * Calls findViewById once per id and reuses the result. A lookup that finds nothing stores
     * null, which get cannot tell from an absent key, so that id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    @Override
    protected void onResume() {
        // Rereads grade and subject and reloads the list, so a choice changed while this screen
        // was hidden shows on return.
        super.onResume();
        loadKemuInfo();
        loadCourseList();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The kejian, jiaoan and video tabs set type to "ppt", "doc" and "video", color the chosen tab
     * #FFFF7031 and the others black, show only its underline, reload and return. kemu, arrow and
     * nianji open ChooseKemuActivity with kemuEntity, and setting opens SettingActivity. Any other
     * id returns, so intent is non-null whenever startActivity is reached.
     */
    public final void onViewClick(View view) {
        int id = view.getId();
        Intent intent = null;
        if (id != R.id.jiaoan) {
            if (id != R.id.kemu && id != R.id.arrow && id != R.id.nianji) {
                switch (id) {
                    case R.id.kejian:

                        ((TextView) findCachedView(R.id.kejian)).setTextColor(Color.parseColor("#FFFF7031"));
                        ((TextView) findCachedView(R.id.jiaoan)).setTextColor(Color.parseColor("#000000"));
                        ((TextView) findCachedView(R.id.video)).setTextColor(Color.parseColor("#000000"));
                        findCachedView(R.id.kejianLine).setVisibility(View.VISIBLE);
                        findCachedView(R.id.jiaoanLine).setVisibility(View.GONE);
                        findCachedView(R.id.videoLine).setVisibility(View.GONE);

                        MainActivity.this.type = "ppt";
                        loadCourseList();
                        return;
                    case R.id.setting:
                        intent = new Intent(mContext, SettingActivity.class);
                        break;
                    case R.id.video:
                        ((TextView) findCachedView(R.id.jiaoan)).setTextColor(Color.parseColor("#000000"));
                        ((TextView) findCachedView(R.id.kejian)).setTextColor(Color.parseColor("#000000"));
                        ((TextView) findCachedView(R.id.video)).setTextColor(Color.parseColor("#FFFF7031"));
                        findCachedView(R.id.kejianLine).setVisibility(View.GONE);
                        findCachedView(R.id.videoLine).setVisibility(View.VISIBLE);
                        findCachedView(R.id.jiaoanLine).setVisibility(View.GONE);

                            MainActivity.this.type = "video";
                            loadCourseList();

                        return;
                    default:
                        return;
                }
            } else {
                intent = new Intent(mContext, ChooseKemuActivity.class);
                intent.putExtra("kemu", kemuEntity);
            }
        } else if (!(kemuEntity.getNianji() == 0 && kemuEntity.getKemu() == 2)) {

            ((TextView) findCachedView(R.id.jiaoan)).setTextColor(Color.parseColor("#FFFF7031"));
            ((TextView) findCachedView(R.id.kejian)).setTextColor(Color.parseColor("#000000"));
            ((TextView) findCachedView(R.id.video)).setTextColor(Color.parseColor("#000000"));
            findCachedView(R.id.kejianLine).setVisibility(View.GONE);
            findCachedView(R.id.jiaoanLine).setVisibility(View.VISIBLE);
            findCachedView(R.id.videoLine).setVisibility(View.GONE);
            type = "doc";
            loadCourseList();
            return;

        } else {
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }

        startActivity(intent);
    }
}
