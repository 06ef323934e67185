package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cn.vellanex.MainActivity;
import com.norvanex.modulewebgecko.GeckoWebEngine;
import custom.YjWebView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoSession;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Act on selected text: "search" on a page's selection opens the search for it in a new tab. */
@RunWith(RobolectricTestRunner.class)
public class SelectionActionHandlerTest {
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
    public void searchingTheSelectedTextOpensItInANewTab() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false); // a returning user: no first-run guide
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        activity.openUrlInTab("https://example.org/a", false);
        idle();
        GeckoWebEngine engine = (GeckoWebEngine) ((YjWebView) activity.getCurrentTab()).getCurrentChild();
        SelectionActionHandler selection = (SelectionActionHandler) engine.session.getSelectionActionDelegate();

        selection.onShowActionRequest(engine.session, new GeckoSession.SelectionActionDelegate.Selection(0,
                "hello", null, Arrays.asList(GeckoSession.SelectionActionDelegate.ACTION_COPY)) {
        });
        // The menu item as onPrepareActionMode adds it (ids follow getAllActions(): SEARCH is the 6th);
        // Robolectric's package manager answers the PROCESS_TEXT query there with null.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        MenuItem search = menu.add(0, 6, 6, "");
        selection.prepareAction("org.mozilla.geckoview.SEARCH", search);
        assertEquals(activity.getString(com.norvanex.modulewebgecko.R.string.search), search.getTitle().toString());
        selection.onActionItemClicked(null, search);
        idle();

        assertEquals(2, activity.getTabManager().getTabCount());
        assertTrue(activity.getCurrentUrl(), activity.getCurrentUrl().contains("hello"));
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
