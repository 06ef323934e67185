package com.norvanex.moduleplayer.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.norvanex.moduleplayer.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.MmkvPrefs;

/** K.89: a signed-in user's video link is registered for watching together and a share code comes back. */
@RunWith(RobolectricTestRunner.class)
public class ToogetherPlayActivityTest {
    @Test
    public void aSharedLinkGetsACodeToPassOn() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String[] form = new String[1];
        server.createContext("/index.php/api/Together/set", exchange -> {
            form[0] = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] body = "{\"msg\":\"success\",\"userid\":\"42\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k1\",\"nickname\":\"ann\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToogetherPlayActivity.class)
                    .putExtra("togetherurl", "https://video.example/v.mp4");
            ToogetherPlayActivity activity = Robolectric.buildActivity(ToogetherPlayActivity.class, intent).setup().get();
            for (int i = 0; i < 250 && activity.shareLink == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(form[0], form[0].contains("key=k1") && form[0].contains("url=https://video.example/v.mp4"));
            assertTrue(activity.shareLink, activity.shareLink.startsWith("yjv://vip:8888/together?userid=42&sign="));
            String code = Base64.encodeToString(activity.shareLink.getBytes(), 0);
            assertTrue(activity.kouLingText.getText().toString().contains(code));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_see).getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
