package browser.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.vellanex.HomeEvents;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 1: the main screen's page fills the screen above the bottom bar, whose buttons each show a picture, and a tap on the
 * bar's title runs its function.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenLayoutTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(activity);
    }

    @Test
    public void pageShowsAboveTheBottomBarWhoseTitleRunsItsFunction() {
        activity = MainScreen.openPage("https://example.org/");
        View page = activity.findViewById(com.norvanex.modulemain.R.id.fl_webcontainer);
        View title = activity.findViewById(com.norvanex.modulemain.R.id.returnHomeTabBtn);
        assertTrue(page.isShown() && page.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        assertTrue(title.isShown() && title.getHeight() > 0);
        assertTrue(buttonsWithAPicture((ViewGroup) activity.bottomView.getView()) >= 4);

        HomeEvents events = new HomeEvents();
        EventBus.getDefault().register(events);
        try {
            long t = SystemClock.uptimeMillis();
            float x = title.getWidth() - 2;
            title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            title.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertTrue(events.got.stream().anyMatch(e -> e.getType() == HomeActivityEvent.Type.DIFINEDFUC && "20".equals(e.getMsg())));
    }

    /** The shown image buttons under {@code bar}, each asserted to show a drawable with a size. */
    private static int buttonsWithAPicture(ViewGroup bar) {
        int n = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ViewGroup) {
                n += buttonsWithAPicture((ViewGroup) child);
            } else if (child instanceof ImageView && child.isShown()) {
                assertNotNull(child.getResources().getResourceEntryName(child.getId()), ((ImageView) child).getDrawable());
                assertTrue(child.getWidth() > 0 && child.getHeight() > 0);
                n++;
            }
        }
        return n;
    }
}
