package app.dialog2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import cn.vellanex.MainActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class NightModePickerTest {
    @Test
    public void pickingDarkTurnsTheAppToNightMode() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The start-up steps run on their own threads; wait for the first tab as MainActivityTest does.
        for (int i = 0; i < 100 && activity.getTabManager().getCurrentTab() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(BaseApplication.getAppContext().isNightMode());

        activity.toggleNightMode();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.item_dark).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SettingsStore.getBoolean("withsys", true));
        assertNotEquals(-1, BaseApplication.getAppContext().getNightMode());
        assertTrue(BaseApplication.getAppContext().isNightMode());
    }
}
