package browser.ui.activities.settle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettleActivityTest {
    @Test
    public void tappingAutoInstallRowTurnsItOff() {
        DownloadSettleActivity activity = Robolectric.buildActivity(DownloadSettleActivity.class).setup().get();
        assertTrue(MmkvPrefs.getBoolean("AUTOINSTALLAPP", true));
        SettleScreens.clickRow(activity, 376);
        assertFalse(MmkvPrefs.getBoolean("AUTOINSTALLAPP", true));
    }
}
