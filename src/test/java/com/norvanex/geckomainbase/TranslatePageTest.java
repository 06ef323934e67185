package com.norvanex.geckomainbase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.kongzue.dialog.v3.TipDialog;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.FoxVersionBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.AddonCalls;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J.85: the menu's "translate" function on a web page clicks the translate add-on's button, whose popup opens. */
@RunWith(RobolectricTestRunner.class)
public class TranslatePageTest {
    private static final String TRANSLATOR = "{5efceaa7-f3a2-4e59-a54b-85319448e305}";

    @Test
    public void translateFunctionOpensTheTranslatorsPopup() throws Exception {
        String site = "http://127.0.0.1:9/";
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup();
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "translator.xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":2,\"name\":\"Page translator\",\"version\":\"1.0\","
                    + "\"browser_action\":{\"default_title\":\"Translate page\",\"default_popup\":\"popup.html\"},"
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"" + TRANSLATOR + "\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        Object[] installed = new Object[1];
        runtime.getWebExtensionController().install("file://" + xpi.getAbsolutePath()).accept(ext -> installed[0] = ext);
        MainScreen.waitFor(() -> installed[0] != null);

        // The next start of the main screen hands the add-on its action delegate; the add-on reports its button.
        PlugPanel.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup().get();
        MainScreen.waitFor(() -> AddonCalls.installed(TRANSLATOR) != null);
        WebExtension translator = AddonCalls.installed(TRANSLATOR);
        assertNotNull(translator);
        AddonCalls.reportBrowserAction(translator, "Translate page");
        MainScreen.waitFor(() -> activity.plugMenuModel.actionList.size() > 0);

        // Menu function 30 ("translate", the catalogue's translate entry) on the web page.
        MenuFunctions.post(activity, 30);
        MainScreen.waitFor(() -> activity.popupDialog != null && activity.popupDialog.isShowing());

        assertNotNull("the translator's popup was opened", activity.popupDialog);
        assertTrue(activity.popupDialog.isShowing());
        assertEquals(TRANSLATOR, activity.popupDialog.extension.id);
    }

    /** Menu function 30 without the translator asks the version server for it (requestTabCreate); with the server's answer, its download fails: the wait box closes, the retry toast shows. */
    @Test
    public void failedTranslatorDownloadClosesTheWaitBox() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translator.xpi", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = MainScreen.openPage("http://127.0.0.1:9/");
            MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);

            TipDialog.waitDialogTemp = null;
            FoxVersionBean answer = new Gson().fromJson("{\"code\":0,\"version\":\"1.0\",\"updateurl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/translator.xpi\"}", FoxVersionBean.class);
            new PlugInstaller(activity, "0", true, TRANSLATOR).onSuccess(answer);
            MainScreen.waitFor(() -> TipDialog.waitDialogTemp instanceof WaitDialog);
            assertTrue("the download shows its wait box", TipDialog.waitDialogTemp instanceof WaitDialog);
            String retry = String.format(activity.getString(R.string.plug_error_retry), "HTTP 404");
            MainScreen.waitFor(() -> retry.equals(ShadowToast.getTextOfLatestToast()));

            assertEquals(retry, ShadowToast.getTextOfLatestToast());
            assertNull("the wait box is closed", TipDialog.waitDialogTemp);
        } finally {
            server.stop(0);
        }
    }
}
