/*
 * Drives MainActivity's course list through Robolectric, tapping rows by position and checking
 * which dialog or activity follows each tap. The locked row 3 is tried without rights, then after
 * an ad the stubbed SDK refuses and one it rewards, then with a vip login. The free row 0 opens
 * PptImgActivity with its extras. After switching to videos, row 3's menu starts SimplePlayer,
 * whose shadow media player is followed. Each test starts from TestSupport.reset and a freshly
 * built MainActivity, so the ad time and login set in one test are cleared for the next.
 */
package com.pp.teappt;

import static com.pp.teappt.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pp.teappt.activty.MainActivity;
import com.pp.teappt.activty.PptImgActivity;
import com.pp.teappt.activty.SimplePlayer;
import com.pp.teappt.ad.BaseActivity;
import com.pp.teappt.loginAndVip.ui.VipDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Opening a course: free and locked items, the slide preview, the video menu and player. */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // setup() runs the activity through create, start and resume, so the list is filled before
        // any tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * TestSupport.row lays the list out tall enough that even a far position has a view holder;
     * idling the main looper afterwards runs whatever the click posted before the caller asserts.
     */
    private void tap(int position) {
        RecyclerView list = main.findViewById(R.id.list);
        TestSupport.row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockedItemsOpenOnlyForVipOrAfterAnAd() throws Exception {
        // With no vip login and no ad watched, tapping row 3 shows the VipDialog instead of
        // starting a screen.
        tap(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so later checks only see what
        // later taps started.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        // the ad button with no ad to show gives no free time
        tap(3);
        // The reward flag is false after reset, so the ad stub answers with a "no ad" error and no
        // free time starts; adShowTime stays 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.showAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, BaseActivity.adShowTime);

        // a watched reward ad opens it, and the next ones for adTimeout
        TTAdSdk.init(main, "test", true, new TTAdSdk.InitCallback() {
            @Override
            public void fail(int code, String message) {
            }

            @Override
            public void success() {
            }
        });
        // The stub rewards only when the SDK init above succeeded and this flag is set; without
        // either, loadRewardVideoAd reports no ad.
        TTAdNative.setRewardAdAvailable(true);
        tap(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.showAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.next(main, PptImgActivity.class);
        // A second tap opens at once, with no dialog, because the watched ad's time has not yet
        // run out.
        tap(3);
        TestSupport.next(main, PptImgActivity.class);

        // Ageing the watched ad by the whole adTimeout (120000 ms after reset) takes away its free
        // time, so the open that follows rests on the vip login.
        BaseActivity.adShowTime = System.currentTimeMillis() - BaseActivity.adTimeout;
        TestSupport.login("{\"username\":\"teacher\",\"isVip\":1}");
        tap(3);
        TestSupport.next(main, PptImgActivity.class);
    }

    @Test
    public void aFreeSlideCourseOpensItsPreview() {
        // Row 0 is free; peekNextStartedActivity reads the intent without removing it, so
        // TestSupport.next below can still take it.
        tap(0);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("一年级语文 第1课 课件", intent.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8090/course/ppt/00-1.pptx", intent.getStringExtra("source"));
        // The two-image list in the intent becomes the preview's two list rows.
        assertEquals(2, intent.getStringArrayListExtra("imgList").size());
        PptImgActivity preview = TestSupport.next(main, PptImgActivity.class);
        assertEquals("一年级语文 第1课 课件", ((QMUITopBarLayout) preview.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void aVideoCourseOpensTheMenuAndPlays() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer made during the test has its shadow collected here, so the player can
        // be inspected after SimplePlayer builds it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Each source gets a 60000 ms duration and a 0 ms preparation delay; without media info
        // the shadow has nothing for the source and setting it fails.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Switches the list from slides to videos before row 3 is tapped.
        main.findViewById(R.id.video).performClick();
        tap(3); // videos are all free
        // The menu item is reached through its label: the click goes to the label's parent, the
        // row holding it.
        Dialog menu = ShadowDialog.getLatestDialog();
        ((View) findText(menu.getWindow().getDecorView(), "观看视频").getParent()).performClick();
        SimplePlayer player = TestSupport.next(main, SimplePlayer.class);
        assertEquals("一年级语文 第4课 视频", ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        // The first player created is compared by a Robolectric DataSource built from the same URL
        // string.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8090/course/video/00-4.mp4"), players.get(0).getDataSource());
        // Preparation completes on the main looper, so the player only counts as really playing
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(0).isReallyPlaying());

        // back leaves full screen first
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        findText(player.getWindow().getDecorView(), "全屏").performClick();
        assertTrue(video.isFullScreen());
        // Back while in full screen leaves full screen and does not finish the activity.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
    }
}
