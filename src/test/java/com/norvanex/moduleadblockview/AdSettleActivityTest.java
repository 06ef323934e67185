package com.norvanex.moduleadblockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import browser.ui.activities.MenuFunctions;
import browser.ui.activities.SettingsActivity;
import browser.ui.activities.settle.SettleScreens;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.moduleuser.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsStore;
import unnamed.DatabaseHelper;

/**
 * Job 28: the settings hub's row and the menu's ad function open the ad filter's screen on its block
 * log; its subscriptions page lists a rule list subscribed to from an address.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSettleActivityTest {
    private MainActivity main;

    @Before
    public void logOneBlock() {
        // A request the filter blocked, as the block log (table blockhistorys) keeps it.
        ContentValues row = new ContentValues();
        row.put("rule_data", "||ads.example.org^");
        row.put("hit_times", "3");
        row.put("origin_url", "https://news.example.org/");
        row.put("block_url", "https://ads.example.org/banner.js");
        row.put("last_hit", String.valueOf(System.currentTimeMillis()));
        DatabaseHelper.openDatabase().insert("blockhistorys", null, row);
        DatabaseHelper.closeDatabase();
    }

    @After
    public void tearDown() {
        DatabaseHelper.openDatabase().delete("blockhistorys", null, null);
        DatabaseHelper.closeDatabase();
        SettingsStore.remove("blockrule");
        if (main != null) {
            MainScreen.close(main);
        }
    }

    @Test
    public void settingsRowAndMenuFunctionOpenTheBlockLog() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettleScreens.clickRow(settings, 380);
        assertShowsTheBlockLog(shadowOf(settings).getNextStartedActivity());

        main = MainScreen.open();
        MenuFunctions.post(main, 50);
        MainScreen.idle();
        assertShowsTheBlockLog(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aListSubscribedToFromAnAddressIsListed() throws Exception {
        byte[] list = "! Title: Local ads\n||ads.example.org^\n||track.example.org^\n".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads.txt", ex -> {
            ex.sendResponseHeaders(200, list.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(list);
            }
        });
        server.start();
        try {
            AdSettleActivity screen = Robolectric.buildActivity(AdSettleActivity.class).setup().get();
            screen.findViewById(R.id.tv_adrules).performClick();
            MainScreen.idle();
            screen.findViewById(R.id.iv_add).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((ViewGroup) menu.getContentView()).getChildAt(0).performClick(); // from the net
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(android.R.id.edit)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/ads.txt");
            input.findViewById(android.R.id.button1).performClick();

            ListView rules = screen.findViewById(R.id.fl_adsettle).findViewById(R.id.mylist);
            MainScreen.waitFor(() -> rules.getAdapter().getCount() == 1);
            View row = rules.getAdapter().getView(0, null, rules);
            assertEquals("Local ads", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tv_status)).getText().toString().endsWith("-2")); // when fetched - how many rules
        } finally {
            server.stop(0);
        }
    }

    private static void assertShowsTheBlockLog(Intent intent) {
        assertEquals(AdSettleActivity.class.getName(), intent.getComponent().getClassName());
        AdSettleActivity screen = Robolectric.buildActivity(AdSettleActivity.class, intent).setup().get();
        MainScreen.idle();
        ListView log = screen.findViewById(R.id.fl_adsettle).findViewById(R.id.mylist);
        assertEquals(1, log.getAdapter().getCount());
        View row = log.getAdapter().getView(0, null, log);
        assertEquals("https://ads.example.org/banner.js", ((TextView) row.findViewById(R.id.tv_history)).getText().toString());
        assertEquals("https://news.example.org/", ((TextView) row.findViewById(R.id.tv_path)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_add).getVisibility());
    }
}
