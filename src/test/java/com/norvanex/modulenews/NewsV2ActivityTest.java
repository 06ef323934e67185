package com.norvanex.modulenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class NewsV2ActivityTest {
    @Test
    public void firstOpenAsksForConsentAndAgreeingIsStored() {
        NewsV2Activity activity = Robolectric.buildActivity(NewsV2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.newsView);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(android.R.id.button1).performClick();
        assertFalse(consent.isShowing());
        assertTrue(MmkvPrefs.getBoolean("NEWSXIEYI", false));
        assertFalse(activity.isFinishing());
    }

    /** The feed's channels come from the cloud API (here a server on this machine) and become the screen's tabs. */
    @Test
    public void channelsFromTheServerBecomeTabs() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Newso/newv2", exchange -> {
            byte[] body = ("[{\"title\":\"Tech\",\"url\":\"https://news.example/tech\",\"netId\":1},"
                    + "{\"title\":\"Sport\",\"url\":\"https://news.example/sport\",\"netId\":2}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MmkvPrefs.putBoolean("NEWSXIEYI", true);
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            NewsV2Activity activity = Robolectric.buildActivity(NewsV2Activity.class).setup().get();
            long end = System.currentTimeMillis() + 10000;
            while (activity.newsView.tabGroup.getChildCount() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, activity.newsView.tabGroup.getChildCount());
            assertEquals("Sport", ((TextView) activity.newsView.tabGroup.getChildAt(1)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
