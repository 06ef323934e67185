package browser.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import browser.utils.ResideUtil;

import cn.vellanex.MainActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FindBarTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        // Singletons the screen's process end would drop.
        FindBar.getInstance(activity).release();
        ResideUtil.reset();
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        custom.TabSessionManager.tabSessions.clear();
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void menuFindShowsTheFindBarOverAPage() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        for (int i = 0; i < 100 && activity.getTabManager().getCurrentTab() == null; i++) {
            idle();
        }
        idle();
        // The menu's "find in page" entry: function 46.
        browser.ui.activities.MenuFunctions.post(activity, 46);
        idle();
        View bar = activity.findViewById(com.norvanex.modulemain.R.id.ll_search_bar_card);
        assertEquals(View.VISIBLE, bar.getVisibility());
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
