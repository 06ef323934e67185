package browser.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.vellanex.MainActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Side menu: the bar's "more" function (12) opens the main screen's menu sheet. */
@RunWith(RobolectricTestRunner.class)
public class ResideUtilTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        ResideUtil.reset();
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        custom.TabSessionManager.tabSessions.clear();
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void moreFunctionShowsTheMenuSheet() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        for (int i = 0; i < 100 && activity.getTabManager().getCurrentTab() == null; i++) {
            idle();
        }
        idle();

        browser.ui.activities.MenuFunctions.post(activity, 12);
        idle();
        ResideUtilImpl menu = ResideUtil.getInstance();
        assertTrue(menu.isShowing());
        assertTrue(menu.getMenuView().isShown());
    }

    private static void idle() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
