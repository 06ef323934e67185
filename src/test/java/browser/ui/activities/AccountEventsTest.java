package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import browser.ui.activities.settle.FirefoxSettleActivity;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import custom.FirefoxSyncManager;
import custom.PlugActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsStore;
import unnamed.FileOpener;
import unnamed.KeyValueStore;

/** The account, extension and script events the app's screens post to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountEventsTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
        FirefoxSyncManager.release();
        SettingsStore.remove("FIREFOXCODE");
        KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
    }

    /** I.75: signed in to the sync account, "settings" of the sync service shows the sync settings sheet on the main screen. */
    @Test
    public void syncSettingsOfASignedInAccountShowTheSyncSheet() {
        SettingsStore.putString("FIREFOXCODE", "code-1");
        activity = MainScreen.open();
        FirefoxSyncManager.getInstance(activity);

        FirefoxSettleActivity settle = Robolectric.buildActivity(FirefoxSettleActivity.class).setup().get();
        settle.findViewById(com.norvanex.modulefunc.R.id.tv_login).performClick();
        idle();

        ListView rows = activity.getWindow().getDecorView().findViewById(com.norvanex.modulefunc.R.id.lv_coment);
        assertNotNull("the sync sheet is shown", rows);
        assertTrue(rows.isShown());
        View syncRow = rows.getAdapter().getView(1, null, rows);
        assertNotNull(ViewFinder.withText(syncRow, activity.getString(com.norvanex.modulemain.R.string.sync)));
    }

    /** G.67: "running scripts" in the more menu of the user scripts page shows the running-scripts sheet on the main screen. */
    @Test
    public void runningScriptsOfTheScriptsPageShowTheSheet() {
        KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:9/index.php/api");
        activity = MainScreen.open();

        SupportJSActivity scripts = Robolectric.buildActivity(SupportJSActivity.class).setup().get();
        scripts.header.moreView.performClick();
        idle();
        ListView menu = scripts.getWindow().getDecorView().findViewById(com.norvanex.modulebase.R.id.lv_menu);
        menu.performItemClick(null, 0, 0);
        idle();

        View sheet = activity.getWindow().getDecorView().findViewById(com.norvanex.modulemain.R.id.lv_all);
        assertNotNull("the running-scripts sheet is shown", sheet);
        assertTrue(sheet.isShown());
    }

    /** G.63: an add-on file opened from the files (FileOpener) is installed by the main screen and listed on the extensions page. */
    @Test
    public void addOnFileOpenedIsInstalledAndListed() throws Exception {
        KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:9/index.php/api");
        activity = MainScreen.openPage("http://127.0.0.1:9/");
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);

        File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fileaddon.xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":2,\"name\":\"File Addon\",\"version\":\"1.0\","
                    + "\"icons\":{\"48\":\"icon.png\"},"
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"fileaddon@example.org\"}}}").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("icon.png"));
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        new FileOpener(activity).openFileWithChooser(activity, xpi.getName(), xpi.getAbsolutePath());
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        MainScreen.waitFor(() -> installed(runtime, "File Addon"));

        PlugActivity plug = Robolectric.buildActivity(PlugActivity.class).setup().get();
        MainScreen.waitFor(() -> listed(plug, "File Addon"));
        assertTrue("the add-on is listed", listed(plug, "File Addon"));
    }

    /** G.63: an add-on file asking to exchange messages with other apps (nativeMessaging) names that in its install prompt. */
    @Test
    public void addOnAskingNativeMessagingNamesItInTheInstallPrompt() throws Exception {
        KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:9/index.php/api");
        activity = MainScreen.openPage("http://127.0.0.1:9/");
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);

        File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "messaging.xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest_version\":2,\"name\":\"Messaging Addon\",\"version\":\"1.0\","
                    + "\"permissions\":[\"nativeMessaging\"],"
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"messaging@example.org\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        new FileOpener(activity).openFileWithChooser(activity, xpi.getName(), xpi.getAbsolutePath());
        String described = activity.getString(com.norvanex.modulebase.R.string.foxpermission_9);
        MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ViewFinder.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        activity.getString(com.norvanex.modulebase.R.string.yunxu)) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("the install prompt is shown", prompt);
        assertTrue("the prompt names " + described, containsText(prompt.getWindow().getDecorView(), described));
        ViewFinder.withText(prompt.getWindow().getDecorView(), activity.getString(com.norvanex.modulebase.R.string.yunxu)).performClick();
        idle();
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** G.63: a package whose manifest the extension parser cannot read is installed as it is, and its caller hears the result. */
    @Test
    public void packageTheParserCannotReadAnswersItsCaller() throws Exception {
        activity = MainScreen.open();
        MainScreen.waitFor(() -> BaseApplication.getAppContext().getCeckoRuntime() != null);

        File xpi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plainaddon.xpi");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xpi))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"name\":\"Plain Addon\",\"version\":\"1.0\","
                    + "\"browser_specific_settings\":{\"gecko\":{\"id\":\"plainaddon@example.org\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        java.util.concurrent.atomic.AtomicReference<Boolean> result = new java.util.concurrent.atomic.AtomicReference<>();
        custom.CrxInstaller.installInBackground(xpi.getAbsolutePath(), true, activity, result::set);
        MainScreen.waitFor(() -> result.get() != null);
        // The install's delayed disable and enable of the add-on are run now, not left queued.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(Boolean.TRUE, result.get());
    }

    private static boolean installed(GeckoRuntime runtime, String name) {
        try {
            for (WebExtension e : runtime.getWebExtensionController().list().poll(1000)) {
                if (name.equals(e.metaData.name)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        return false;
    }

    private static boolean listed(PlugActivity plug, String name) {
        for (LikeWebExtension e : plug.getInstalledExtensions()) {
            if (name.equals(e.name)) {
                return true;
            }
        }
        return false;
    }
}
