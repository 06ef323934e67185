/*
 * Handles the result of a cloud request made for SearchAiActivity, and does nothing once the
 * activity is destroyed. A failure only refreshes the suggestions on the UI thread. A success
 * merges the fresh items into the list cached in MmkvPrefs under a fixed key. Cached entries with
 * a matching netId take the fresh title, icon and URL, and fresh items found in the cache are
 * flagged localHave. The merged list is saved back, both lists go to the activity, and the
 * suggestions are refreshed on the UI thread.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.ui.activitys.SearchAiActivity;

import java.util.ArrayList;

public final class SearchAiCallback implements CloudClient.ResultCallback {
    public final SearchAiActivity activity;

    public SearchAiCallback(final SearchAiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        if (activity.destroy) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SearchAiActivity.refreshSuggestions(activity);
            }
        });
    }

    @Override
    public final void onSuccess(Object obj) {
        if (activity.destroy) return;
        ArrayList<NewsV2Bean> newsV2Beans = (ArrayList<NewsV2Bean>) obj;
        // If there is no cache, or it fails to parse, merged is a copy of the fresh list.
        String cachedJson = MmkvPrefs.getString("SEARCHVIEWV2LOCALCACHEv6", "");
        // A JSON round trip makes merged a separate copy, so edits to it never touch the fresh
        // beans.
        ArrayList<NewsV2Bean> merged = (ArrayList<NewsV2Bean>) GsonProvider.getInstance().getGson().fromJson(GsonProvider.getInstance().getGson().toJson(newsV2Beans), new SearchAiCacheType().getType());
        if (!TextUtils.isEmpty(cachedJson)) {
            try {
                // A parse exception is printed, and the copy of the fresh list is kept.
                ArrayList cached = (ArrayList) GsonProvider.getInstance().getGson().fromJson(cachedJson, new SearchAiCacheType().getType());
                if (cached == null) {
                    // Gson can return null, for example for the text "null". The copy of the
                    // fresh list is used then.
                    cached = merged;
                }
                merged = cached;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // copy the fresh data onto the matching cached entries
        for (NewsV2Bean newsV2Bean : newsV2Beans) {
            int netId = newsV2Bean.getNetId();
            for (NewsV2Bean cachedBean : merged) {
                // Only the first cached entry with the same netId is updated; fresh items with no
                // match are not added to a cached list.
                if (cachedBean.getNetId() == netId) {
                    cachedBean.setTitle(newsV2Bean.getTitle());
                    cachedBean.setIcon(newsV2Bean.getIcon());
                    cachedBean.setUrl(newsV2Bean.getUrl());
                    newsV2Bean.setLocalHave(true);
                    break;
                }
            }
        }
        // Every saved entry gets localHave false, so the flag is kept only on the fresh list.
        for (NewsV2Bean cachedBean : merged) {
            cachedBean.setLocalHave(false);
        }
        MmkvPrefs.putString("SEARCHVIEWV2LOCALCACHEv6", GsonProvider.getInstance().getGson().toJson(merged));
        // These fields are set on the callback's thread; only the refresh runs on the UI thread.
        activity.newsItems = merged;
        activity.newsItemsBackup = newsV2Beans;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SearchAiActivity.refreshSuggestions(activity);
            }
        });
    }
}
