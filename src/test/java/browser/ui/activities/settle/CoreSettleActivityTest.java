package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.norvanex.modulemain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;

/** Pick the page core: choosing the system core stores the choice and asks for a restart. */
@RunWith(RobolectricTestRunner.class)
public class CoreSettleActivityTest {
    /** MMKV's stand-in outlives the test: later main screens would make their tabs on the picked core. */
    @After
    public void forgetThePick() {
        unnamed.KeyValueStore.putInt(-1, "webcv2");
    }

    @Test
    public void pickingTheSystemCoreStoresItAndAsksToRestart() throws Exception {
        CoreSettleActivity activity = Robolectric.buildActivity(CoreSettleActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.coreAdapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, activity.coreAdapter.getCount());
        // The screen's title reads as words.
        assertEquals("Browser engine", activity.header.titleView.getText().toString());
        // The list's header hides the home styles and the web address, and their headings with them.
        assertFalse(activity.headerView.findViewById(R.id.tv_home_mode_title).isShown());
        assertFalse(activity.headerView.findViewById(R.id.tv_custom_home_title).isShown());

        // Row 2 of the list is entry 1 (the header view is row 0).
        activity.listView.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.selectedPosition);
        assertEquals(2, MmkvPrefs.getInt(-1, "webcv2"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    /** The core picked before (X5, as an older Android stored it) is the outlined entry when the screen opens again. */
    @Test
    public void theStoredCoreIsTheSelectedEntry() throws Exception {
        unnamed.KeyValueStore.putInt(1, "webcv2");
        CoreSettleActivity activity = Robolectric.buildActivity(CoreSettleActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.coreAdapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, activity.selectedPosition);
    }
}
