package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.utils.TabSwitcherPopup;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.tabs.LocalTabsFragment;
import unnamed.KeyValueStore;

/** The tab and page events the main screen answers, each through the control that posts it. */
@RunWith(RobolectricTestRunner.class)
public class TabEventsTest {
    private static final String A = "https://example.org/a";
    private static final String B = "https://example.org/b";
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
        KeyValueStore.putInt(0, "ignore");
        KeyValueStore.putInt(-1, "webcv2");
    }

    /** 12: the switcher's "new tab" adds a home tab, its "close all" leaves one home tab, a picked card becomes the current tab. */
    @Test
    public void switcherAddsClosesAllAndPicksTabs() {
        activity = twoTabs();

        LocalTabsFragment local = openSwitcher();
        local.getView().findViewById(R.id.btn_new_tab).performClick();
        idle();
        assertEquals(3, activity.getTabManager().getTabCount());
        assertEquals(2, activity.getCurrentIndex());
        assertTrue(activity.isHomePage());

        local = openSwitcher();
        View card = cards(local).getChildAt(0);
        View tap = card.findViewById(R.id.iv_full) != null ? card.findViewById(R.id.iv_full) : card.findViewById(R.id.ml_root);
        tap.performClick();
        idle();
        assertEquals(A, activity.getCurrentUrl());

        local = openSwitcher();
        local.getView().findViewById(R.id.btn_clear_all).performClick();
        idle();
        assertEquals(1, activity.getTabManager().getTabCount());
        assertTrue(activity.isHomePage());
    }

    /** 12: menu function 54 closes the tab that is showing. */
    @Test
    public void menuFunction54ClosesTheCurrentTab() {
        activity = twoTabs();

        MenuFunctions.post(activity, 54);
        idle();

        assertEquals(1, activity.getTabManager().getTabCount());
        assertEquals(A, activity.getCurrentUrl());
    }

    /** 39: an open tab among the search hits, tapped, becomes the current tab and the search screen closes. */
    @Test
    public void openTabPickedInTheSearchHitsBecomesCurrent() {
        activity = twoTabs();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        HomeHistoryBean hit = new HomeHistoryBean();
        hit.setName("a");
        hit.setUrl(A);
        hit.setType("tabs");
        ArrayList<HomeHistoryBean> hits = new ArrayList<>();
        hits.add(hit);
        search.updateHistoryList(hits, false);

        View row = search.suggestionList.getAdapter().getView(0, null, search.suggestionList);
        row.findViewById(com.norvanex.moduleuser.R.id.tv_source).performClick();
        idle();

        assertTrue(search.isFinishing());
        assertEquals(A, activity.getCurrentUrl());
    }

    /** 13: the switcher's incognito button offers the private modes; "strong" turns private browsing on. */
    @Test
    public void switcherIncognitoButtonTurnsPrivateBrowsingOn() throws Exception {
        activity = twoTabs();

        openSwitcher().getView().findViewById(R.id.btn_incognito).performClick();
        idle();
        activity.findViewById(com.norvanex.modulemain.R.id.rl_strong).performClick();
        for (int i = 0; i < 100 && KeyValueStore.kv.decodeInt("ignore", 0) == 0; i++) {
            Thread.sleep(50);
        }
        idle();

        assertEquals(2, com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog());
    }

    /** 11: with the system core picked in the core settings, the next start shows pages in the system WebView. */
    @Test
    public void pickedSystemCoreShowsPagesInTheSystemWebView() throws Exception {
        browser.ui.activities.settle.CoreSettleActivity settings = Robolectric.buildActivity(browser.ui.activities.settle.CoreSettleActivity.class).setup().get();
        for (int i = 0; i < 100 && settings.coreAdapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settings.listView.performItemClick(null, 2, 2); // the system core (row 0 is the header)

        activity = MainScreen.openPage(A);

        assertNotNull(webViewIn(activity.getCurrentTab().getView()));
    }

    /** A toast posted while only the main screen is open shows on it. */
    @Test
    public void toastShowsOnTheMainScreen() {
        activity = MainScreen.open();

        EventBus.getDefault().post(new ShowToastMessageEvent("saved to the reading list"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ViewFinder.withText(activity.getWindow().getDecorView(), "saved to the reading list"));
    }

    /** The main screen with page A in the first tab and page B in a second, current one. */
    private static MainActivity twoTabs() {
        MainActivity screen = MainScreen.openPage(A);
        MenuFunctions.onlyListening(screen);
        screen.openUrlInTab(B, true);
        idle();
        assertEquals(2, screen.getTabManager().getTabCount());
        assertEquals(B, screen.getCurrentUrl());
        return screen;
    }

    private LocalTabsFragment openSwitcher() {
        activity.showTabList();
        idle();
        TabSwitcherPopup popup = TabSwitcherPopup.getInstance(activity);
        assertTrue(popup.isShowing());
        return popup.adapter.getLocalTabs();
    }

    private static RecyclerView cards(LocalTabsFragment local) {
        RecyclerView cards = local.recyclerView;
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        return cards;
    }

    private static android.webkit.WebView webViewIn(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
