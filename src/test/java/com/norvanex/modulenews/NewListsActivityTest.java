package com.norvanex.modulenews;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import custom.YjWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

/** 102: the search results' subscribe button opens the subscribed news, which leads to its sources. */
@RunWith(RobolectricTestRunner.class)
public class NewListsActivityTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        SettingsStore.remove("YUJIANSEARCHTYPEv2");
        MainScreen.close(activity);
    }

    @Test
    public void subscribeButtonOpensTheSubscribedNews() {
        SettingsStore.putBoolean("YUJIANSEARCHTYPEv2", false); // the tabbed results page with its subscribe button
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        activity.openUrlInTab("yjsearch://go?q=weather", false);
        idle();

        View results = (View) ((YjWebView) activity.getCurrentTab()).getCurrentChild();
        results.findViewById(com.norvanex.modulewebbase.R.id.tv_dingyue).performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewListsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);

        // No source subscribed yet: the list offers the sources screen.
        NewListsActivity news = Robolectric.buildActivity(NewListsActivity.class, started).setup().get();
        idle();
        View prompt = news.findViewById(R.id.tv_empty_dingyue);
        assertTrue(prompt.isShown());
        prompt.performClick();
        assertEquals(NewsDingyueActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }
}
