package com.norvanex.modulefunc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.vellanex.MainScreen.idle;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Manage tabs: the tab switcher lists the open tabs, and a card's close button closes its tab. */
@RunWith(RobolectricTestRunner.class)
public class TabSwitcherPopupTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void closingATabInTheSwitcherClosesIt() {
        activity = MainScreen.open();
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
        assertEquals(2, cards.getChildCount());
        assertTrue(cards.getChildAt(1).isShown() && cards.getChildAt(1).getHeight() > 0);

        cards.getChildAt(1).findViewById(com.norvanex.modulefunc.R.id.iv_colse).performClick();
        idle();
        assertEquals(1, activity.getTabManager().getTabCount());
        assertEquals("https://example.org/a", activity.getCurrentUrl());
    }

    @Test
    public void theScreenComesBackAfterTheSwitcherWasOpened() {
        activity = MainScreen.open();
        activity.showTabList();
        idle();
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        MainScreen.close(activity);
        // The system brings the screen back from its saved state, the switcher's pages with it.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup(state).get();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof app.tabs.LocalTabsFragment));
    }

}
