package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.vellanex.MainScreen.idle;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import com.norvanex.modulewebgecko.GeckoWebEngine;
import custom.YjWebView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoSession;
import org.robolectric.RobolectricTestRunner;

/** Act on selected text: "search" on a page's selection opens the search for it in a new tab. */
@RunWith(RobolectricTestRunner.class)
public class SelectionActionHandlerTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void searchingTheSelectedTextOpensItInANewTab() {
        activity = MainScreen.open();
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

}
