/*
 * Rebuilds browser tabs from a JSON array of saved URL entries. It reads the tab cache, and the
 * tab state if that feature is enabled, into maps from settings. It then parses the array into
 * UrlBean objects and chooses the tab to start at. The work is handed to a UrlDispatchTask posted
 * on the activity's UI thread.
 */
package app.prefs.events;

import android.app.Activity;
import android.text.TextUtils;

import app.browser.web.BrowserTab;
import prefs.PrefKeys;
import settings.SettingsStore;
import app.web.FeatureFlags;
import app.web.GlobalConfig;

import com.example.modulewebExposed.beans.UrlBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

class PreloadTask implements Runnable {
    final TabManager2 manager;
    final String json;
    final Activity activity;
    final boolean restore;
    final BrowserTab.TabCallback callback;

    PreloadTask(final TabManager2 manager, final String json, final Activity activity, final boolean restore, final BrowserTab.TabCallback callback) {
        this.manager = manager;
        this.json = json;
        this.activity = activity;
        this.restore = restore;
        this.callback = callback;
    }

    @Override
    public void run() {
        String cache = SettingsStore.getString(PrefKeys.TAB_CACHE, "");
        boolean empty = TextUtils.isEmpty(cache);
        HashMap stateMap = null;
        // An empty cache string skips parsing, so cacheMap stays null. The type token supplies the
        // generic map type Gson needs.
        HashMap cacheMap = !empty ? (HashMap) GlobalConfig.getInstance().getGson().fromJson(cache, new TabCacheTypeToken(this).getType()) : null;
        // When tab state is disabled or nothing is saved, stateMap stays null.
        if (!FeatureFlags.isTabStateDisabled()) {
            String state = SettingsStore.getString(PrefKeys.TAB_STATE, "");
            if (!TextUtils.isEmpty(state)) {
                stateMap = (HashMap) GlobalConfig.getInstance().getGson().fromJson(state, new TabStateTypeToken(this).getType());
            }
        }
        try {
            JsonArray asJsonArray = new JsonParser().parse(json).getAsJsonArray();
            Gson gson = new Gson();
            ArrayList urls = new ArrayList<>();
            for (JsonElement element : asJsonArray) {
                urls.add(gson.fromJson(element, UrlBean.class));
            }
            if (urls.size() > 0) {
                int last = urls.size() - 1;
                // If no index was saved, the last entry is used as the start.
                int savedIndex = SettingsStore.getInt("destoryurlindex", last);
                // Caps a saved index that is past the end, e.g. saved 7 with three entries gives
                // 2.
                int startIndex = savedIndex > last ? last : savedIndex;
                // An empty array never gets here, so no tabs are opened.
                activity.runOnUiThread(new UrlDispatchTask(this, urls, startIndex, cacheMap, stateMap));
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
