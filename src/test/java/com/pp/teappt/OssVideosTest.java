/*
 * Opens OssVideosActivity for the "maths" tag against a mock server whose /oss/ path answers with
 * an XML bucket listing, then checks list order, top-bar title and the playing source. The listing
 * comes back off the main thread, so TestSupport.waitFor polls while idling the main looper. Every
 * media player made is collected in players, and its size shows whether anything was set to play
 * at all. The second test covers a stopped server, an empty listing and a screen destroyed before
 * a slow answer arrives.
 */
package com.pp.teappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.teappt.activty.OssVideosActivity;
import com.pp.teappt.adapter.VideoAdapter;
import com.pp.teappt.config.AppConstants;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video list screen over the object storage. */
@RunWith(RobolectricTestRunner.class)
public class OssVideosTest {

    /**
     * Filled by the create listener set in setUp; one entry per MediaPlayer the screen made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The keys come out of order (2, 10, 1) so that a text sort, which would put 10 before 2,
        // is told apart from a number sort.
        server = TestSupport.serve(Map.of("/oss/", "<ListBucketResult><Contents><Key>maths/2.b.mp4</Key></Contents>"
                + "<Contents><Key>maths/10.c.mp4</Key></Contents><Contents><Key>maths/1.a.mp4</Key></Contents></ListBucketResult>"));
    }

    @After
    public void tearDown() throws Exception {
        // The failure test replaces the server with a new one, so this shuts down whichever is
        // current.
        server.shutdown();
    }

    private OssVideosActivity open() {
        // The "maths" tag becomes the listing prefix, as the query check below shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OssVideosActivity.class).putExtra("tag", "maths");
        return Robolectric.buildActivity(OssVideosActivity.class, intent).setup().get();
    }

    private static String title(OssVideosActivity screen) {
        return ((QMUITopBarLayout) screen.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    @Test
    public void videosPlayInNumberOrderAndATapPlaysAnother() throws Exception {
        OssVideosActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // takeRequest gives the first recorded request: the listing, asked with the prefix
        // "maths/" URL-encoded.
        assertEquals("prefix=maths%2F", server.takeRequest().getRequestUrl().encodedQuery());
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        // 1, 2, 10 is the order of the leading numbers.
        assertEquals("1.a.mp4 2.b.mp4 10.c.mp4", adapter.getItem(0).getName() + " " + adapter.getItem(1).getName() + " " + adapter.getItem(2).getName());
        assertEquals("a", title(screen));
        // The first video is loaded at once; its address is OSS_URL followed by the full key.
        assertEquals(DataSource.toDataSource(server.url("/oss/maths/1.a.mp4").toString()), players.get(0).getDataSource());

        // Tapping row 2 selects 10.c.mp4, retitles the screen and makes a second player,
        // players.get(1), which is started.
        TestSupport.row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.selectedPosition);
        assertEquals("c", title(screen));
        assertEquals(DataSource.toDataSource(server.url("/oss/maths/10.c.mp4").toString()), players.get(1).getDataSource());
        assertTrue(players.get(1).isReallyPlaying());
    }

    @Test
    public void unreachableStorageAnEmptyFolderOrALeftScreenPlaysNothing() throws Exception {
        // With the server stopped before opening, the listing request fails on connection.
        server.shutdown();
        OssVideosActivity screen = open();
        // Exactly one dialog is up while the listing is fetched; the wait below holds until the
        // failure closes it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount());
        assertFalse(players.size() > 0);

        // An empty ListBucketResult has no Contents; serve also points OSS_URL at the new server.
        server = TestSupport.serve(Map.of("/oss/", "<ListBucketResult></ListBucketResult>"));
        screen = open();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount());
        assertFalse(players.size() > 0);

        // left before the listing came: no player is made for the closed screen
        MockWebServer slow = new MockWebServer();
        // The 300 ms header delay holds the answer back until after the screen is destroyed.
        slow.enqueue(new MockResponse().setBody("<ListBucketResult><Contents><Key>maths/1.a.mp4</Key></Contents></ListBucketResult>")
                .setHeadersDelay(300, TimeUnit.MILLISECONDS));
        // Set by hand because serve is not used here; this server answers only its one enqueued
        // response.
        AppConstants.OSS_URL = slow.url("/oss/").toString();
        Robolectric.buildActivity(OssVideosActivity.class, new Intent(RuntimeEnvironment.getApplication(), OssVideosActivity.class)
                .putExtra("tag", "maths")).setup().pause().stop().destroy();
        // One second is longer than the 300 ms delay, so the answer has come and been posted; the
        // idle then runs it after destroy.
        Thread.sleep(1000); // the answer is posted to the main looper
        shadowOf(Looper.getMainLooper()).idle();
        slow.shutdown();
        assertFalse(players.size() > 0);
    }
}
