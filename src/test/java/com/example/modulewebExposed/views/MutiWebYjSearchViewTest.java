package com.example.modulewebExposed.views;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import custom.YjWebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

/**
 * 41: a search on the main screen opens the multi-engine results view, without the home page over it, with one tab per
 * engine the service lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MutiWebYjSearchViewTest {
    private MainActivity activity;
    private HttpServer server;

    @After
    public void tearDown() {
        MainScreen.close(activity);
        server.stop(0);
        SettingsStore.remove("SERVERBASEURL");
        SettingsStore.remove("SEARCHV2LOCALCACHEv2");
    }

    @Test
    public void searchShowsOneTabPerEngine() throws Exception {
        byte[] engines = ("[{\"netId\":1,\"title\":\"Alpha\",\"url\":\"https://alpha.example/s?q=%s\"},"
                + "{\"netId\":2,\"title\":\"Beta\",\"url\":\"https://beta.example/find?w=%s\"}]").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/news/engines", ex -> {
            ex.sendResponseHeaders(200, engines.length);
            ex.getResponseBody().write(engines);
            ex.close();
        });
        server.start();
        SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        activity = MainScreen.open();

        // A typed query becomes the search prefix + query (BrowserConfig's default prefix).
        activity.openUrlInTab("yjsearch://go?q=weather", false);
        idle();

        YjWebView tab = (YjWebView) activity.getCurrentTab();
        assertTrue(tab.getCurrentChild() instanceof MutiWebYjSearchView);
        MutiWebYjSearchView results = (MutiWebYjSearchView) tab.getCurrentChild();
        assertEquals("yjsearch://go?q=weather", results.getUrl());
        // The results show alone, as a loaded page does: the home page's search line and tiles are hidden.
        assertEquals(android.view.View.GONE, activity.getViewPager().getVisibility());
        NewV2View pages = results.newV2View;
        for (int i = 0; i < 20 && pages.tabGroup.getChildCount() == 0; i++) {
            idle();
        }
        assertEquals(2, pages.tabGroup.getChildCount());
        assertEquals("Alpha", ((android.widget.TextView) pages.tabGroup.getChildAt(0)).getText().toString());
        assertEquals("Beta", ((android.widget.TextView) pages.tabGroup.getChildAt(1)).getText().toString());
        assertEquals("weather", pages.keyword);
    }
}
