package browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import app.web.FileUtils;

import browser.utils.AriaDownloadUtil;

import cn.vellanex.MainActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.liulishuo.okdownload.OkDownload;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadDatabase;
import unnamed.DownloadEvent2;
import unnamed.DownloadMediaHelper;
import unnamed.HlsDownloader;
import unnamed.KeyedItem;
import unnamed.MediaSegment;
import unnamed.ResultDispatchTask;
import unnamed.VideoDownloadDbHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private static boolean engineReady() {
        try {
            return OkDownload.with() != null;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void startedDownloadWritesTheFile() throws Exception {
        byte[] body = new byte[5000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f/data.bin", ex -> {
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f/data.bin";
            // Opening a link sets up the page engine and, with it, the download engine (BrowserApp.init).
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
            for (int i = 0; i < 200 && !engineReady(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            DownloadV2Bean bean = new DownloadV2Bean(-1, "0", "0", 1, url, "UA", "" + body.length,
                    DownloadMediaHelper.getDownloadDirectory(), "downloading", "data.bin", "", "", "");
            // DownloadUtil hands a confirmed download on this way.
            new AriaDownloadUtil().getInstance(app).startDownload(bean, null, "");
            // A response the page load cached starts the service from a pool thread.
            Intent intent = shadowOf(app).getNextStartedService();
            for (int i = 0; i < 200 && intent == null; i++) {
                Thread.sleep(50);
                intent = shadowOf(app).getNextStartedService();
            }
            assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());

            Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
            // The service keeps a path inside the app's own folder, else uses the downloads folder.
            File file = new File(FileUtils.getDownloadsDir(), "data.bin");
            for (int i = 0; i < 200 && file.length() != body.length; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(body.length, file.length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void twoPicturesStartedTogetherAreBothSaved() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            byte[] body = new byte["a.jpg".equals(name) ? 3000 : 7000];
            server.createContext("/p/" + name, ex -> {
                ex.getResponseHeaders().add("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/";
            // The pictures are written into this folder whether or not it lies in the app's own.
            String dir = FileUtils.getClearDir();
            AriaDownloadUtil util = new AriaDownloadUtil().getInstance(activity);
            // Two pictures of a page saved one right after the other.
            for (String name : new String[]{"a.jpg", "b.jpg"}) {
                util.startDownload(new DownloadV2Bean(-1, "0", "0", 1, base + name, "UA", "0", dir,
                        "downloading", name, "", "", ""), null, "");
            }
            File a = new File(dir, "a.jpg");
            File b = new File(dir, "b.jpg");
            for (int i = 0; i < 200 && (a.length() != 3000 || b.length() != 7000); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(3000, a.length());
            assertEquals(7000, b.length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anHlsSegmentCutOffMidStreamIsNotKept() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serve = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!in.readLine().isEmpty()) {
                }
                // A segment sent in chunks, without a length; the connection drops inside the first chunk.
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Type: video/mp2t\r\nTransfer-Encoding: chunked\r\n\r\n7d0\r\n".getBytes());
                out.write(new byte[1000]);
                out.flush();
            } catch (IOException ignored) {
            }
        });
        serve.start();
        try {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/v/";
            DownloadEvent2 event = new DownloadEvent2(url + "index.m3u8", "Clip", "clip.mp4");
            event.saveDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hls-cut").getPath();
            KeyedItem playlist = new KeyedItem(event.url);
            MediaSegment segment = new MediaSegment();
            segment.url = url + "0.ts";
            playlist.children.add(segment);
            // The job the download's pool runs for each segment.
            new ResultDispatchTask(new HlsDownloader(event, playlist, null), segment, 1).run();
            assertFalse(new File(event.saveDir, segment.getName()).exists());
        } finally {
            server.close();
        }
    }

    @Test
    public void videoDownloadFromTheFirstSchemaKeepsItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // A video download table as the first schema (version 1) left it: no cover, title or group.
        SQLiteDatabase old = app.openOrCreateDatabase("video_download_info.db", 0, null);
        old.execSQL("CREATE TABLE video_download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, video_url TEXT, mime_type TEXT, "
                + "download_time BIGINT, percent REAL, task_state TEXT, video_type TINYINT, cached_length BIGINT, "
                + "total_length BIGINT, cached_ts INTEGER, total_ts INTEGER, completed TINYINT, file_name TEXT Default 0, "
                + "file_path TEXT)");
        old.setVersion(1);
        old.close();
        // The store as DownloadService.initVideoState opens it.
        DownloadDatabase store = new DownloadDatabase();
        store.helper = new VideoDownloadDbHelper(app, "video_download_info.db", null, 4);
        DownloadEvent2 work = new DownloadEvent2("http://127.0.0.1/v/index.m3u8", "Clip", "clip.mp4");
        work.groupName = "Series";
        store.update(work);
        try (Cursor cursor = store.helper.getReadableDatabase().query("video_download_info",
                new String[]{"video_title", "group_name"}, "video_url = ?", new String[]{work.url}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Clip", cursor.getString(0));
            assertEquals("Series", cursor.getString(1));
        }
    }
}
