package com.norvanex.modulecomom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvanex.modulebase.globalvariable.GlobalKeys;
import com.norvanex.moduleplayer.activitys.VideoActivity;
import com.norvanex.moduleplayer.videocontroller.component.StandardTitleView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.bookmark.ActivityLauncher;
import settings.SettingsStore;
import unnamed.MmkvPrefs;

/** 105 + 104: the player's cast button resolves the video's address and offers the share actions; "push to the TV app" sends it to the user's account. */
@RunWith(RobolectricTestRunner.class)
public class ShareActionHandlerTest {
    @After
    public void tearDown() {
        SettingsStore.remove("SERVERBASEURL");
        SettingsStore.remove(GlobalKeys.SHOW_INSTALL_PROMPT);
        MmkvPrefs.removeKey("UserPreference_loginmsg");
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void castButtonPushesTheVideoToTheUsersTv() throws Exception {
        String[] form = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.createContext("/api/together/submit", ex -> {
            form[0] = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] body = "success".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            SettingsStore.putString("SERVERBASEURL", base);
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k1\",\"nickname\":\"ann\"}");
            String url = base + "clip.mp4";
            ShadowChoreographer.setPaused(true);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityLauncher.openFullVideo(page, url, "Clip");
            VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            StandardTitleView title = find(activity.getWindow().getDecorView(), StandardTitleView.class);
            title.findViewById(com.norvanex.moduleplayer.R.id.iv_dlna).performClick();
            View push = null;
            for (int i = 0; i < 150 && push == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Dialog sheet = ShadowDialog.getLatestDialog();
                push = sheet == null ? null : withText(sheet.getWindow().getDecorView(), activity.getString(R.string.touping3));
            }
            assertNotNull("share sheet with the TV app item", push);
            ((View) push.getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // First time: the install prompt; "push" sends it.
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.push)).performClick();
            for (int i = 0; i < 150 && form[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertNotNull(form[0]);
            assertTrue(form[0], form[0].contains("key=k1") && form[0].contains("/clip.mp4"));
        } finally {
            server.stop(0);
        }
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
