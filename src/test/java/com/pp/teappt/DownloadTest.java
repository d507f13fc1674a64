/*
 * Exercises PptImgActivity's more menu and DownloadActivity against a MockWebServer that serves
 * two small files. A download needs the MANAGE_EXTERNAL_STORAGE grant, writes the body under the
 * app's pictures directory and records a DownloadEntity in LitePal; sharing afterwards opens a
 * chooser without a second request, and a row on the downloads screen opens the slides again. A
 * refused connection, a refused permission, an error status or a cut-off body must leave no file
 * and no record, and a course without title or preview images must still be saved.
 */
package com.pp.teappt;

import static com.pp.teappt.TestSupport.findText;
import static com.pp.teappt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pp.teappt.activty.DownloadActivity;
import com.pp.teappt.activty.MainActivity;
import com.pp.teappt.activty.PptImgActivity;
import com.pp.teappt.adapter.PptAdapter;
import com.pp.teappt.entity.DownloadEntity;
import com.pp.teappt.entity.PptCourseEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Download, share and my downloads, from the slide preview's more menu. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Started fresh in setUp and shut down in tearDown, so each test's request count starts at
     * zero.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.serve(Map.of("/files/lesson.pptx", "slides", "/files/video.mp4", "frames"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Opens the slide preview for a source URL with one slide image; the overload below lets a
     * test pass an empty image list.
     */
    private PptImgActivity preview(String source) {
        return preview(source, List.of("http://127.0.0.1/slide1.png"));
    }

    private PptImgActivity preview(String source, List<String> images) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptImgActivity.class);
        intent.putExtra("title", "第1课");
        intent.putExtra("source", source);
        intent.putStringArrayListExtra("imgList", new ArrayList<>(images));
        return Robolectric.buildActivity(PptImgActivity.class, intent).setup().get();
    }

    /**
     * Finds the text in the latest dialog and clicks its parent view, the one the test treats as
     * the item's clickable row.
     */
    private static void choose(String item) {
        ((View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).getParent()).performClick();
    }

    /**
     * The title bar's right icon opens the more menu as a dialog, from which choose then picks the
     * item.
     */
    private void moreMenu(PptImgActivity screen, String item) {
        screen.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        choose(item);
    }

    @Test
    public void downloadSavesTheFileAndListsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        PptImgActivity screen = preview(server.url("/files/lesson.pptx").toString());
        moreMenu(screen, "下载");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file takes the URL's last path segment as its name, here lesson.pptx.
        File file = new File(App.getContext().getPicturesDir(), "lesson.pptx");
        assertEquals("slides", new String(Files.readAllBytes(file.toPath())));
        assertEquals(file.getPath(), LitePal.findAll(DownloadEntity.class).get(0).getLocalPath());

        // the file is there now: sharing reuses it without the network
        moreMenu(screen, "分享");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        // Still one request in total: the share reused the downloaded file instead of fetching it
        // again.
        assertEquals(1, server.getRequestCount());

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        TestSupport.row(list, 0).performClick();
        choose("查看");
        // 查看 starts PptImgActivity with the image list that was stored along with the download.
        Intent view = shadowOf(downloads).getNextStartedActivity();
        assertEquals(PptImgActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("http://127.0.0.1/slide1.png", view.getStringArrayListExtra("imgList").get(0));
    }

    @Test
    public void aFailedDownloadOrARefusedFolderSavesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A server started and then shut down yields a URL on a port that refuses connections, so
        // the download fails at once.
        MockWebServer closed = new MockWebServer();
        closed.start();
        String url = closed.url("/files/gone.pptx").toString();
        closed.shutdown();
        moreMenu(preview(url), "下载");
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading is hidden

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        moreMenu(preview(server.url("/files/lesson.pptx").toString()), "下载");
        waitFor(() -> "无法访问本地文件夹".equals(ShadowToast.getTextOfLatestToast()));
        // With the permission denied the server is never asked, so neither a file nor a record can
        // appear.
        assertEquals(0, server.getRequestCount());
        assertTrue(LitePal.findAll(DownloadEntity.class).isEmpty());

        // an error status, or a connection cut off in the body, leaves no file to be reused
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A 100000-byte body cut off partway makes the client fail mid-body, after part of the
        // file may already have been written.
        MockWebServer cut = new MockWebServer();
        cut.enqueue(new MockResponse().setBody("x".repeat(100000))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        // missing.pptx is not among the served paths, so that URL gets an error status; the other
        // hits the cut connection.
        for (String failing : new String[]{server.url("/files/missing.pptx").toString(), cut.url("/files/cut.pptx").toString()}) {
            // Clearing the last toast keeps the wait below from passing on the previous round's
            // failure message.
            ShadowToast.reset();
            moreMenu(preview(failing), "下载");
            waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            // The substring keeps the leading slash, e.g. /missing.pptx, which File still treats
            // as a child name of the pictures directory.
            assertFalse(new File(App.getContext().getPicturesDir(), failing.substring(failing.lastIndexOf('/'))).exists());
        }
        cut.shutdown();
        assertTrue(LitePal.findAll(DownloadEntity.class).isEmpty());
    }

    @Test
    public void aCourseWithoutTitleOrPreviewFramesIsSavedToo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.video).performClick();
        RecyclerView list = main.findViewById(R.id.list);
        ((PptAdapter) list.getAdapter()).setList(List.of(new Gson().fromJson("{\"ti_items\": [{\"ti_is_source_file\": true, \"ti_storage\": \""
                + server.url("/files/video.mp4") + "\"}]}", PptCourseEntity.class)));
        TestSupport.row(list, 0).performClick();
        // Idling the main looper shows the dialog that the row click opens, before choose searches
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        choose("下载");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the slide preview of such a course has no images
        moreMenu(preview(server.url("/files/lesson.pptx").toString(), List.of()), "下载");
        // Two records means this save joined the video saved above.
        waitFor(() -> LitePal.findAll(DownloadEntity.class).size() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
