package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.vellanex.MainActivity;
import cn.vellanex.ViewFinder;
import unnamed.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompatStatusBarActivityTest {

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            byte[] body = (path.contains("/Init/updatev3")
                    ? "{\"msg\":\"loadok\",\"versioncode\":999999,\"versionname\":\"9.9\",\"info\":\"New things\",\"url\":\"\"}"
                    : "").getBytes(StandardCharsets.UTF_8);
            synchronized (asked) {
                asked.add(path);
            }
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            KeyValueStore.kv.encode("MYUSESERVICEv2",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            activity.checkForUpdate(2, false);
            Dialog dialog = null;
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && ViewFinder.withText(dialog.getWindow().getDecorView(), "New things") != null) {
                    break;
                }
                Thread.sleep(20);
            }
            synchronized (asked) {
                assertEquals(1, asked.stream().filter(p -> p.equals("/index.php/api/Init/updatev3?type=2")).count());
            }
            assertNotNull(dialog);
            assertTrue(ViewFinder.withText(dialog.getWindow().getDecorView(), "New things") != null);
        } finally {
            KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
            server.stop(0);
        }
    }
}
