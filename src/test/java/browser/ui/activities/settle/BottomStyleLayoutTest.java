package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import browser.utils.BottomViewUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 35: UI settings' "custom bottom view" row shows the bottom-style sheet with its cards; a card picks that style. */
@RunWith(RobolectricTestRunner.class)
public class BottomStyleLayoutTest {
    @Test
    public void styleSheetShowsItsCardsAndACardPicksItsStyle() throws Exception {
        StyleSettleActivity activity = Robolectric.buildActivity(StyleSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 311);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        BottomViewUtil sheet = BottomViewUtil.getInstance(activity.swipeActivity);
        assertTrue(sheet.isShowing());
        ViewGroup card = sheet.mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_1);
        assertTrue(card.isShown() && card.getHeight() > 0);
        assertTrue(card.getChildAt(0) instanceof TextView);

        int before = BaseApplication.getAppContext().getBottomTheme();
        try {
            card.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, BaseApplication.getAppContext().getBottomTheme());
        } finally {
            BaseApplication.getAppContext().setBottomTheme(before, true); // the stored style outlives the test
            activity.finish();
        }
    }
}
