package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.MySptBean;
import com.norvanex.moduleuser.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyValueStore;
import unnamed.MySptDao;

@RunWith(RobolectricTestRunner.class)
public class SupportJSActivityTest {
    @Test
    public void installedScriptIsListedBesideTheCatalogue() throws Exception {
        byte[] catalogue = "[{\"id\":5,\"jsname\":\"Remote one\",\"md5\":\"r5\"}]".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Initv2/alljs", ex -> {
            ex.sendResponseHeaders(200, catalogue.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(catalogue);
            }
        });
        server.start();
        try {
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            // A script the user installed from a file: no catalogue id, switched on ("0").
            MySptDao.save(new MySptBean(0, -1, "{\"jsname\":\"My script\",\"jscourse\":\"\"}", "m1", "0", ""));

            // The menu opens the script list this way (MuctiFuncBaseActivity, PageRouter).
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportJSActivity.class);
            SupportJSActivity activity = Robolectric.buildActivity(SupportJSActivity.class, intent).setup().get();
            for (int i = 0; i < 150 && (activity.scriptListView.getAdapter() == null || activity.scriptListView.getAdapter().getCount() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(1, activity.scriptListView.getAdapter().getCount());
            View row = activity.scriptListView.getAdapter().getView(0, null, activity.scriptListView);
            TextView name = row.findViewById(R.id.tv_name);
            assertEquals("My script", name.getText().toString());
            // The row's badge and actions carry their words (shown as the script's state asks).
            assertEquals(activity.getString(R.string.piecepad_js_enabled), ((TextView) row.findViewById(R.id.tv_enable)).getText().toString());
            assertEquals(activity.getString(R.string.install), ((TextView) row.findViewById(R.id.tv_install)).getText().toString());
            assertEquals(activity.getString(R.string.piecepad_js_uninstall), ((TextView) row.findViewById(R.id.tv_uninstall)).getText().toString());
            assertEquals(activity.getString(R.string.update), ((TextView) row.findViewById(R.id.tv_update)).getText().toString());
            // The row reads across: icon, then name over intro over the badge and actions, then the switch.
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, 1080, row.getMeasuredHeight());
            Rect icon = at(row, R.id.iv_icon), nameAt = at(row, R.id.tv_name), intro = at(row, R.id.tv_intro), badge = at(row, R.id.tv_enable);
            assertTrue(icon.right <= nameAt.left && nameAt.bottom <= intro.top && intro.bottom <= badge.top);
            assertTrue(nameAt.right <= at(row, R.id.sc_open).left);
            // "All" is a choice of the filter group, and the list lies under it, on screen.
            assertSame(activity.findViewById(R.id.select), activity.findViewById(R.id.tv_all).getParent());
            assertTrue(activity.findViewById(R.id.tv_all).isShown());
            assertTrue(activity.scriptListView.getTop() >= activity.findViewById(R.id.select).getBottom());
            assertTrue(activity.scriptListView.getHeight() > 0);
        } finally {
            server.stop(0);
            MySptDao.deleteByMd5("m1"); // the store outlives the test in the shared JVM
        }
    }

    /** A newer @version at the script's address marks its row "update" instead of emptying the list. */
    @Test
    public void newerVersionAtTheAddressShowsUpdateAndUpdates() throws Exception {
        byte[] catalogue = "[{\"id\":5,\"jsname\":\"Remote one\",\"md5\":\"r5\"}]".getBytes(StandardCharsets.UTF_8);
        byte[] script = "// ==UserScript==\n// @name Tidy\n// @version 4\n// ==/UserScript==\n".getBytes(StandardCharsets.UTF_8);
        CountDownLatch opened = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Initv2/alljs", ex -> {
            try {
                opened.await(10, TimeUnit.SECONDS); // the list's swap is posted only once the page is up
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ex.sendResponseHeaders(200, catalogue.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(catalogue);
            }
        });
        server.createContext("/tidy.user.js", ex -> {
            ex.sendResponseHeaders(200, script.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(script);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            KeyValueStore.kv.encode("MYUSESERVICEv2", base + "/index.php/api");
            // As JsEditDialog.saveScript stores a script installed from its address at version 3.
            MySptDao.save(new MySptBean(0, -1, "{\"jsname\":\"Tidy3\",\"jscourse\":\"" + base + "/tidy.user.js\",\"jseffective\":\"0\"}", "t3", "0", ""));

            SupportJSActivity activity = Robolectric.buildActivity(SupportJSActivity.class).setup().get();
            opened.countDown();
            // The script's fetch answers and its parse posts before the UI thread runs the list's swap.
            for (int i = 0; i < 250 && activity.netItems.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertFalse("the script was fetched and parsed", activity.netItems.isEmpty());
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.scriptListView.getAdapter().getCount());
            View row = activity.scriptListView.getAdapter().getView(0, null, activity.scriptListView);
            assertEquals(activity.getString(R.string.youhouupdate), ((TextView) row.findViewById(R.id.tv_chakan)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_update).getVisibility());

            row.findViewById(R.id.tv_update).performClick();
            boolean updated = false;
            for (int i = 0; i < 150 && !updated; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (MySptBean bean : MySptDao.queryAllParsed()) {
                    updated |= "Tidy4".equals(bean.getDetail().getJsname());
                }
            }
            assertTrue("the store holds the script as Tidy4", updated);
        } finally {
            server.stop(0);
            MySptDao.deleteByMd5("t3"); // the store outlives the test in the shared JVM
            KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
        }
    }

    /** A cookie that a script's host set is still sent after a later answer sets only another cookie. */
    @Test
    public void scriptHostKeepsItsCookieWhenALaterAnswerSetsAnother() throws Exception {
        byte[] catalogue = "[{\"id\":5,\"jsname\":\"Remote one\",\"md5\":\"r5\"}]".getBytes(StandardCharsets.UTF_8);
        byte[] script = "// ==UserScript==\n// @name Kept\n// @version 1\n// ==/UserScript==\n".getBytes(StandardCharsets.UTF_8);
        List<String> sent = new CopyOnWriteArrayList<>(); // the Cookie header of each script fetch
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Initv2/alljs", ex -> {
            ex.sendResponseHeaders(200, catalogue.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(catalogue);
            }
        });
        server.createContext("/kept.user.js", ex -> {
            sent.add(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
            ex.getResponseHeaders().add("Set-Cookie", sent.size() == 1 ? "sid=s1" : "pref=p" + sent.size());
            ex.sendResponseHeaders(200, script.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(script);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            KeyValueStore.kv.encode("MYUSESERVICEv2", base + "/index.php/api");
            MySptDao.save(new MySptBean(0, -1, "{\"jsname\":\"Kept1\",\"jscourse\":\"" + base + "/kept.user.js\",\"jseffective\":\"0\"}", "k1", "0", ""));
            for (int n = 1; n <= 3; n++) { // the list opened three times, each fetching the script
                Robolectric.buildActivity(SupportJSActivity.class).setup();
                for (int i = 0; i < 250 && sent.size() < n; i++) {
                    Thread.sleep(20);
                }
                Thread.sleep(200);
            }
            String last = sent.get(sent.size() - 1);
            assertTrue(last, last.contains("sid=s1"));
        } finally {
            server.stop(0);
            MySptDao.deleteByMd5("k1");
            KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
        }
    }

    private static Rect at(View row, int id) {
        View v = row.findViewById(id);
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        ((ViewGroup) row).offsetDescendantRectToMyCoords(v, r);
        return r;
    }
}
