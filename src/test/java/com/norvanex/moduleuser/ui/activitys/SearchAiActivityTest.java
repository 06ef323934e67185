package com.norvanex.moduleuser.ui.activitys;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 40: the home AI search box (metaso engine, unnamed.TaggedClickListener) sends ktllq://gometasearch with its mode
 * and type; the home pages hand such app addresses to the main screen (findInPage), which opens the AI search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAiActivityTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void aiSearchBoxAddressOpensTheAiSearchScreen() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);

        activity.findInPage("ktllq://gometasearch?mode=fast_thinking&type=scholar", null);
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && (started.getComponent() == null || !SearchAiActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        SearchAiActivity search = Robolectric.buildActivity(SearchAiActivity.class, started).setup().get();
        idle();
        assertEquals("fast_thinking", search.selectedMode);
        assertEquals("scholar", search.selectedType);
        assertEquals(1, search.selectedTypeIndex);
    }
}
