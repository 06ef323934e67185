package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.HomeEvents;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.MmkvPrefs;
import unnamed.SearchHistoryDao;
import unnamed.ShortcutAdapter;

/** Search screen as ActivityLauncher opens it: a typed query is searched, kept in the history, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private MainActivity main;

    /** The app's database handle is static and outlives a test under Robolectric: rows written here are removed. */
    @After
    public void removeRows() {
        SearchHistoryDao.clearAll();
        if (main != null) {
            MainScreen.close(main);
        }
    }

    @Test
    public void typedQueryIsSearchedAndKept() {
        HomeEvents events = new HomeEvents();
        EventBus.getDefault().register(events);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = activity.urlEditText;
        input.setText("gecko view");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int id : new int[] {R.id.iv_go_search, R.id.iv_clear_input}) { // the bar's go and clear show a picture
            ImageView button = activity.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        }
        activity.findViewById(R.id.iv_go_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("gecko view", SearchHistoryDao.getHistory().get(0).name);
        HomeActivityEvent last = events.got.get(events.got.size() - 1);
        assertEquals(HomeActivityEvent.Type.TOURLDECTIP, last.getType());
        assertEquals("gecko view", last.getMsg());
        EventBus.getDefault().unregister(events);
    }

    /** 39: the home page's search box opens the search screen with an empty field; go then searches nothing. */
    @Test
    public void goWithNothingTypedRunsNoSearch() {
        main = MainScreen.open();
        MenuFunctions.onlyListening(main);
        String home = main.getCurrentUrl();
        main.pageController.rootView.findViewById(com.norvanex.modulemain.R.id.ll_view).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        MainScreen.idle();

        assertEquals("", activity.urlEditText.getText().toString());
        // The header row comes first, the list, then the bar; "Done" waits for edit mode; the shortcuts are one row.
        assertTrue(top(activity, R.id.tv_title) < top(activity, R.id.lv_like) && top(activity, R.id.lv_like) < top(activity, R.id.search_bar_view));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_done).getVisibility());
        assertEquals("Paste", ((TextView) activity.findViewById(R.id.tv_shortcut_paste)).getText().toString());
        for (int id : new int[] {R.id.tv_shortcut_edit, R.id.tv_shortcut_copy, R.id.tv_shortcut_paste}) {
            assertTrue(activity.findViewById(id).isShown() && activity.findViewById(id).getWidth() > 0);
            assertEquals(top(activity, R.id.tv_shortcut_edit), top(activity, id));
        }
        // Back once, in the header; Trash once, in the bar; Edit, Copy and Paste once, as the bar's labels, not in its list.
        assertTrue(activity.findViewById(R.id.header_back_btn).isShown() && !activity.findViewById(R.id.iv_back).isShown());
        View trash = activity.findViewById(R.id.search_bar_view).findViewById(R.id.delectid);
        assertTrue(trash.isShown() && trash == activity.findViewById(R.id.delectid));
        ShortcutAdapter list = (ShortcutAdapter) ((RecyclerView) activity.findViewById(R.id.rv_bottom_simple)).getAdapter();
        assertFalse(list.items.isEmpty());
        for (SearchBaseActivity.SearchEntry entry : list.items) {
            for (int id : new int[] {R.id.tv_shortcut_edit, R.id.tv_shortcut_copy, R.id.tv_shortcut_paste}) {
                assertNotEquals(((TextView) activity.findViewById(id)).getText().toString(), entry.label);
            }
        }
        activity.findViewById(R.id.iv_go_search).performClick();
        MainScreen.idle();

        assertFalse(activity.isFinishing());
        assertTrue(SearchHistoryDao.getHistory().isEmpty());
        assertEquals(home, main.getCurrentUrl());
    }

    /** 39: with no cached engine list, the engines offered are marked as already in the user's list, which is a list of its own. */
    @Test
    public void firstEngineListMarksTheOfferedEnginesAsHeld() throws Exception {
        MmkvPrefs.removeKey("SEARCHVIEWV2LOCALCACHEv6");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.pendingNews == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(activity.pendingNews.isEmpty());
        assertNotSame(activity.newsList, activity.pendingNews);
        for (NewsV2Bean engine : activity.pendingNews) {
            assertTrue(engine.isLocalHave());
        }
    }

    private static int top(Activity activity, int id) {
        int[] at = new int[2];
        activity.findViewById(id).getLocationInWindow(at);
        return at[1];
    }
}
