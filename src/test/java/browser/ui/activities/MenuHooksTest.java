package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import unnamed.KeyValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Menu functions whose work the main screen does in its hooks or through the side menu's actions. */
@RunWith(RobolectricTestRunner.class)
public class MenuHooksTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(activity);
    }

    /** New page (13) adds a tab and shows it. */
    @Test
    public void newPageAddsATab() {
        activity = MainScreen.openPage("https://example.org/");
        int before = activity.getTabCount();

        MenuFunctions.post(activity, 13);
        MainScreen.idle();
        assertEquals(before + 1, activity.getTabCount());
        assertEquals(before, activity.getCurrentIndex());
    }

    /** Detect update (38) asks the update server; with no newer version it says the app is up to date. */
    @Test
    public void detectUpdateAsksTheUpdateServer() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"msg\":\"loadok\",\"versioncode\":0,\"versionname\":\"0.1\",\"info\":\"\",\"url\":\"\"}"
                    .getBytes(StandardCharsets.UTF_8);
            synchronized (asked) {
                asked.add(exchange.getRequestURI().toString());
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            activity = MainScreen.open();
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");

            MenuFunctions.post(activity, 38);
            String latest = activity.getString(com.norvanex.modulemain.R.string.update_latest);
            MainScreen.waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
            synchronized (asked) {
                assertTrue(asked.toString(), asked.stream().anyMatch(p -> p.startsWith("/index.php/api/Init/updatev3?type=")));
            }
            assertEquals(latest, ShadowToast.getTextOfLatestToast());
        } finally {
            KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
            server.stop(0);
        }
    }

    /** Pdf (55) starts the page's PDF print: its choice of the new or the old way. */
    @Test
    public void pdfOffersThePrintOfThePage() {
        activity = MainScreen.openPage("https://example.org/");

        MenuFunctions.post(activity, 55);
        MainScreen.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        ViewGroup items = menu.findViewById(android.R.id.list);
        assertEquals(2, items.getChildCount());
        assertEquals(activity.getString(com.norvanex.modulemain.R.string.newpdf), ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(com.norvanex.modulemain.R.string.oldpdf), ((TextView) items.getChildAt(1)).getText().toString());
    }

    /** Super DLNA (66) opens the cast receiver screen. */
    @Test
    public void superDlnaOpensTheReceiverScreen() {
        activity = MainScreen.open();

        MenuFunctions.post(activity, 66);
        MainScreen.idle();
        Intent started;
        String opened = null;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                opened = started.getComponent().getClassName();
            }
        }
        assertEquals(com.norvanex.moduledlnarenderer.SuperDlnaActivity.class.getName(), opened);
    }
}
