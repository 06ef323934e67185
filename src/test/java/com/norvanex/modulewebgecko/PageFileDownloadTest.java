package com.norvanex.modulewebgecko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import app.web.FileUtils;

import browser.service.DownloadService;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulecommon.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoSession;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadDialog;

/** 55: a link to a file on a page asks where to save it and downloads it; the tab stays on the page. */
@RunWith(RobolectricTestRunner.class)
public class PageFileDownloadTest {
    private HttpServer server;
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
        server.stop(0);
    }

    @Test
    public void fileLinkAsksWhereToSaveAndDownloads() throws Exception {
        byte[] zip = new byte[3000];
        for (int i = 0; i < zip.length; i++) zip[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", ex -> send(ex, "text/html", "<a href=\"files/report.zip\">report</a>"
                .getBytes(StandardCharsets.UTF_8)));
        server.createContext("/files/report.zip", ex -> send(ex, "application/zip", zip));
        server.start();
        String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        activity = MainScreen.openPage(site + "page.html");
        custom.YjWebView tab = (custom.YjWebView) activity.getCurrentTab();
        MainScreen.waitFor(() -> (site + "page.html").equals(tab.getUrl()));
        assertEquals(site + "page.html", tab.getUrl());

        // The user follows the page's link: the engine loads it in the tab (the stand-in draws no link to tap).
        ((GeckoWebEngine) tab.getCurrentChild()).session.load(new GeckoSession.Loader().uri(site + "files/report.zip"));
        DownloadDialog dialog = DownloadDialog.getInstance(activity);
        MainScreen.waitFor(dialog::isShowing);
        assertTrue(dialog.isShowing());
        assertEquals("report.zip", ((EditText) dialog.mMDrawercontentView.findViewById(R.id.down_name)).getText().toString());
        assertEquals(site + "page.html", tab.getUrl());

        dialog.mMDrawercontentView.findViewById(R.id.ml_download).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] service = new Intent[1];
        MainScreen.waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull(service[0]);
        assertEquals(DownloadService.class.getName(), service[0].getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service[0]).create().startCommand(0, 1);
        File file = new File(FileUtils.getDownloadsDir(), "report.zip");
        MainScreen.waitFor(() -> file.length() == zip.length);
        assertEquals(zip.length, file.length());
    }

    private static void send(com.sun.net.httpserver.HttpExchange ex, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
