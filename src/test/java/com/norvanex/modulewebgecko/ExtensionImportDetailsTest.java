package com.norvanex.modulewebgecko;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.web.ActivityLauncher;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import custom.PlugActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsStore;

/** 64: add-ons imported from a file on the extensions page open their details sheet. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionImportDetailsTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
        SettingsStore.remove("SERVERBASEURL");
    }

    @Test
    public void importedAddOnsOpenTheirDetails() throws Exception {
        // The app's server answers the store lookup of an imported add-on: the store has not got it (code 2).
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/crx/getShopHave", ex -> {
            byte[] body = "{\"code\":2}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        // Opening a link starts the page engine; the extensions page is opened as the app opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/"))).setup().get();
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.startPlugActivity(main);
        PlugActivity plug = Robolectric.buildActivity(PlugActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreen.idle();

        importFile(plug, xpi(app, "iconed@example.org", "Iconed Ext", true));
        importFile(plug, xpi(app, "plain@example.org", "Plain Ext", false));
        RecyclerView list = plug.findViewById(R.id.lv_plug);

        // With an icon: a tap on the row opens the sheet with the add-on's id.
        String iconed = app.getString(R.string.user_id_prefix) + "iconed@example.org";
        tap(list, plug, "iconed@example.org", R.id.cl_root, iconed);
        assertTrue(sheetShows(plug.getWindow().getDecorView(), iconed));

        // Without an icon: its details button opens the sheet.
        String plain = app.getString(R.string.user_id_prefix) + "plain@example.org";
        tap(list, plug, "plain@example.org", R.id.tv_detail, plain);
        assertTrue(sheetShows(plug.getWindow().getDecorView(), plain));
    }

    /** An add-on file (.xpi) with the given id and name, with or without an icon. */
    private static File xpi(Application app, String id, String name, boolean icon) throws Exception {
        File file = new File(app.getCacheDir(), name.replace(' ', '_') + ".xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":2,\"name\":\"" + name + "\",\"version\":\"1.0\","
                    + (icon ? "\"icons\":{\"48\":\"icon.png\"}," : "")
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"" + id + "\"}}}").getBytes(StandardCharsets.UTF_8));
            if (icon) {
                zip.putNextEntry(new ZipEntry("icon.png"));
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        return file;
    }

    /** The import button, its "from a file" entry, and the file the picker hands back. */
    private static void importFile(PlugActivity plug, File file) throws InterruptedException {
        int before = plug.getInstalledExtensions().size();
        plug.findViewById(R.id.btn_import).performClick();
        ViewGroup entries = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        entries.getChildAt(1).performClick();
        Intent picker = shadowOf(plug).getNextStartedActivityForResult().intent;
        shadowOf(plug).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        MainScreen.waitFor(() -> plug.getInstalledExtensions().size() > before);
    }

    private static void tap(RecyclerView list, PlugActivity plug, String id, int control, String idLine)
            throws InterruptedException {
        int position = -1;
        for (int i = 0; i < plug.getInstalledExtensions().size(); i++) {
            if (id.equals(plug.getInstalledExtensions().get(i).id)) {
                position = i;
            }
        }
        assertTrue(id + " is listed", position >= 0);
        int at = position;
        list.scrollToPosition(at);
        MainScreen.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(at) != null;
        });
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(control).performClick();
        MainScreen.waitFor(() -> sheetShows(plug.getWindow().getDecorView(), idLine));
    }

    /** Whether a details sheet on screen shows {@code idLine} as its id line. */
    private static boolean sheetShows(View view, String idLine) {
        if (view.getId() == R.id.tv_id && view.isShown() && idLine.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (sheetShows(((ViewGroup) view).getChildAt(i), idLine)) {
                    return true;
                }
            }
        }
        return false;
    }
}
