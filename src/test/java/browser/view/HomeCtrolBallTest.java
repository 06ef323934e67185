package browser.view;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** 37: the control ball (float control of the hiding bottom bar) and the tablet's floating ball menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeCtrolBallTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        unnamed.MmkvPrefs.getStore().removeValueForKey("touchHideBottomv2");
        unnamed.MmkvPrefs.getStore().removeValueForKey("CUTOMBOTTOM_11_5");
        unnamed.AppSettings.getInstance().touchHideState = -1;
        FloatingBallMenu.instance = null;
        MainScreen.close(activity);
    }

    /** Style settings "hide on scroll" + "float control" (SHOWBOTTOM): the ball shows; a swipe up runs the function stored for it. */
    @Test
    public void floatControlShowsTheBallThatRunsItsFunctions() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        assertNull(activity.ctrolBall);

        unnamed.MmkvPrefs.putInt(0, "touchHideBottomv2"); // as StyleSettleLoader's item 55 stores it
        unnamed.AppSettings.getInstance().touchHideState = 0;
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWBOTTOM));
        idle();
        HomeCtrolBall ball = activity.ctrolBall;
        assertTrue(ball.isShown());

        unnamed.MmkvPrefs.putInt(10, "CUTOMBOTTOM_11_5"); // "bottom ball settings": swipe up = share
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 250, 0));
        idle();
        View shareItems = activity.getWindow().getDecorView().findViewById(com.norvanex.modulemain.R.id.rv_share_items);
        assertTrue(shareItems != null && shareItems.isShown());
    }

    /** A touch the parent takes over (cancel) leaves no drag mode behind: the next swipe still runs its function. */
    @Test
    public void aCancelledTouchLeavesTheBallSwipeable() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        unnamed.MmkvPrefs.putInt(0, "touchHideBottomv2");
        unnamed.AppSettings.getInstance().touchHideState = 0;
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWBOTTOM));
        idle();
        HomeCtrolBall ball = activity.ctrolBall;

        unnamed.MmkvPrefs.putInt(10, "CUTOMBOTTOM_11_5");
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 100, 400, 0));
        idle(); // past the long press's 600 ms
        t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 250, 0));
        idle();
        View shareItems = activity.getWindow().getDecorView().findViewById(com.norvanex.modulemain.R.id.rv_share_items);
        assertTrue(shareItems != null && shareItems.isShown());
    }

    /** On a tablet three fingers bring up the ball menu; sliding its ball to the top-left button and lifting runs bookmarks (2). */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void threeFingersOnATabletOpenTheBallMenu() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        FunctionListener listener = new FunctionListener();
        List<String> functions = listener.functions;
        EventBus.getDefault().register(listener);
        try {
            long t = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, 0));
            activity.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 0));
            activity.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3, 0));
            idle();
            FloatingBallMenu menu = FloatingBallMenu.getInstance(activity);
            assertTrue(menu.isShowing());

            activity.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 3, -2000));
            activity.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_UP, 3, -2000));
            idle();
            assertTrue(functions.contains("2"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Records the menu functions posted (DIFINEDFUC). */
    public static final class FunctionListener {
        final List<String> functions = new ArrayList<>();

        @Subscribe
        public void onEvent(HomeActivityEvent event) {
            if (event.getType() == HomeActivityEvent.Type.DIFINEDFUC) {
                functions.add(event.getMsg());
            }
        }
    }

    /** count fingers side by side around (400, 600), all moved by offset. */
    private static MotionEvent fingers(long t, int action, int count, float offset) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 400 + 40 * i + offset;
            coords[i].y = 600 + offset;
        }
        return MotionEvent.obtain(t, t + 10, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
