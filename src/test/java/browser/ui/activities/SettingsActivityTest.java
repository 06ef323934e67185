package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.norvanex.modulebase.beans.SettleActivityBean;

import java.io.File;
import java.time.Duration;

import browser.ui.activities.settle.AboutSettleActivity;
import browser.ui.activities.settle.BookmarkSettleActivity;
import browser.ui.activities.settle.SettleScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void aboutRowOpensTheAboutScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettleScreens.clickRow(activity, 382);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutSettleActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void searchFindsAnotherScreensSettingAndOpensIt() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.searchField == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        activity.searchField.setText("save action");
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ListAdapter adapter = activity.listView.getAdapter();
            for (int p = 0; activity.searching && p < adapter.getCount(); p++) {
                Object item = adapter.getItem(p);
                if (item instanceof SettleActivityBean && ((SettleActivityBean) item).getPos() == 521) {
                    row = p;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("result row listed", row >= 0);

        activity.listView.performItemClick(null, row, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkSettleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(521, started.getIntExtra("targetId", -1));
    }

    @Test
    public void clearCacheRowEmptiesTheCacheFolderOnceConfirmed() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File cached = new File(activity.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        SettleScreens.clickRow(activity, 20);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(cached.exists());

        ask.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cached.exists());
    }
}
