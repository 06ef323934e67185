/*
 * Handles the result of a news-list fetch for a search activity. On success it merges the fresh
 * list into a cached copy stored in MMKV under one key, saves the merge, hands both lists to the
 * activity and reloads its search bar on the UI thread. On failure it only reloads the bar. Both
 * paths do nothing once the activity is marked destroyed.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class NewsListCallback implements CloudClient.ResultCallback {

    public final SearchBaseActivity activity;

    public NewsListCallback(SearchBaseActivity context) {
        this.activity = context;
    }

    /**
     * Deep-copies the list by round-tripping it through Gson JSON, so later edits to the cached
     * entries leave the fresh beans untouched.
     */
    private static ArrayList copyList(ArrayList list) {
        String json = GsonProvider.getInstance().getGson().toJson(list);
        return (ArrayList) GsonProvider.getInstance().getGson().fromJson(json, new NewsListTypeToken().getType());
    }

    @Override
    public final void onFailure() {
        SearchBaseActivity context = this.activity;
        if (context.destroyed) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.reloadSearchBar();
            }
        });
    }

    @Override
    public final void onSuccess(Object o) {
        SearchBaseActivity context = this.activity;
        if (context.destroyed) {
            return;
        }
        ArrayList freshList = (ArrayList) o;
        String cachedJson = MmkvPrefs.getString("SEARCHVIEWV2LOCALCACHEv6", "");
        ArrayList localList;
        if (!TextUtils.isEmpty(cachedJson)) {
            localList = null;

            try {
                localList = (ArrayList) GsonProvider.getInstance().getGson().fromJson(cachedJson, new NewsListTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A cache that fails to parse or parses to null falls back to a copy of the fresh list.
            if (localList == null) {
                localList = copyList(freshList);
            }
        } else {
            localList = copyList(freshList);
        }

        // Refresh the cached entries with the latest title, icon and url
        if (freshList != null && localList != null) {
            Iterator freshIterator = freshList.iterator();

            while (freshIterator.hasNext()) {
                NewsV2Bean fresh = (NewsV2Bean) freshIterator.next();
                int netId = fresh.getNetId();
                Iterator localIterator = localList.iterator();

                while (localIterator.hasNext()) {
                    NewsV2Bean local = (NewsV2Bean) localIterator.next();
                    if (local.getNetId() == netId) {
                        local.setTitle(fresh.getTitle());
                        local.setIcon(fresh.getIcon());
                        local.setUrl(fresh.getUrl());
                        fresh.setLocalHave(true);
                        break;
                    }
                }
            }
        }

        // The true flag set above sits on the fresh beans, and every cached bean is reset to false
        // before saving, so the stored JSON carries false for all entries.
        if (localList != null) {
            Iterator localIterator = localList.iterator();

            while (localIterator.hasNext()) {
                ((NewsV2Bean) localIterator.next()).setLocalHave(false);
            }
        }

        String json = GsonProvider.getInstance().getGson().toJson(localList);
        MmkvPrefs.putString("SEARCHVIEWV2LOCALCACHEv6", json);
        // The activity receives the merged cache as newsList and the raw fetch as pendingNews
        // before the UI-thread reload runs.
        context.newsList = localList;
        context.pendingNews = freshList;
        context.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.reloadSearchBar();
            }
        });
    }
}
