package com.norvanex.moduletraslate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvanex.moduletraslate.R;

import androidx.core.graphics.ColorUtils;

import browser.ui.activities.MenuFunctions;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;
import standin.AiServiceServer;

/** J.84: typed text is sent to the translate service and its answer shows as a new row with the question. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    @Test
    public void translateShowsTheServiceAnswerAsARow() throws Exception {
        try (AiServiceServer server = new AiServiceServer()) {
            SettingsStore.putString("SERVERBASEURL", server.baseUrl());
            Translate activity = Robolectric.buildActivity(Translate.class).setup().get();
            waitFor(() -> activity.adapter != null);

            int before = activity.adapter.getCount();
            activity.inputText.setText("hello");
            activity.searchButton.performClick();
            waitFor(() -> activity.adapter.getCount() == before + 1);

            assertEquals("POST /public/lightrans.php?from=auto&to=zh", server.requests.get(0));
            View row = activity.adapter.getView(before, null, activity.resultList);
            assertEquals("“hello”", ((TextView) row.findViewById(R.id.et_fy_question)).getText().toString());
            assertEquals("[zh]\u00a0hello", ((TextView) row.findViewById(R.id.et_fy_result)).getText().toString());
        }
    }

    /** A service that answers with an error: its error page is neither shown as a row nor kept in the history. */
    @Test
    public void anErrorAnswerIsNotShownOrKept() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))) {
            java.util.concurrent.atomic.AtomicInteger served = new java.util.concurrent.atomic.AtomicInteger();
            Thread thread = new Thread(() -> {
                try (java.net.Socket client = socket.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream()));
                    while (!in.readLine().isEmpty()) {
                        // the request's head
                    }
                    client.getOutputStream().write(("HTTP/1.1 500 Internal Server Error\r\nContent-Type: text/plain\r\n"
                            + "Content-Length: 12\r\nConnection: close\r\n\r\nServer error").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    client.getOutputStream().flush();
                    served.incrementAndGet();
                } catch (java.io.IOException e) {
                    // the test ended
                }
            });
            thread.setDaemon(true);
            thread.start();
            SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            Translate activity = Robolectric.buildActivity(Translate.class).setup().get();
            waitFor(() -> activity.adapter != null);

            int before = activity.adapter.getCount();
            activity.inputText.setText("hello");
            activity.searchButton.performClick();
            waitFor(() -> served.get() == 1);
            waitFor(() -> activity.adapter.getCount() > before);

            assertEquals(before, activity.adapter.getCount());
            try (android.database.Cursor kept = unnamed.DatabaseHelper.getDatabase().rawQuery(
                    "select count(*) from translate_history where result = ?", new String[]{"Server error"})) {
                kept.moveToFirst();
                assertEquals(0, kept.getInt(0));
            } finally {
                unnamed.DatabaseHelper.closeDatabase();
            }
        }
    }

    /** The menu's translate entry (function 40) opens the screen; its translate button is named and its texts read on the dark page. */
    @Test
    public void menuOpensTranslateWithReadableNamedButton() {
        MainActivity main = MainScreen.open();
        Intent open;
        try {
            MenuFunctions.post(main, 40);
            MainScreen.idle();
            open = shadowOf(main).getNextStartedActivity();
        } finally {
            MainScreen.close(main);
        }
        Translate activity = Robolectric.buildActivity(Translate.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int page = ((ColorDrawable) activity.findViewById(R.id.frame_layout_content_place2).getBackground()).getColor();
        assertTrue(activity.searchButton.isShown() && activity.searchButton.getWidth() > 0 && activity.searchButton.getHeight() > 0);
        assertEquals(activity.getString(R.string.translate), activity.searchButton.getText().toString());
        assertTrue(ColorUtils.calculateContrast(activity.copyButton.getCurrentTextColor(), page) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(activity.inputText.getCurrentTextColor(), page) >= 4.5);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
