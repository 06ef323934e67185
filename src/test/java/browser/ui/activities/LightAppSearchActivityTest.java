package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.google.gson.Gson;
import com.norvanex.modulecommon.activitys.LightApp;
import com.norvanex.modulemain.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyValueStore;
import unnamed.MiniProgramDao;

@RunWith(RobolectricTestRunner.class)
public class LightAppSearchActivityTest {
    @After
    public void tearDown() {
        MiniProgramDao.deleteByServiceId(7001);
        MiniProgramDao.deleteByServiceId(7002);
        KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
    }

    @Test
    public void favouriteFirstThenServerAppsAndATapOpensTheApp() throws Exception {
        byte[] page = ("[{\"id\":7001,\"name\":\"Dup\",\"url\":\"https://a.example.org/\"},"
                + "{\"id\":7002,\"name\":\"Weather\",\"url\":\"https://w.example.org/\",\"intro\":\"Forecast\"}]")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Lightapp/lists", ex -> {
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            // A light app the user already added (favourites, place 0).
            MiniProgramEvent saved = new Gson().fromJson("{\"id\":7001,\"name\":\"My app\",\"url\":\"https://a.example.org/\"}", MiniProgramEvent.class);
            MiniProgramDao.saveMiniProgram(saved, 0);

            // DragActivity's "more" row opens the screen with a plain intent.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightAppSearchActivity.class);
            LightAppSearchActivity activity = Robolectric.buildActivity(LightAppSearchActivity.class, intent).setup().get();
            ListView list = activity.findViewById(R.id.app_settle);
            for (int i = 0; i < 150 && list.getAdapter() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(2, list.getAdapter().getCount());
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("My app", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(View.VISIBLE, first.findViewById(R.id.tv_used).getVisibility());
            assertEquals(activity.getString(R.string.minipro_used), ((TextView) first.findViewById(R.id.tv_used)).getText().toString());
            View second = list.getAdapter().getView(1, null, list);
            assertEquals("Weather", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(View.GONE, second.findViewById(R.id.tv_used).getVisibility());

            list.performItemClick(second, 1, 1);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LightApp.class.getName(), sent.getComponent().getClassName());
            assertEquals("https://w.example.org/", ((MiniProgramEvent) sent.getSerializableExtra("program")).getUrl());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void scrollingToTheEndOfSearchResultsLoadsTheirNextPage() throws Exception {
        byte[] apps = "[{\"id\":7001,\"name\":\"Dup\",\"url\":\"https://a.example.org/\"}]".getBytes(StandardCharsets.UTF_8);
        byte[] first = "[{\"id\":7002,\"name\":\"Weather\",\"url\":\"https://w.example.org/\"}]".getBytes(StandardCharsets.UTF_8);
        byte[] second = "[{\"id\":7003,\"name\":\"Weather radar\",\"url\":\"https://r.example.org/\"}]".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Lightapp/lists", ex -> {
            ex.sendResponseHeaders(200, apps.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apps);
            }
        });
        server.createContext("/index.php/api/Lightapp/search", ex -> {
            byte[] page = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("page=2") ? second : first;
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightAppSearchActivity.class);
            LightAppSearchActivity activity = Robolectric.buildActivity(LightAppSearchActivity.class, intent).setup().get();
            ListView list = activity.findViewById(R.id.app_settle);
            waitForRows(list, 1);

            ((EditText) activity.findViewById(R.id.et_search)).setText("weather");
            activity.findViewById(R.id.tv_cancel).performClick();
            waitForRows(list, 1);
            // Scrolling stops with the last search result showing.
            AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
            scroll.onScroll(list, 0, 1, 1);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitForRows(list, 2);

            assertEquals(2, list.getAdapter().getCount());
            View next = list.getAdapter().getView(1, null, list);
            assertEquals("Weather radar", ((TextView) next.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    private static void waitForRows(ListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 150 && (list.getAdapter() == null || list.getAdapter().getCount() < rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
