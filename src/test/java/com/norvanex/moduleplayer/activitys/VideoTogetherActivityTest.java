package com.norvanex.moduleplayer.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.DanmuEvent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppPrefs;
import unnamed.DialogBuilder;
import unnamed.EventDispatcher;
import unnamed.MmkvPrefs;

/** K.89: a guest opening a shared watch-together link joins the room and follows its position and danmus. */
@RunWith(RobolectricTestRunner.class)
public class VideoTogetherActivityTest {
    static void reply(HttpServer server, String path, String json, Map<String, String> forms) {
        server.createContext("/index.php/api" + path, exchange -> {
            forms.put(path, URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Test
    public void aGuestJoinsTheRoomAndFollowsIt() throws Exception {
        String video = "https://video.example/v.mp4";
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(600000, 0));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Map<String, String> forms = new ConcurrentHashMap<>();
        reply(server, "/Together/set", "{\"msg\":\"success\",\"userid\":\"42\"}", forms);
        reply(server, "/Together/getroom", "{\"msg\":\"success\",\"roomid\":7}", forms);
        reply(server, "/Together/getPositionv2", "{\"msg\":\"success\",\"positon\":120000,\"list\":[{\"id\":5,\"content\":\"ann:hi\"}]}", forms);
        reply(server, "/Together/senddanmu", "{\"msg\":\"success\"}", forms);
        server.start();
        try {
            AppPrefs.putString2("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            // ann shares her video and opens the room...
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k1\",\"nickname\":\"ann\"}");
            Intent share = new Intent(RuntimeEnvironment.getApplication(), ToogetherPlayActivity.class)
                    .putExtra("togetherurl", video);
            ToogetherPlayActivity sharer = Robolectric.buildActivity(ToogetherPlayActivity.class, share).setup().get();
            for (int i = 0; i < 250 && sharer.shareLink == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            sharer.findViewById(R.id.tv_see).performClick();
            Intent open = shadowOf(sharer).getNextStartedActivity();
            assertEquals(VideoTogetherActivity.class.getName(), open.getComponent().getClassName());

            // ...and bob opens the same link.
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k2\",\"nickname\":\"bob\"}");
            ActivityController<VideoTogetherActivity> controller = Robolectric.buildActivity(VideoTogetherActivity.class, open).setup();
            VideoTogetherActivity room = controller.get();
            for (int i = 0; i < 250 && (room.danmuList.isEmpty() || room.playerView.getCurrentPosition() < 120000); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }

            String join = forms.get("/Together/getroom");
            assertTrue(join, join.contains("url=" + video) && join.contains("userid=42") && join.contains("name=bob") && join.contains("isadmin=1"));
            assertFalse(room.isOwner);
            assertEquals(7, room.roomId);
            assertTrue(forms.get("/Together/getPositionv2"), forms.get("/Together/getPositionv2").contains("roomid=7"));
            assertEquals(video, room.playerView.getUrl());
            assertTrue("" + room.playerView.getCurrentPosition(), room.playerView.getCurrentPosition() >= 120000);
            assertEquals("ann:hi", room.danmuList.get(0).getContent());
            assertEquals(5, room.startId);

            // The room's title bar is one row: back, the named danmu and sync toggles, small window and more.
            room.controller.show();
            shadowOf(Looper.getMainLooper()).idle();
            int top = room.findViewById(R.id.back).getTop();
            for (int id : new int[]{R.id.back, R.id.iv_small, R.id.iv_more}) {
                ImageView button = room.findViewById(id);
                assertTrue(button.isShown() && button.getTop() == top && button.getDrawable() != null);
            }
            assertEquals(room.getString(R.string.sync), ((TextView) room.findViewById(R.id.tv_toggle_sync)).getText().toString());

            // The control bar's danmu button opens the input dialog; bob's danmu goes to the room.
            EventDispatcher.getDefault().post(new DanmuEvent());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            DialogBuilder.inputView.setText("hello");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 250 && forms.get("/Together/senddanmu") == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            String danmu = forms.get("/Together/senddanmu");
            assertTrue(danmu, danmu.contains("roomid=7") && danmu.contains("content=bob:hello") && danmu.contains("isadmin=1"));
            controller.pause().stop().destroy();
        } finally {
            server.stop(0);
        }
    }
}
