package browser.ui.activities;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SyncHistoryDao;

/** 48: a page the main screen has loaded is listed in its history panel. */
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
}
