package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class VideoSettleActivityTest {
    /** K.88: the play-in-background switch turns off on the first tap; the helper row opens the media helper settings. */
    @Test
    public void backgroundPlaySwitchAndHelperScreen() {
        VideoSettleActivity activity = Robolectric.buildActivity(VideoSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 384);
        assertFalse(MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true));

        SettleScreens.clickRow(activity, 449);
        assertEquals(VideoHelpSettleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
