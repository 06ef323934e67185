package app.prefs.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.vellanex.MainActivity;
import cn.vellanex.R;
import settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestoreTaskTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void lastTabsAreOfferedAndRestoredOnStart() throws Exception {
        // Restore mode 0 (the default): ask before restoring.
        unnamed.KeyValueStore.kv.encode("autostorev2", 0);
        SettingsStore.putString("destoryurlv2",
                "[{\"url\":\"https://example.org/one\",\"title\":\"One\",\"time\":1},"
                        + "{\"url\":\"https://example.org/two\",\"title\":\"Two\",\"time\":2}]");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        String recover = activity.getString(R.string.revovery);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, recover) != null);
        TextView action = findText(root, recover);
        assertNotNull("restore prompt shown", action);
        int before = activity.tabManager.tabs.size();
        action.performClick();
        waitFor(() -> activity.tabManager.tabs.size() >= before + 2);
        assertEquals(before + 2, activity.tabManager.tabs.size());
        assertTrue(activity.tabManager.tabs.stream()
                .anyMatch(t -> "https://example.org/two".equals(t.getUrl())));
        SettingsStore.putString("destoryurlv2", "");
    }

    @Test
    public void unloadedRestoredTabsAreSavedAgainWhenAllTabsAreKept() throws Exception {
        unnamed.KeyValueStore.kv.encode("autostorev2", 0);
        SettingsStore.putInt("autostoresettle", 0); // "All tabs, including unloaded ones"
        SettingsStore.putString("destoryurlv2",
                "[{\"url\":\"https://example.org/one\",\"title\":\"One\",\"time\":1},"
                        + "{\"url\":\"https://example.org/two\",\"title\":\"Two\",\"time\":2}]");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, activity.getString(R.string.revovery)) != null);
        int before = activity.tabManager.tabs.size();
        findText(root, activity.getString(R.string.revovery)).performClick();
        waitFor(() -> activity.tabManager.tabs.size() >= before + 2);
        String[] saved = new String[1];
        activity.tabManager.saveSessionAsync(json -> saved[0] = json);
        waitFor(() -> saved[0] != null);
        SettingsStore.putInt("autostoresettle", 4);
        SettingsStore.putString("destoryurlv2", "");
        assertTrue(saved[0], saved[0].contains("https://example.org/one"));
    }
}
