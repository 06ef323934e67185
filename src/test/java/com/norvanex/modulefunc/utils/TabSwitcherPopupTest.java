package com.norvanex.modulefunc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Manage tabs: the tab switcher lists the open tabs, and a card's close button closes its tab. */
@RunWith(RobolectricTestRunner.class)
public class TabSwitcherPopupTest {
    private MainActivity activity;

    /** The main screen's onDestroy ends the process; its singletons go with it. */
    @After
    public void endProcess() {
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        com.norvanex.modulefunc.utils.TabSwitcherPopup.dismissAndReset(activity);
        custom.TabSessionManager.tabSessions.clear();
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", true); // MMKV's stand-in outlives the test
    }

    @Test
    public void closingATabInTheSwitcherClosesIt() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false); // a returning user: no first-run guide
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        activity.openUrlInTab("https://example.org/a", false);
        idle();
        activity.openUrlInTab("https://example.org/b", true);
        idle();
        assertEquals(2, activity.getTabManager().getTabCount());

        activity.showTabList();
        idle();
        TabSwitcherPopup popup = TabSwitcherPopup.getInstance(activity);
        assertTrue(popup.isShowing());
        RecyclerView cards = popup.adapter.getLocalTabs().recyclerView;
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        assertEquals(2, cards.getChildCount());

        cards.getChildAt(1).findViewById(com.norvanex.modulefunc.R.id.iv_colse).performClick();
        idle();
        assertEquals(1, activity.getTabManager().getTabCount());
        assertEquals("https://example.org/a", activity.getCurrentUrl());
    }

    /** Lets the screen's pool threads finish and runs what they post to the main thread. */
    private static void idle() {
        for (int i = 0; i < 6; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
