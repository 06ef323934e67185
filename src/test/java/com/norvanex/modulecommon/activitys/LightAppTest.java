package com.norvanex.modulecommon.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulecommon.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityLauncher2;

@RunWith(RobolectricTestRunner.class)
public class LightAppTest {
    @Test
    public void siteOpensAsItsOwnLightApp() throws Exception {
        CountDownLatch answer = new CountDownLatch(1); // the site answers once the loading screen has been seen
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityLauncher2.openLightAppNamed(home, site, "Example");
            Intent sent = shadowOf(home).getNextStartedActivity();
            assertEquals(LightApp.class.getName(), sent.getComponent().getClassName());

            LightApp app = Robolectric.buildActivity(LightApp.class, sent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(app.isFinishing());
            // While the page loads, the loading screen (with the app's name) covers it; once loaded it leaves.
            View loading = app.findViewById(R.id.search_loading);
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(app.findViewById(R.id.fl_container).getHeight(), loading.getHeight());
            assertEquals("Example", ((TextView) loading.findViewById(R.id.tv_loading_title)).getText().toString());
            answer.countDown();
            // The site is loaded in the light app's own page view.
            assertNotNull(app.fullScreenHelper);
            cn.vellanex.MainScreen.waitFor(() -> app.fullScreenHelper.getUrl() != null); // the engine commits the load once fetched
            assertEquals(site, app.fullScreenHelper.getUrl());
            cn.vellanex.MainScreen.waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals(View.GONE, loading.getVisibility());
        } finally {
            answer.countDown();
            server.stop(0);
        }
    }
}
