package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

/** I.76: the interconnect service links this device to the user's other devices through the app's server. */
@RunWith(RobolectricTestRunner.class)
public class OtherDevicesTest {
    private MainActivity activity;
    private HttpServer server;

    @After
    public void endProcess() {
        MainScreen.close(activity);
        server.stop(0);
        SettingsStore.remove("SERVERBASEURL");
        SettingsStore.remove("HULIANSERVICE");
        SettingsStore.remove("HULIANTOKEN");
    }

    /** With the service on, the main screen asks the server for this device's link; once linked, "other devices" (function 53) lists them. */
    @Test
    public void linkedDeviceOpensTheOtherDevicesList() throws Exception {
        List<String> tokens = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/hulian/task", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"code\":1,\"data\":\"device-1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        SettingsStore.putBoolean("HULIANSERVICE", true);
        SettingsStore.putString("HULIANTOKEN", "session-1");

        activity = MainScreen.open();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens the start-up opened
        }
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "53"));
        idle();

        assertEquals("session-1", tokens.get(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen opened", started);
        assertEquals("browser.ui.activities.PcBookMarkActivity", started.getComponent().getClassName());
    }
}
