package com.norvanex.modulenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

/** K.93: the short-video feed shows the channels the service lists and keeps them for the next start. */
@RunWith(RobolectricTestRunner.class)
public class XspV2ActivityTest {
    @Test
    public void feedShowsTheServiceChannels() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/news/videos", exchange -> {
            byte[] body = "[{\"title\":\"Clips\",\"url\":\"http://127.0.0.1:1/clips\",\"netId\":1}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            SettingsStore.putBoolean("VIDEOXIEYI", true);
            XspV2Activity activity = Robolectric.buildActivity(XspV2Activity.class).setup().get();
            for (int i = 0; i < 250 && activity.newsView.shownList.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, activity.newsView.shownList.size());
            assertEquals("Clips", activity.newsView.shownList.get(0).getTitle());
            assertTrue(SettingsStore.getString("DSPV2LOCALCACHE", "").contains("http://127.0.0.1:1/clips"));
        } finally {
            server.stop(0);
        }
    }
}
