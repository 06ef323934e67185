package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

/** Share a page: the menu's share entry (function 10) opens the share sheet; its first entry shares the page's address. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        SettingsStore.remove("SERVERBASEURL");
        MainScreen.close(activity);
    }

    @Test
    public void shareEntryOpensTheSheetAndSharesThePageAddress() {
        RecyclerView items = openSheet();
        assertEquals(5, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainScreen.idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The sheet's QR entry asks the server for the short link and shows its QR dialog: the code's image and a named save button. */
    @Test
    public void qrEntryShowsTheQrDialogWithItsSaveButton() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/api/share/short", exchange -> {
            byte[] body = ("{\"code\":1,\"data\":\"" + base + "qr.png\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RecyclerView items = openSheet();
            SettingsStore.putString("SERVERBASEURL", base);
            items.findViewHolderForAdapterPosition(4).itemView.performClick();
            View decor = activity.getWindow().getDecorView();
            MainScreen.waitFor(() -> shown(decor, com.norvanex.modulefunc.R.id.iv_qrcode) != null);

            View qr = shown(decor, com.norvanex.modulefunc.R.id.iv_qrcode);
            View dialog = qr;
            while (dialog.getId() != com.norvanex.modulefunc.R.id.ll_root) {
                dialog = (View) dialog.getParent();
            }
            TextView save = dialog.findViewById(com.norvanex.modulefunc.R.id.tv_save);
            assertTrue(qr.getWidth() > 0 && qr.getHeight() > 0);
            assertTrue(save.isShown() && save.getWidth() > 0 && save.getHeight() > 0);
            assertEquals(activity.getString(com.norvanex.modulefunc.R.string.save), save.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    private RecyclerView openSheet() {
        activity = MainScreen.openPage("https://example.org/");
        MenuFunctions.post(activity, 10);
        MainScreen.idle();
        return activity.getWindow().getDecorView().findViewById(com.norvanex.modulemain.R.id.rv_share_items);
    }

    /** The first view with {@code id} under {@code view} that is shown, or null. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
