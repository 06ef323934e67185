package com.norvanex.moduleplayer.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.videocontroller.component.StandardTitleView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.bookmark.ActivityLauncher;
import unnamed.AppPrefs;
import unnamed.MmkvPrefs;

/** K.89: a signed-in user's video link is registered for watching together and a share code comes back. */
@RunWith(RobolectricTestRunner.class)
public class ToogetherPlayActivityTest {
    @Test
    public void aSharedLinkGetsACodeToPassOn() throws Exception {
        String[] form = new String[1];
        HttpServer server = signedInWithTogetherServer(form);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToogetherPlayActivity.class)
                    .putExtra("togetherurl", "https://video.example/v.mp4");
            ToogetherPlayActivity activity = openAndWaitForCode(intent);

            assertTrue(form[0], form[0].contains("key=k1") && form[0].contains("url=https://video.example/v.mp4"));
            assertTrue(activity.shareLink, activity.shareLink.startsWith("yjv://vip:8888/together?userid=42&sign="));
            String code = Base64.encodeToString(activity.shareLink.getBytes(), 0);
            assertTrue(activity.kouLingText.getText().toString().contains(code));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_see).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    /** The player's together button opens the screen; with the code back, its help, share, copy and watch buttons show, named. */
    @Test
    public void thePlayersTogetherButtonShowsNamedShareButtons() throws Exception {
        HttpServer server = signedInWithTogetherServer(new String[1]);
        try {
            String video = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
            ShadowChoreographer.setPaused(true);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityLauncher.openFullVideo(page, video, "Clip");
            VideoActivity player = Robolectric.buildActivity(VideoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            while (shadowOf(player).getNextStartedActivity() != null) {
                // the player's own start-up requests (permissions) are not the together screen
            }
            View title = titleBar(player.getWindow().getDecorView());
            assertNotNull(((ImageView) title.findViewById(R.id.tv_room)).getDrawable());
            title.findViewById(R.id.tv_room).performClick();
            Intent open = null;
            for (int i = 0; i < 150 && open == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                open = shadowOf(player).getNextStartedActivity();
            }
            assertEquals(ToogetherPlayActivity.class.getName(), open.getComponent().getClassName());
            ShadowChoreographer.setPaused(false);
            ToogetherPlayActivity activity = openAndWaitForCode(open);

            int[] buttons = {R.id.tv_que, R.id.tv_qr_action, R.id.tv_copy_action, R.id.tv_see};
            int[] labels = {R.string.help, R.string.share, R.string.copy, R.string.goroom};
            for (int i = 0; i < buttons.length; i++) {
                TextView button = activity.findViewById(buttons[i]);
                String name = activity.getResources().getResourceEntryName(buttons[i]);
                assertTrue(name, button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
                assertEquals(name, activity.getString(labels[i]), button.getText().toString());
            }
        } finally {
            server.stop(0);
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A signed-in user and a server that registers any link (its form goes to {@code form}) and serves the video. */
    private static HttpServer signedInWithTogetherServer(String[] form) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Together/set", exchange -> {
            form[0] = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] body = "{\"msg\":\"success\",\"userid\":\"42\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
        MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k1\",\"nickname\":\"ann\"}");
        return server;
    }

    /** The player's title bar (StandardTitleView), which holds its together button. */
    private static View titleBar(View view) {
        if (view instanceof StandardTitleView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titleBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ToogetherPlayActivity openAndWaitForCode(Intent intent) throws InterruptedException {
        ToogetherPlayActivity activity = Robolectric.buildActivity(ToogetherPlayActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && activity.shareLink == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return activity;
    }
}
