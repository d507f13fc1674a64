/*
 * Drives MainActivity and ChooseKemuActivity under Robolectric to check that the kejian, jiaoan
 * and video tabs each fill the list with courses of the chosen grade and subject, that the chosen
 * tab is marked, and that the choice is kept in PrefsHelper. Each test starts from
 * TestSupport.reset. A choice saved elsewhere reaches a running main screen only when it is paused
 * and resumed. The last test walks every grade, subject and tab and checks that the first course's
 * source file exists under stubs/server/files.
 */
package com.pp.teappt;

import static com.pp.teappt.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.teappt.activty.ChooseKemuActivity;
import com.pp.teappt.adapter.PptAdapter;
import com.pp.teappt.activty.MainActivity;
import com.pp.teappt.download.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The main screen's tabs and the grade and subject choice. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Reads the title of the list's first row; the tests compare it to learn which grade, subject
     * and tab the list now shows.
     */
    private static String firstTitle(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list);
        return ((TextView) TestSupport.row(list, 0).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void tabsSwitchTheListAndTheUnderline() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("一年级", ((TextView) main.findViewById(R.id.nianji)).getText().toString());
        assertEquals("一年级语文 第1课 课件", firstTitle(main));

        main.findViewById(R.id.jiaoan).performClick();
        assertEquals("一年级语文 第1课 教案", firstTitle(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.jiaoanLine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.kejianLine).getVisibility());

        main.findViewById(R.id.video).performClick();
        assertEquals("一年级语文 第1课 视频", firstTitle(main));
        // The selected tab's text takes the accent colour FFFF7031.
        assertEquals(Color.parseColor("#FFFF7031"), ((TextView) main.findViewById(R.id.video)).getCurrentTextColor());

        // no lesson plans for grade one English: chosen while on that tab, the list empties
        main.findViewById(R.id.jiaoan).performClick();
        // Subject index 2 is English; saving it while the jiaoan tab is open and then pausing and
        // resuming lets the screen pick it up, which empties the list.
        PrefsHelper.getInstance().save("kemu", 2);
        controller.pause().resume();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount());
        // A fresh screen starts on the kejian tab with that choice; clicking jiaoan there only
        // shows the no-data toast and leaves its underline hidden.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.jiaoan).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.jiaoanLine).getVisibility());
    }

    @Test
    public void completeStoresTheChoiceAndResetDoesNot() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.kemu).performClick();
        ChooseKemuActivity choose = TestSupport.next(main, ChooseKemuActivity.class);
        // The clicked grade turns the accent colour while the others stay black, and the header
        // shows the grade chosen so far.
        choose.findViewById(R.id.nj2).performClick();
        choose.findViewById(R.id.shuxue).performClick();
        assertEquals(Color.parseColor("#FFFF7031"), ((TextView) choose.findViewById(R.id.nj2)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) choose.findViewById(R.id.nj1)).getCurrentTextColor());
        assertEquals("二年级", ((TextView) choose.findViewById(R.id.nianji)).getText().toString());
        assertNotNull(findText(choose.getWindow().getDecorView(), "完成"));
        choose.findViewById(R.id.complete).performClick();
        assertTrue(choose.isFinishing());

        // The completed choice reaches the running main screen only through this pause and resume.
        controller.pause().resume();
        assertEquals("二年级", ((TextView) main.findViewById(R.id.nianji)).getText().toString());
        assertEquals("数学", ((TextView) main.findViewById(R.id.kemu)).getText().toString());
        assertEquals("二年级数学 第1课 课件", firstTitle(main));

        main.findViewById(R.id.nianji).performClick();
        choose = TestSupport.next(main, ChooseKemuActivity.class);
        choose.findViewById(R.id.nj6).performClick();
        // Reset leaves without storing, so nianji stays 1, the index saved for the second grade by
        // the earlier complete, and not the sixth grade just clicked.
        choose.findViewById(R.id.reset).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(1, PrefsHelper.getInstance().getInt("nianji", 0));
    }

    @Test
    public void everyChoiceListsItsOwnCoursesWithServedFiles() {
        String[] grades = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
        String[] subjects = {"语文", "数学", "英语"};
        int[] tabs = {R.id.kejian, R.id.jiaoan, R.id.video};
        // Six grades times three subjects times three tabs gives 54 cases, less the one skipped
        // below, so 53 lists are checked.
        for (int nianji = 0; nianji < 6; nianji++) {
            for (int kemu = 0; kemu < 3; kemu++) {
                PrefsHelper.getInstance().save("nianji", nianji);
                PrefsHelper.getInstance().save("kemu", kemu);
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                for (int tab : tabs) {
                    if (tab == R.id.jiaoan && nianji == 0 && kemu == 2) continue; // 暂无数据, tested above
                    main.findViewById(tab).performClick();
                    String title = firstTitle(main);
                    assertTrue(title, title.startsWith(grades[nianji] + subjects[kemu]));
                    RecyclerView list = main.findViewById(R.id.list);
                    String url = ((PptAdapter) list.getAdapter()).getItem(0).getSourceUrl();
                    // The URL's part from /course/ on must name a served file, e.g. a URL ending
                    // in /course/a.pptx needs stubs/server/files/course/a.pptx.
                    assertTrue(url, new File("stubs/server/files", url.substring(url.indexOf("/course/"))).isFile());
                }
            }
        }
    }
}
