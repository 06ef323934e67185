package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.example.moduledatabase.sql.model.MySptBean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;
import com.norvanex.moduleuser.ui.view.JsEditDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.KeyValueStore;
import unnamed.MySptDao;

/** Job 67: a user script installed from its address, through the scripts page and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UserScriptInstallTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
        KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
        for (MySptBean bean : MySptDao.queryAllParsed()) { // the store outlives the test in the shared JVM
            MySptDao.deleteByMd5(bean.getMd5());
        }
    }

    /** "Install from address": the main screen reads the script, its dialog shows the header, Save lists the script. */
    @Test
    public void scriptFromAnAddressIsInstalledAndListed() throws Exception {
        byte[] script = ("// ==UserScript==\n// @name        Hello\n// @description Greets\n// @version     1.0\n"
                + "// @match       https://example.org/*\n// ==/UserScript==\nalert('hi');\n").getBytes(StandardCharsets.UTF_8);
        byte[] catalogue = "[{\"id\":5,\"jsname\":\"Remote one\",\"md5\":\"r5\"}]".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/hello.user.js", script);
        serve(server, "/index.php/api", "{\"state\":0}".getBytes(StandardCharsets.UTF_8)); // the start's host check
        serve(server, "/index.php/api/Initv2/alljs", catalogue); // the list shows local scripts beside the catalogue
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            KeyValueStore.kv.encode("MYUSESERVICEv2", base + "/index.php/api");
            activity = MainScreen.open();
            MenuFunctions.onlyListening(activity);

            SupportJSActivity scripts = Robolectric.buildActivity(SupportJSActivity.class).setup().get();
            scripts.header.moreView.performClick();
            idle();
            ((ListView) scripts.getWindow().getDecorView().findViewById(com.norvanex.modulebase.R.id.lv_menu)).performItemClick(null, 3, 3);
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(android.R.id.edit)).setText(base + "/hello.user.js");
            input.findViewById(android.R.id.button1).performClick();

            View decor = activity.getWindow().getDecorView();
            MainScreen.waitFor(() -> decor.findViewById(R.id.et_name) != null
                    && ((TextView) decor.findViewById(R.id.et_name)).length() > 0);
            assertEquals("Hello1.0", ((TextView) decor.findViewById(R.id.et_name)).getText().toString());
            assertEquals("Greets", ((TextView) decor.findViewById(R.id.et_intro)).getText().toString());
            assertEquals("https://example.org/*", ((TextView) decor.findViewById(R.id.et_host)).getText().toString());
            decor.findViewById(R.id.tv_save).performClick();
            idle();

            boolean stored = false;
            for (MySptBean bean : MySptDao.queryAllParsed()) {
                stored |= "Hello1.0".equals(bean.getDetail().getJsname());
            }
            assertTrue("the script is stored", stored);
            SupportJSActivity list = Robolectric.buildActivity(SupportJSActivity.class).setup().get();
            MainScreen.waitFor(() -> list.scriptListView.getAdapter() != null && list.scriptListView.getAdapter().getCount() > 0);
            View row = list.scriptListView.getAdapter().getView(0, null, list.scriptListView);
            assertEquals("Hello1.0", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    /** After an edit through the list, "Install from address" opens an add dialog, and Save adds the script. */
    @Test
    public void anInstallAfterAnEditAddsTheScript() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String name : new String[] {"A", "B"}) {
            serve(server, "/" + name + ".user.js", ("// ==UserScript==\n// @name        " + name + "\n// @version     1.0\n"
                    + "// @match       https://example.org/*\n// ==/UserScript==\nalert('" + name + "');\n").getBytes(StandardCharsets.UTF_8));
        }
        serve(server, "/index.php/api", "{\"state\":0}".getBytes(StandardCharsets.UTF_8));
        serve(server, "/index.php/api/Initv2/alljs", "[{\"id\":5,\"jsname\":\"Remote one\",\"md5\":\"r5\"}]".getBytes(StandardCharsets.UTF_8));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            KeyValueStore.kv.encode("MYUSESERVICEv2", base + "/index.php/api");
            activity = MainScreen.open();
            MenuFunctions.onlyListening(activity);
            View decor = activity.getWindow().getDecorView();
            installFrom(base + "/A.user.js", decor, "A1.0");
            decor.findViewById(R.id.tv_save).performClick();
            idle();

            SupportJSActivity list = Robolectric.buildActivity(SupportJSActivity.class).setup().get();
            MainScreen.waitFor(() -> list.scriptListView.getAdapter() != null && list.scriptListView.getAdapter().getCount() > 0);
            SupportJSActivity.showItemMenu(list, 0); // a row's long press
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Edit
            idle();
            ((EditText) JsEditDialog.instance.mContentView.findViewById(R.id.et_name)).setText("A renamed");
            JsEditDialog.instance.mContentView.findViewById(R.id.tv_save).performClick();
            idle();

            installFrom(base + "/B.user.js", decor, "B1.0");
            assertEquals("no Delete", View.GONE, decor.findViewById(R.id.tv_delete).getVisibility());
            assertEquals(activity.getString(R.string.item_appsettle_text_2), ((TextView) decor.findViewById(R.id.tv_save)).getText().toString());
            decor.findViewById(R.id.tv_save).performClick();
            idle();
            java.util.Set<String> stored = new java.util.TreeSet<>();
            for (MySptBean bean : MySptDao.queryAllParsed()) {
                stored.add(bean.getDetail().getJsname());
            }
            assertEquals("[A renamed, B1.0]", stored.toString());
        } finally {
            server.stop(0);
        }
    }

    /** Scripts page, More, "Install from address" with {@code address}; waits until the main screen's dialog shows {@code name}. */
    private static void installFrom(String address, View decor, String name) throws Exception {
        SupportJSActivity scripts = Robolectric.buildActivity(SupportJSActivity.class).setup().get();
        scripts.header.moreView.performClick();
        idle();
        ((ListView) scripts.getWindow().getDecorView().findViewById(com.norvanex.modulebase.R.id.lv_menu)).performItemClick(null, 3, 3);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText(address);
        input.findViewById(android.R.id.button1).performClick();
        MainScreen.waitFor(() -> decor.findViewById(R.id.et_name) != null
                && name.equals(((TextView) decor.findViewById(R.id.et_name)).getText().toString()));
        assertEquals(name, ((TextView) decor.findViewById(R.id.et_name)).getText().toString());
    }

    private static void serve(HttpServer server, String path, byte[] body) {
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
