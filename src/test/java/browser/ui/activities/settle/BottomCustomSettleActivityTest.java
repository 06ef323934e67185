package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import browser.utils.BottomKeyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The custom bottom keys screen the bottom bar sheet opens: one row per bottom button; a row opens that button's gesture sheet. */
@RunWith(RobolectricTestRunner.class)
public class BottomCustomSettleActivityTest {
    @Test
    public void buttonRowOpensItsGestureSheet() throws Exception {
        BottomCustomSettleActivity activity = Robolectric.buildActivity(BottomCustomSettleActivity.class).setup().get();
        ListAdapter rows = SettleScreens.awaitList(activity);
        // Five buttons and the trailing spacer row.
        assertEquals(6, rows.getCount());

        SettleScreens.clickRow(activity, 4);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, activity.selectedIndex);
        assertTrue(BottomKeyUtil.getInstance(activity.swipeActivity).isShowing());
        activity.finish();
    }
}
