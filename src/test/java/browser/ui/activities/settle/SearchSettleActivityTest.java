package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import prefs.PrefKeys;
import settings.SettingsStore;

import unnamed.KeyValueStore;
import unnamed.SearchEngineAdapter;
import unnamed.SearchEngineManager;

/** Search settings: the default-engine row opens the engine list, which holds the user's own engine. */
@RunWith(RobolectricTestRunner.class)
public class SearchSettleActivityTest {
    @Test
    public void engineRowListsTheUsersOwnEngine() {
        KeyValueStore.kv.encode("engine_0", "Mine$https://mine.test/?q=%s");
        SearchEngineManager.instance = null; // the engine list is read once per process

        SearchSettleActivity activity = Robolectric.buildActivity(SearchSettleActivity.class).setup().get();
        ListAdapter rows = SettleScreens.awaitList(activity);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof SettleActivityBean && ((SettleActivityBean) rows.getItem(i)).getPos() == 18) {
                // The engine menu drops down from the tapped row.
                activity.listView.performItemClick(rows.getView(i, null, activity.listView), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        SearchEngineAdapter adapter = (SearchEngineAdapter) ((RecyclerView) popup.getContentView()).getAdapter();
        boolean listed = false;
        for (SearchEnigneBean engine : SearchEngineManager.getInstance(activity).engines) {
            listed |= "Mine".equals(engine.getName()) && engine.url.equals("https://mine.test/?q=%s");
        }
        assertTrue(listed);
        assertEquals(SearchEngineManager.getInstance(activity).engines.size(), adapter.getItemCount());
        // Each engine is a row (ll_bg, the tap target) holding its icon and name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = ((RecyclerView) popup.getContentView()).getChildAt(0);
        View bg = row.findViewById(com.norvanex.modulesearch.R.id.ll_bg);
        assertSame(bg, row.findViewById(com.norvanex.modulesearch.R.id.tv_name).getParent());
        assertSame(bg, row.findViewById(com.norvanex.modulesearch.R.id.iv_icon).getParent());
        assertTrue(bg.getWidth() > 0 && bg.getHeight() > 0);
    }

    /** Job 42: the engine picked in the row's menu is what the row shows and what a search from the main screen opens. */
    @Test
    public void pickedEngineIsUsedForASearch() {
        KeyValueStore.kv.encode("engine_0", "Mine$https://mine.test/?q=%s");
        SearchEngineManager.instance = null;
        MainActivity main = null;
        try {
            SearchSettleActivity settings = Robolectric.buildActivity(SearchSettleActivity.class).setup().get();
            ListAdapter rows = SettleScreens.awaitList(settings);
            shadowOf(Looper.getMainLooper()).idle();
            int row = 0;
            while (!(rows.getItem(row) instanceof SettleActivityBean) || ((SettleActivityBean) rows.getItem(row)).getPos() != 18) {
                row++;
            }
            settings.listView.performItemClick(rows.getView(row, null, settings.listView), row, row);
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView list = (RecyclerView) popup.getContentView();
            RecyclerView.Adapter engines = list.getAdapter();
            for (int i = 0; i < engines.getItemCount(); i++) {
                RecyclerView.ViewHolder engine = engines.createViewHolder(list, engines.getItemViewType(i));
                engines.bindViewHolder(engine, i);
                if (ViewFinder.withText(engine.itemView, "Mine") != null) {
                    engine.itemView.findViewById(com.norvanex.modulesearch.R.id.ll_bg).performClick();
                }
            }
            popup.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            rows = settings.listView.getAdapter();
            assertNotNull(ViewFinder.withText(rows.getView(row, null, settings.listView), "Mine"));

            main = MainScreen.open();
            MenuFunctions.onlyListening(main);
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search.urlEditText.setText("weather");
            search.findViewById(com.norvanex.moduleuser.R.id.iv_go_search).performClick();
            MainScreen.idle();
            assertEquals("https://mine.test/?q=weather", main.getCurrentTab().getUrl());
        } finally {
            KeyValueStore.kv.removeValueForKey("engine_0");
            SettingsStore.remove(PrefKeys.SEARCH_PREFIX);
            BrowserConfig.getInstance().setSearchPrefix("yjsearch://go?q=", false);
            SearchEngineManager.instance = null;
            if (main != null) {
                MainScreen.close(main);
            }
        }
    }
}
