/*
 * Builds the rows of the search settings list and shows them in a list screen.
 * buildSearchSettleItems reads the current engine and several stored switches once and returns a
 * fresh list of SettleActivityBean rows. onSetupComplete installs that list, refreshes the adapter
 * and hands clicks to SettleItemClickListener. Because values are read only while building, a
 * changed setting appears only after the list is built again.
 */
package browser.ui.activities.settle;

import android.os.Bundle;
import android.text.TextUtils;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import java.net.URL;
import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.MmkvPrefs;
import unnamed.SearchEngineManager;
import unnamed.SettleItemClickListener;

public class SearchSettleActivity extends SimpleListv2Activity {

    public static ArrayList buildSearchSettleItems(BaseBackActivity baseBackActivity) {
        ArrayList items = new ArrayList();
        items.add(new SettleActivityBean(-1, baseBackActivity.getString(R.string.search_settle), SettleAdapter.SettleItemType.MAINTITLE,null));
        String name = baseBackActivity.getString(R.string.default_search_engine);
        SearchEngineManager engineManager = SearchEngineManager.getInstance(baseBackActivity);
        String engineName;
        // Find the engine whose url matches the current search url; on any failure fall back to a fixed engine
        try {
            String hostKey;
            if (engineManager.getSelectedUrl().startsWith("yjsearch://")) {
                hostKey = "go?q=";
            } else {
                hostKey = new URL(engineManager.getSelectedUrl()).getHost();
            }
            // Stays empty when no engine matches, so the row then carries an empty engine name.
            engineName = "";
            for (int i = 0; i < engineManager.engines.size(); i++) {
                SearchEnigneBean engine = engineManager.engines.get(i);
                if (engine.url.contains(hostKey)
                        || !TextUtils.isEmpty(engine.urlpc) && engine.urlpc.contains(hostKey)) {
                    engineName = engine.getName();
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception while reading or parsing the selected url, such as a malformed url,
            // falls back to the name of the engine at index 1.
            engineName = engineManager.engines.get(1).getName();
        }
        items.add(new SettleActivityBean(18, name, SettleAdapter.SettleItemType.SELECT, engineName, R.drawable.ph_magnifying_glass_fill, R.drawable.ph_magnifying_glass_fill));

        items.add(new SettleActivityBean(-1, baseBackActivity.getString(R.string.search_suggestions_title), SettleAdapter.SettleItemType.SBLIT,null));
        items.add(new SettleActivityBean(95, baseBackActivity.getString(R.string.search_gl_0), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("openLx", true) ? "0" : "1", R.drawable.ph_lightbulb_fill, R.drawable.ph_lightbulb_fill));

       // The related-items rows are built only while the "openLx" flag is true; turning it off
       // leaves the list ending at the switch above.
       if(MmkvPrefs.getBoolean("openLx", true)) {

           items.add(new SettleActivityBean(-1, baseBackActivity.getString(R.string.search_suggestion_related_items), SettleAdapter.SettleItemType.SBLIT,null));
           items.add(new SettleActivityBean(503, baseBackActivity.getString(R.string.search_related_engined), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("SEARCHRELAENGINED", true) ? "0" : "1", R.drawable.ph_globe_fill, R.drawable.ph_globe_fill));
           items.add(new SettleActivityBean(498, baseBackActivity.getString(R.string.search_connect), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("USESEARCHHISTORY", true) ? "0" : "1", R.drawable.ph_magnifying_glass_fill, R.drawable.ph_arrows_counter_clockwise_fill));
           // Unlike its neighbours, this switch takes its state from AppSettings rather than from
           // a stored MmkvPrefs flag.
           items.add(new SettleActivityBean(34, baseBackActivity.getString(R.string.search_gl_1), SettleAdapter.SettleItemType.SWITCH, AppSettings.getInstance().isTrialEnabled() ? "0" : "1", R.drawable.ph_clock_fill, R.drawable.ph_clock_fill));
           items.add(new SettleActivityBean(94, baseBackActivity.getString(R.string.search_gl_2), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("USECOLLECT", true) ? "0" : "1", R.drawable.ph_bookmarks_fill, R.drawable.ph_bookmarks_fill));
           items.add(new SettleActivityBean(500, baseBackActivity.getString(R.string.search_rela_tabs), SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("SEARCHRELATABS", true) ? "0" : "1", R.drawable.ph_columns_fill, R.drawable.ph_columns_fill));
       }

        return items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.search_settle);
    }

    @Override
    public final void onSetupComplete() {
        // Rebuilds the items from the current settings before refreshing, so the adapter shows the
        // new list; the click listener receives this activity.
        items = buildSearchSettleItems(swipeActivity);
        refreshAdapter(-1);
        listView.setOnItemClickListener(new SettleItemClickListener(this));
    }

}
