package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SyncHistoryDao;

/** 48: a page the main screen has loaded is listed in its history panel; its menu opens it in a tab behind. */
@RunWith(RobolectricTestRunner.class)
public class PageHistoryTest {
    private MainActivity activity;

    /** The app's database handle is static and outlives a test under Robolectric: rows written here are removed. */
    @After
    public void endProcess() {
        MainScreen.close(activity);
        SyncHistoryDao.deleteAll();
    }

    @Test
    public void visitedPageIsListedInTheHistoryPanel() throws Exception {
        String page = "https://example.org/visited";
        activity = MainScreen.openPage(page);

        activity.openHistory();
        View[] row = new View[1];
        MainScreen.waitFor(() -> (row[0] = ViewFinder.findRow(activity.getWindow().getDecorView(), activity.getCurrentTitle())) != null);

        assertNotNull("visited page listed", row[0]);
    }

    /** From the home page, the history menu's "open in background" adds a tab for a visited page and keeps the home page shown. */
    @Test
    public void openInBackgroundAddsATabBehindTheCurrentOne() throws Exception {
        activity = MainScreen.openPage("https://example.org/visited");
        MenuFunctions.onlyListening(activity);
        String visited = activity.getCurrentTitle();
        activity.goHome();
        MainScreen.idle();
        app.browser.web.BrowserTab current = activity.getTabManager().getCurrentTab();
        int tabs = activity.getTabCount();
        activity.openHistory();
        View[] row = new View[1];
        MainScreen.waitFor(() -> (row[0] = ViewFinder.findRow(activity.getWindow().getDecorView(), visited)) != null);

        row[0].performLongClick();
        MainScreen.idle();
        ViewFinder.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(com.norvanex.moduleuser.R.string.backopen)).performClick();
        MainScreen.waitFor(() -> activity.getTabCount() > tabs);
        MainScreen.idle();

        assertEquals(tabs + 1, activity.getTabCount());
        assertSame(current, activity.getTabManager().getCurrentTab());
        assertEquals(View.VISIBLE, activity.pageView.getVisibility());
    }
}
