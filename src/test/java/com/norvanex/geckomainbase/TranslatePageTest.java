package com.norvanex.geckomainbase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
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
}
