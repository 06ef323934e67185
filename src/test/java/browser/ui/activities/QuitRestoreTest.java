package browser.ui.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.ViewFinder;
import cn.vellanex.MainScreen;
import settings.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Quit (39) saves the open tabs and ends the app; the next start offers them back. Its own JVM: the quit ends the engine. */
@RunWith(RobolectricTestRunner.class)
public class QuitRestoreTest {
    private MainActivity next;

    @After
    public void tearDown() {
        SettingsStore.putString("destoryurlv2", "");
        ShadowProcess.clearKilledProcesses();
        if (next != null) {
            MainScreen.close(next);
        }
    }

    @Test
    public void quitSavesTheTabsAndTheNextStartOffersThem() throws Exception {
        unnamed.KeyValueStore.kv.encode("autostorev2", 0); // restore mode 0 (the default): ask first
        SettingsStore.putString("destoryurlv2", "");
        MainActivity activity = MainScreen.openPage("https://example.org/quit");

        MenuFunctions.post(activity, 39);
        MainScreen.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue("the app ended", ShadowProcess.wasKilled(Process.myPid()));
        MainScreen.waitFor(() -> SettingsStore.getString("destoryurlv2", "").contains("https://example.org/quit"));
        assertTrue(SettingsStore.getString("destoryurlv2", ""), SettingsStore.getString("destoryurlv2", "").contains("https://example.org/quit"));
        String saved = SettingsStore.getString("destoryurlv2", "");
        MainScreen.close(activity);
        SettingsStore.putString("destoryurlv2", saved); // what the quit saved outlives its process

        next = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        String recover = next.getString(cn.vellanex.R.string.revovery);
        View root = next.getWindow().getDecorView();
        MainScreen.waitFor(() -> ViewFinder.withText(root, recover) != null);
        assertTrue("the saved tabs are offered", ViewFinder.withText(root, recover) != null);
    }
}
