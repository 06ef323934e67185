package com.norvanex.modulecommon.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.activitys.VipActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import settings.SettingsStore;
import unnamed.AppSettings;
import unnamed.MmkvPrefs;

/**
 * 97: a member's cast panel (VipActivity with "dlanurl") shows the account's cast address from the app's server,
 * and its send button pushes the page URL there under the account's key; against a local server standing in for
 * the app's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DlanDialogTest {
    @After
    public void reset() {
        SettingsStore.remove("SERVERBASEURL");
        MmkvPrefs.putString("UserPreference_loginmsg", "");
        AppSettings.getInstance().flagV = 0;
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void pageUrlIsPushedToTheAccountsCastAddress() throws Exception {
        String page = "https://video.example/watch/1.mp4";
        String[] push = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String castAddress = base + "/cast/k1";
        server.createContext("/api/dlan/url", ex -> reply(ex, "{\"url\":\"" + castAddress + "\"}"));
        server.createContext("/api/dlan/push", ex -> {
            push[0] = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            reply(ex, "{\"msg\":\"success\"}");
        });
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", base + "/");
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k1\",\"nickname\":\"ann\"}");
            AppSettings.getInstance().flagV = (int) (System.currentTimeMillis() / 1000) + 3600;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class).putExtra("dlanurl", page);
            VipActivity activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
            ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(activity.getWindowManager());
            View[] panel = new View[1];
            waitFor(() -> {
                for (View v : windows.getViews()) {
                    if (v.findViewById(R.id.tv_url) != null) panel[0] = v;
                }
                return panel[0] != null
                        && castAddress.contentEquals(((TextView) panel[0].findViewById(R.id.tv_url)).getText());
            });
            assertNotNull("cast panel shown", panel[0]);
            assertEquals(castAddress, ((TextView) panel[0].findViewById(R.id.tv_url)).getText().toString());
            assertEquals(page, ((TextView) panel[0].findViewById(R.id.et_url)).getText().toString());

            panel[0].findViewById(R.id.tv_ok).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertNotNull("push sent", push[0]);
            assertTrue(push[0], push[0].contains("key=k1") && push[0].contains("url=" + page));
            assertEquals(activity.getString(R.string.dlansuccess), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }
}
