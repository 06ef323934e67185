package com.norvanex.geckomainbase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.MenuFunctions;
import browser.utils.ResideUtil;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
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
import org.robolectric.shadows.ShadowDialog;

import unnamed.ExtensionManager;
import unnamed.MmkvPrefs;

/** 65: an add-on's toolbar button shows in the side menu's extensions card, and "more" lists it in the extensions panel. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionButtonsTest {
    @Test
    public void addonButtonIsListedInTheExtensionsPanel() throws Exception {
        String site = "http://127.0.0.1:9/";
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup();
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);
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
        MainScreen.waitFor(() -> installed[0] != null);

        // The next start of the main screen (a new process: no panel yet) hands the add-on its action delegate;
        // the add-on reports its button.
        PlugPanel.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup().get();
        MainScreen.waitFor(() -> AddonCalls.installed("notes@example.org") != null);
        WebExtension notes = AddonCalls.installed("notes@example.org");
        assertNotNull(notes);
        AddonCalls.reportBrowserAction(notes, "Quick notes");
        MainScreen.waitFor(() -> activity.plugMenuModel.actionList.size() > 0);

        // The side menu (function 12) shows the extensions card; its "more" opens the extensions panel.
        MenuFunctions.post(activity, 12);
        MainScreen.waitFor(() -> ResideUtil.getInstance() != null && ResideUtil.getInstance().isShowing());
        View more = ResideUtil.getInstance().getMenuView().findViewById(R.id.ll_plug).findViewById(R.id.cl_plug_more);
        assertNotNull(more);
        more.performClick();
        PlugPanel panel = PlugPanel.getInstance(activity);
        MainScreen.waitFor(() -> {
            if (panel.listView == null) {
                return false;
            }
            panel.listView.measure(0, 0);
            panel.listView.layout(0, 0, 1080, 1920);
            return panel.isShowing() && ViewFinder.withText(panel.listView, "Quick notes") != null;
        });

        assertTrue(panel.isShowing());
        assertNotNull(ViewFinder.withText(panel.listView, "Quick notes"));
        // The panel's bottom actions are icon-and-label buttons in one row.
        int[] actions = {R.id.ll_action_store, R.id.ll_action_manage, R.id.ll_action_settings};
        View first = panel.mMDrawercontentView.findViewById(actions[0]);
        for (int id : actions) {
            ViewGroup action = panel.mMDrawercontentView.findViewById(id);
            assertTrue(action.isShown() && action.getWidth() > 0 && action.getTop() == first.getTop());
            assertNotNull(((ImageView) action.getChildAt(0)).getDrawable());
            assertTrue(((TextView) action.getChildAt(1)).getText().length() > 0);
        }
    }

    /** 65: an add-on the user turned off for this site only shows the tip when its row in the panel is tapped; its popup does not open. */
    @Test
    public void addonTurnedOffForTheSiteDoesNotRunFromThePanel() throws Exception {
        String site = "http://127.0.0.1:9/";
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup();
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);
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
        MainScreen.waitFor(() -> installed[0] != null);
        // The user turned the add-on off for this site (the panel's edit switch stores this).
        MmkvPrefs.putString("PLUGRUNBUHOST_127.0.0.1", "[\"notes@example.org\"]");
        ExtensionManager.getExtensionCache().put("127.0.0.1", new HashSet<>(Collections.singleton("notes@example.org")));

        PlugPanel.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(site))).setup().get();
        MainScreen.waitFor(() -> AddonCalls.installed("notes@example.org") != null);
        AddonCalls.reportBrowserAction(AddonCalls.installed("notes@example.org"), "Quick notes");
        MainScreen.waitFor(() -> activity.plugMenuModel.actionList.size() > 0);
        MenuFunctions.post(activity, 12);
        MainScreen.waitFor(() -> ResideUtil.getInstance() != null && ResideUtil.getInstance().isShowing());
        ResideUtil.getInstance().getMenuView().findViewById(R.id.ll_plug).findViewById(R.id.cl_plug_more).performClick();
        PlugPanel panel = PlugPanel.getInstance(activity);
        MainScreen.waitFor(() -> {
            if (panel.listView == null) {
                return false;
            }
            panel.listView.measure(0, 0);
            panel.listView.layout(0, 0, 1080, 1920);
            return panel.isShowing() && ViewFinder.withText(panel.listView, "Quick notes") != null;
        });

        View row = ViewFinder.withText(panel.listView, "Quick notes");
        while (row.getId() != R.id.ll_bg) {
            row = (View) row.getParent();
        }
        row.performClick();
        String tip = activity.getString(com.norvanex.modulemain.R.string.please_edit_plug);
        MainScreen.waitFor(() -> activity.popupDialog != null && activity.popupDialog.isShowing());
        assertFalse("the add-on's popup opened", activity.popupDialog != null && activity.popupDialog.isShowing());
        assertNotNull("the tip is shown", ViewFinder.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tip));
    }

    /** 65: the extensions delegate, asked to grant an add-on API permissions on install or update, asks the user first. */
    @Test
    public void addonPermissionsAreAskedForBeforeTheyAreGranted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/"))).setup().get();
        MainScreen.waitFor(() -> activity.plugMenuModel != null);
        File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{\"manifest_version\":2,\"name\":\"Clip\",\"version\":\"1.0\",\"browser_specific_settings\":{\"gecko\":{\"id\":\"clip@example.org\"}}}".getBytes(StandardCharsets.UTF_8));
        }
        WebExtension[] clip = new WebExtension[1];
        ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().install("file://" + xpi.getAbsolutePath()).accept(ext -> clip[0] = ext);
        MainScreen.waitFor(() -> clip[0] != null);
        String[] permissions = {"clipboardRead"}, none = {};
        assertFalse("granted unasked", activity.plugMenuModel.onInstallPromptRequest(clip[0], permissions, none, none).isComplete());
        assertFalse("update granted unasked", activity.plugMenuModel.onUpdatePrompt(clip[0], permissions, none, none).isComplete());
    }
}
