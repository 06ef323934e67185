package app.dialog2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class NightModePickerTest {
    @Test
    public void pickingDarkTurnsTheAppToNightMode() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = MainScreen.start(launch);
        assertFalse(BaseApplication.getAppContext().isNightMode());

        MenuFunctions.post(activity, 7); // the menu's "go night mode"
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.item_dark).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SettingsStore.getBoolean("withsys", true));
        assertNotEquals(-1, BaseApplication.getAppContext().getNightMode());
        assertTrue(BaseApplication.getAppContext().isNightMode());
    }
}
