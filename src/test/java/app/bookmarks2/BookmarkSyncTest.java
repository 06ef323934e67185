package app.bookmarks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.BookmarkStore;
import app.web.StringCipher;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.vellanex.ViewFinder;
import settings.SettingsStore;
import unnamed.BookmarkDao;
import unnamed.MmkvPrefs;

/**
 * 51: a signed-in user's bookmarks go to the app's own server encrypted (local to cloud), a merge brings back the
 * cloud's bookmarks and uploads the result, and cloud to local replaces the local ones with a chosen cloud copy; all from the
 * bookmark layer's sync sheet (and one unforced sync), against a local server standing in for the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookmarkSyncTest {
    private static final String A = "https://a.test/";
    private static final String B = "https://b.test/";
    private static final String C = "https://c.test/";

    @After
    public void removeRows() {
        BookmarkDao.deleteAll();
        SettingsStore.remove("SERVERBASEURL");
        MmkvPrefs.putString("UserPreference_loginmsg", "");
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The content of the multipart part named "file". */
    private static String filePart(String body) {
        int at = body.indexOf("name=\"file\"");
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n--", start));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static TreeSet<String> localUrls() {
        TreeSet<String> urls = new TreeSet<>();
        for (NewBookmarkBean b : BookmarkStore.getUrlBookmarks()) {
            urls.add(b.getUrl());
        }
        return urls;
    }

    /** Waits until the folder's sync status no longer says a sync is running. */
    private static void waitForSyncEnd(AppCompatActivity host) throws InterruptedException {
        String syncing = host.getString(R.string.history_syncing);
        waitFor(() -> {
            TextView status = host.getWindow().getDecorView().findViewById(R.id.tv_sync_status);
            return status != null && !syncing.contentEquals(status.getText());
        });
    }

    /** Opens the sync sheet from the bookmark folder's sync status and taps one of its actions. */
    private static void syncSheet(AppCompatActivity host, int action) throws InterruptedException {
        View decor = host.getWindow().getDecorView();
        View status = decor.findViewById(R.id.ll_sync_status);
        assertNotNull("sync status shown", status);
        status.performClick();
        waitFor(() -> decor.findViewById(action) != null && decor.findViewById(action).isShown());
        decor.findViewById(action).performClick();
    }

    @Test
    public void localToCloudMergeAndCloudToLocal() throws Exception {
        List<String> uploads = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/bookmark/upload", ex -> {
            synchronized (uploads) {
                uploads.add(filePart(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
            }
            reply(ex, "{\"code\":1,\"msg\":\"ok\"}");
        });
        // The cloud copy is the first file uploaded.
        server.createContext("/files/first.txt", ex -> reply(ex, uploads.get(0)));
        server.createContext("/api/bookmark/state", ex -> reply(ex, base + "/files/first.txt#cloudhash#1"));
        server.createContext("/api/bookmark/list", ex -> reply(ex,
                "[{\"url\":\"" + base + "/files/first.txt\",\"device\":\"Tablet\",\"timedesc\":\"today\",\"bcount\":2}]"));
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", base + "/");
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k1\",\"bookkey\":\"b1\",\"nickname\":\"ann\"}");
            BookmarkDao.deleteAll();
            BookmarkDao.addBookmark("A", A, "0");
            BookmarkDao.addBookmark("B", B, "0");
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            new BookmarkLayer(host, false).closeLayer();
            // The layer's home: the "mobile bookmarks" card opens that folder, whose top bar shows the sync status.
            String mobile = host.getString(R.string.mobile_bookmarks);
            View[] card = new View[1];
            waitFor(() -> (card[0] = rowWithText(host.getWindow().getDecorView(), mobile)) != null);
            assertNotNull("mobile bookmarks card", card[0]);
            card[0].performClick();
            waitFor(() -> host.getWindow().getDecorView().findViewById(R.id.ll_sync_status) != null);

            // Local to cloud: the bookmarks reach the server encrypted with the user's bookmark key.
            syncSheet(host, R.id.btn_local_to_cloud);
            waitFor(() -> !uploads.isEmpty());
            waitForSyncEnd(host);
            assertEquals(1, uploads.size());
            assertTrue(uploads.get(0), !uploads.get(0).contains(A));
            String plain = new StringCipher("b1msjs").decrypt(uploads.get(0));
            assertTrue(plain, plain.contains(A) && plain.contains(B));

            // Merge: this device lost B; the cloud copy brings it back.
            BookmarkDao.deleteByUrl(B);
            assertEquals(new TreeSet<>(List.of(A)), localUrls());
            syncSheet(host, R.id.btn_merge_sync);
            waitFor(() -> localUrls().contains(B));
            assertEquals(new TreeSet<>(List.of(A, B)), localUrls());
            waitFor(() -> uploads.size() == 2);
            assertEquals("the merged bookmarks go up again", 2, uploads.size());
            waitForSyncEnd(host);

            // Cloud to local: the chosen cloud copy replaces this device's bookmarks.
            BookmarkDao.deleteAll();
            BookmarkDao.addBookmark("C", C, "0");
            syncSheet(host, R.id.btn_cloud_to_local);
            View[] row = new View[1];
            waitFor(() -> (row[0] = rowWithText(host.getWindow().getDecorView(), "Tablet")) != null);
            assertNotNull("cloud copy listed", row[0]);
            View backupsTitle = ViewFinder.withText(host.getWindow().getDecorView(), host.getString(R.string.bookmark_cloud_backups));
            assertNotNull(((android.widget.ImageView) ((View) backupsTitle.getParent()).findViewById(R.id.iv_close)).getDrawable());
            View icon = row[0].findViewById(R.id.fl_icon_container), name = row[0].findViewById(R.id.tv_device_name);
            TextView count = row[0].findViewById(R.id.tv_bookmark_count);
            assertTrue("device name beside its icon, the count beside it, the time under it", icon.getRight() <= name.getLeft()
                    && name.getRight() <= count.getLeft() && name.getBottom() <= row[0].findViewById(R.id.tv_backup_time).getTop());
            java.awt.image.BufferedImage tag = javax.imageio.ImageIO.read(host.getResources().openRawResource(shadowOf(count.getBackground()).getCreatedFromResId()));
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(count.getCurrentTextColor(), tag.getRGB(0, 0)) >= 3);
            row[0].performClick();
            waitFor(() -> localUrls().contains(A) && !localUrls().contains(C));
            assertEquals(new TreeSet<>(List.of(A, B)), localUrls());

            // An unforced sync that finds only a cloud addition merges it and sends the result up again.
            BookmarkDao.deleteByUrl(B);
            SettingsStore.putString("LASTUPLOADBOOKTIMEv2", "0");
            app.bookmark.BookmarkSync.syncBookmarks(host, false, null, null);
            waitFor(() -> uploads.size() == 3);
            assertEquals(new TreeSet<>(List.of(A, B)), localUrls());
            assertEquals("the merged bookmarks go up again", 3, uploads.size());
        } finally {
            server.stop(0);
        }
    }

    /** The list row (child of a RecyclerView) holding a shown TextView with the text. */
    private static View rowWithText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = rowWithText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
