package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.vellanex.ViewFinder;

import com.norvanex.modulemain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettleActivityTest {
    /** MMKV's stand-in outlives the test: later downloads would use the picked preview way. */
    @After
    public void forgetThePreviewWay() {
        MmkvPrefs.putInt(0, "DOWNLOADPREVIEWv2");
    }

    @Test
    public void tappingAutoInstallRowTurnsItOff() {
        DownloadSettleActivity activity = Robolectric.buildActivity(DownloadSettleActivity.class).setup().get();
        assertTrue(MmkvPrefs.getBoolean("AUTOINSTALLAPP", true));
        SettleScreens.clickRow(activity, 376);
        assertFalse(MmkvPrefs.getBoolean("AUTOINSTALLAPP", true));
    }

    /** Issue 75: the preview way picked in the row's menu is kept. */
    @Test
    public void pickedPreviewWayIsKept() {
        DownloadSettleActivity activity = Robolectric.buildActivity(DownloadSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 494);
        shadowOf(Looper.getMainLooper()).idle();

        ViewFinder.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.auto_preview)).performClick();

        assertEquals(1, MmkvPrefs.getInt(0, "DOWNLOADPREVIEWv2"));
    }
}
