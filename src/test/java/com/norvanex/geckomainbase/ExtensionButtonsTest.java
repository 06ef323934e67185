package com.norvanex.geckomainbase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import browser.ui.activities.MenuFunctions;
import browser.utils.ResideUtil;

import cn.vellanex.MainActivity;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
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

import unnamed.GsonProvider;

/** 65: an add-on's toolbar button shows in the side menu's extensions card, and "more" lists it in the extensions panel. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionButtonsTest {
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static WebExtension addon(String id) {
        Object list = GsonProvider.getInstance().extenList;
        if (list instanceof List) {
            for (Object e : (List<?>) list) {
                if (id.equals(((WebExtension) e).id)) {
                    return (WebExtension) e;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addonButtonIsListedInTheExtensionsPanel() throws Exception {
        String site = "http://127.0.0.1:9/";
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup();
        waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":2,\"name\":\"Notes\",\"version\":\"1.0\","
                    + "\"browser_action\":{\"default_title\":\"Quick notes\",\"default_popup\":\"popup.html\"},"
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"notes@example.org\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        Object[] installed = new Object[1];
        runtime.getWebExtensionController().install("file://" + xpi.getAbsolutePath()).accept(ext -> installed[0] = ext);
        waitFor(() -> installed[0] != null);

        // The next start of the main screen (a new process: no panel yet) hands the add-on its action delegate;
        // the add-on reports its button.
        PlugPanel.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup().get();
        waitFor(() -> addon("notes@example.org") != null);
        WebExtension notes = addon("notes@example.org");
        assertNotNull(notes);
        AddonCalls.reportBrowserAction(notes, "Quick notes");
        waitFor(() -> activity.plugMenuModel.actionList.size() > 0);

        // The side menu (function 36) shows the extensions card; its "more" opens the extensions panel.
        MenuFunctions.post(activity, 36);
        waitFor(() -> ResideUtil.getInstance() != null && ResideUtil.getInstance().isShowing());
        View more = ResideUtil.getInstance().getMenuView().findViewById(R.id.ll_plug).findViewById(R.id.cl_plug_more);
        assertNotNull(more);
        more.performClick();
        PlugPanel panel = PlugPanel.getInstance(activity);
        waitFor(() -> {
            if (panel.listView == null) {
                return false;
            }
            panel.listView.measure(0, 0);
            panel.listView.layout(0, 0, 1080, 1920);
            return panel.isShowing() && withText(panel.listView, "Quick notes") != null;
        });

        assertTrue(panel.isShowing());
        assertNotNull(withText(panel.listView, "Quick notes"));
    }
}
