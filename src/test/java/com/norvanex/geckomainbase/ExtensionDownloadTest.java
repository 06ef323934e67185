package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import browser.service.DownloadService;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.AddonCalls;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 60: an extension's downloads.download goes through the app's download flow. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionDownloadTest {
    @Test
    public void extensionDownloadIsFetchedAndStarted() throws Exception {
        byte[] body = "notes of the day".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/notes.txt", ex -> {
            ex.getResponseHeaders().add("Content-Type", "text/plain");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Opening a link starts the page engine; an add-on with the downloads permission is installed.
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup();
            MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);
            GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saver.xpi");
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
                zip.putNextEntry(new ZipEntry("manifest.json"));
                zip.write(("{\"manifest_version\":2,\"name\":\"Saver\",\"version\":\"1.0\",\"permissions\":[\"downloads\"],"
                        + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"saver@example.org\"}}}").getBytes(StandardCharsets.UTF_8));
            }
            Object[] installed = new Object[1];
            runtime.getWebExtensionController().install("file://" + xpi.getAbsolutePath()).accept(ext -> installed[0] = ext);
            // The user allows the permissions the add-on asks for.
            MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            MainScreen.waitFor(() -> installed[0] != null);

            // The next start of the main screen hands the installed add-ons their delegates.
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup();
            MainScreen.waitFor(() -> AddonCalls.installed("saver@example.org") != null);
            WebExtension saver = AddonCalls.installed("saver@example.org");
            assertNotNull(saver);

            String url = site + "files/notes.txt";
            assertNotNull(AddonCalls.download(saver, url, "notes.txt"));

            Application app = RuntimeEnvironment.getApplication();
            Intent service = null;
            for (int i = 0; i < 150 && service == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                service = shadowOf(app).getNextStartedService();
                if (service != null && !DownloadService.class.getName().equals(service.getComponent().getClassName())) {
                    service = null;
                }
            }
            assertEquals(app.getString(R.string.HomeActivity_addtodownload), ShadowToast.getTextOfLatestToast());
            assertNotNull(service);
            assertTrue(service.getStringExtra("url").contains(url));
        } finally {
            server.stop(0);
        }
    }
}
