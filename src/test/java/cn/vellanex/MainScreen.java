package cn.vellanex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: the main screen as a returning user starts it, and the end of its process after a test. */
public final class MainScreen {
    private MainScreen() {
    }

    /** Starts the launcher activity for a returning user (no first-run guide) and lets its start-up run. */
    public static MainActivity open() {
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false);
        unnamed.DownloadSnackBar.me = null; // a new process: an earlier test's download dialog may have left the snack bar off
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Starts the launcher activity with {@code intent}; waits (up to ~10 s of real time) until the first tab is shown. */
    public static MainActivity start(Intent intent) {
        unnamed.DownloadSnackBar.me = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.getTabManager().getCurrentTab() == null; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The main screen as another app's link opens it: {@code url} in the first tab. */
    public static MainActivity openPage(String url) {
        return start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /** Lets the screen's pool threads finish and runs what they post to the main thread. */
    public static void idle() {
        for (int i = 0; i < 6; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Runs the main thread's work, a little at a time (up to ~18 s), until {@code done} holds. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The main screen's onDestroy ends the process; its singletons go with it. */
    public static void close(MainActivity activity) {
        browser.utils.ResideUtil.reset();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        com.norvanex.modulefunc.utils.TabSwitcherPopup.dismissAndReset(activity);
        custom.TabSessionManager.tabSessions.clear();
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", true); // MMKV's stand-in outlives the test
        settings.SettingsStore.remove("destoryurlv2"); // tabs saved by the test would be offered for restore at the next start
        settings.SettingsStore.remove("TEMPFROZZ"); // add-ons frozen by the test would be turned back on at the next start
        com.kongzue.dialog.v3.TipDialog.waitDialogTemp = null; // the dialog stand-in's tip of the ended screen
        try { // the quit menu leaves the process's activity list null; a new process starts with an empty one
            java.lang.reflect.Field list = com.norvanex.modulebase.globalvariable.BaseApplication.class.getDeclaredField("activities");
            list.setAccessible(true);
            list.set(null, new java.util.ArrayList<>());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
