package com.norvanex.modulemovie.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvanex.modulecommon.activitys.VipActivity;
import com.norvanex.modulemovie.R;
import com.google.gson.Gson;
import com.norvanex.modulemovie.data.model.VideoSeries;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.SettingsStore;

/** Job 92: the film search types a title, lists the service's films and opens one in SeePreActivity. */
@RunWith(RobolectricTestRunner.class)
public class LightVipCodeTest {

    @After
    public void tearDown() {
        SettingsStore.remove("SERVERBASEURL");
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void typedTitleIsCheckedSearchedAndAResultOpensSeePre() throws Exception {
        List<String> queries = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/video/check", ex -> reply(ex, "1"));
        server.createContext("/api/movie/search", ex -> {
            queries.add(ex.getRequestURI().getQuery());
            reply(ex, "[{\"title\":\"Demo Film\",\"url\":\"https://films.example/demo\",\"imgurl\":\"\","
                    + "\"introduction\":\"A demo\",\"type\":\"film\",\"episode\":\"1\",\"listtag\":\"demo\","
                    + "\"series\":[{\"title\":\"1\",\"url\":\"https://films.example/demo/1\"}]}]");
        });
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightVipCode.class);
            LightVipCode activity = Robolectric.buildActivity(LightVipCode.class, intent).setup().get();

            // Before a search the history shows, with its labelled clear button; the results then take its place.
            View history = activity.findViewById(R.id.ll_history);
            TextView clear = activity.findViewById(R.id.tv_clear);
            assertTrue(history.isShown() && clear.isShown() && clear.getText().length() > 0 && clear.getWidth() > 0);
            assertEquals(View.GONE, activity.findViewById(R.id.lv_all).getVisibility());
            ((EditText) activity.findViewById(R.id.et_content)).setText("Demo Film");
            activity.findViewById(R.id.tv_search).performClick();
            ListView results = activity.findViewById(R.id.lv_all);
            for (int i = 0; i < 200 && (results.getAdapter() == null || results.getAdapter().getCount() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(1, results.getAdapter().getCount());
            assertEquals("wd=Demo Film", queries.get(0));
            assertEquals(View.INVISIBLE, history.getVisibility());

            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SeePreActivity.class.getName(), sent.getComponent().getClassName());
            VideoSeries film = (VideoSeries) sent.getSerializableExtra("list");
            assertEquals("Demo Film", film.getTitle());
            assertEquals("https://films.example/demo/1", film.getSeries().get(0).getUrl());
            assertNotNull(sent.getSerializableExtra("repmsg"));
            // The film's page: its play row and report button can be seen and tapped.
            SeePreActivity page = Robolectric.buildActivity(SeePreActivity.class, sent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(page.findViewById(R.id.ll_co).isShown() && page.findViewById(R.id.ll_co).getHeight() > 0);
            assertTrue(((TextView) page.findViewById(R.id.tv_tousu)).getText().length() > 0 && page.findViewById(R.id.tv_tousu).getWidth() > 0);
            // The film's row names its report button and shows no unused status line.
            View row = ((ListView) page.findViewById(R.id.lv_all)).getChildAt(0);
            assertEquals(page.getString(R.string.search_report), ((TextView) row.findViewById(R.id.tv_jubao)).getText().toString());
            assertNull(row.findViewById(R.id.status_btn));
        } finally {
            server.stop(0);
        }
    }

    /** The film's page sends its search twice; a hit the service finds is listed once, under the film's row. */
    @Test
    public void aFilmPagesSearchHitIsListedOnce() throws Exception {
        AtomicInteger searches = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/video/check", ex -> reply(ex, "1"));
        server.createContext("/api/video/search", ex -> {
            reply(ex, "[{\"title\":\"Demo Film 1\",\"url\":\"https://films.example/demo/1\",\"introduction\":\"Episode 1\","
                    + "\"imgurl\":\"\",\"bottom\":\"films.example\"}]");
            searches.incrementAndGet();
        });
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
            VideoSeries film = new Gson().fromJson("{\"title\":\"Demo Film\",\"url\":\"https://films.example/demo\",\"imgurl\":\"\","
                    + "\"introduction\":\"A demo\",\"listtag\":\"demo\"}", VideoSeries.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeePreActivity.class).putExtra("list", film);
            SeePreActivity page = Robolectric.buildActivity(SeePreActivity.class, intent).setup().get();
            ListView list = page.findViewById(R.id.lv_all);
            for (int i = 0; i < 200 && searches.get() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Both replies and the checks of their hits have come back.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Demo Film 1", page.searchResults.get(1).getTitle());
        } finally {
            server.stop(0);
        }
    }

    /** The first stream the player screen's parse pages find is listed and played at once; the cast button then sends it. */
    @Test
    public void theFirstStreamFoundIsListedAndPlayed() throws Exception {
        byte[] clip = new byte[1024];
        AtomicInteger searches = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/api/video/sites", ex -> reply(ex, "[{\"name\":\"Local\",\"url\":\"" + base + "parse?url=\"}]"));
        server.createContext("/api/video/search", ex -> {
            reply(ex, "[]");
            searches.incrementAndGet();
        });
        server.createContext("/clip.mp4", ex -> {
            ex.getResponseHeaders().add("Content-Type", "video/mp4");
            ex.sendResponseHeaders(200, clip.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(clip);
            }
        });
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", base);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeVipActivity.class).putExtra("url", "https://films.example/demo/1");
            SeeVipActivity activity = Robolectric.buildActivity(SeeVipActivity.class, intent).setup().get();
            // The screen loads its parse sites, then searches the film and opens its parse pages.
            for (int i = 0; i < 200 && searches.get() < 1; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            String stream = base + "clip.mp4";
            // What the parse pages' client hands on for a stream a page loads (direct: no page loads here).
            activity.addSniffTask(stream, "Demo", null, false);
            View streams = activity.findViewById(R.id.ll_td);
            for (int i = 0; i < 200 && !streams.isShown(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(streams.isShown());
            activity.findViewById(R.id.tv_touping).performClick();
            Intent cast;
            do {
                cast = shadowOf(activity).getNextStartedActivity();
            } while (cast != null && (cast.getComponent() == null || !VipActivity.class.getName().equals(cast.getComponent().getClassName())));
            assertNotNull(cast);
            assertEquals(stream, cast.getStringExtra("dlanurl"));
        } finally {
            server.stop(0);
        }
    }
}
