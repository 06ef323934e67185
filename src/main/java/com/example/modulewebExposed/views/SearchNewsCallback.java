/*
 * Merges a freshly fetched list of search entries into the list cached in SettingsStore, then
 * passes the result and the original query to the MutiYjSearchView. It writes the view's net and
 * local fields directly, so the view's list state is shared with this callback. When the
 * NEWSV2CHANGEBAIDUv16 setting is true and the language contains zh, the local list is reordered
 * before it is saved and shown. In that case, one branch clears the setting and the other delays
 * the view update by 500 ms.
 */
package com.example.modulewebExposed.views;

import settings.SettingsStore;

import android.text.TextUtils;

import app.web.FeatureFlags;
import app.web.GlobalConfig;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import java.util.ArrayList;

/**
 * Holds the view whose lists it rewrites and the query that is passed back when the list is shown.
 */
class SearchNewsCallback implements AddonListFetcher.ResultCallback {
    final MutiYjSearchView searchView;
    final String query;
    SearchNewsCallback(final MutiYjSearchView searchView, String query) {
        this.searchView = searchView;
        this.query = query;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects the fetcher to deliver an ArrayList of NewsV2Bean. This list is the
        // fallback for local and the source of fresh fields.
        searchView.net = (ArrayList<NewsV2Bean>) data;

        String json = SettingsStore.getString("SEARCHV2LOCALCACHEv2", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                searchView.local = GlobalConfig.getInstance().getGson()
                        .fromJson(json, new TypeToken<ArrayList<NewsV2Bean>>() {
                        }.getType());
            } catch (Exception e) {
                // If the cache fails to parse, local falls back to the network list, so local and
                // net then refer to the same list object.
                searchView.local = searchView.net;
                e.printStackTrace();
            }
            if (searchView.local == null) {
                searchView.local = searchView.net;
            }
        } else {
            searchView.local = searchView.net;
        }
        // Makes sure local is not null before the loops below iterate it.
        if (searchView.local == null) {
            searchView.local = searchView.net;
        }
        // Refresh cached entries with the data fetched from the network
        for (NewsV2Bean bean : searchView.net) {
            int id = bean.getNetId();
            // Entries are matched by getNetId, and the first local entry with the same id takes
            // the network title, icon, url and description. Unmatched local entries keep their
            // cached values, and network entries with no local match are not added.
            for (NewsV2Bean newsV2Bean : searchView.local) {
                try {
                    if (newsV2Bean.getNetId() == id) {
                        newsV2Bean.setTitle(bean.getTitle());
                        newsV2Bean.setIcon(bean.getIcon());
                        newsV2Bean.setUrl(bean.getUrl());
                        newsV2Bean.setDesc(bean.getDesc());
                        bean.setMatched(true);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Clears matched on every local entry. When local is the same list as net, this also
        // undoes the flags set above.
        for (NewsV2Bean bean : searchView.local) {
            bean.setMatched(false);
        }
        if (SettingsStore.getBoolean("NEWSV2CHANGEBAIDUv16", true)
                && FeatureFlags.getLanguage().contains("zh")) {
            try {
                boolean metasoFlag = false;
                for (NewsV2Bean newsV2Bean : searchView.local) {
                    // Sets type by URL substring: 0 for m.baidu.com and 2 for wap.sogou.com.
                    // metasoFlag records whether a metaso.cn entry already exists, so none is
                    // inserted twice.
                    if (newsV2Bean.getUrl().contains("m.baidu.com")) {
                        newsV2Bean.setType(0);
                        continue;
                    }
                    if (newsV2Bean.getUrl().contains("wap.sogou.com")) {
                        newsV2Bean.setType(2);
                        continue;
                    }
                    if (newsV2Bean.getUrl().contains("metaso.cn")) {
                        metasoFlag = true;
                    }
                }
                NewsV2Bean metasoBean = new NewsV2Bean();
                metasoBean.setTitle("秘塔AI");
                metasoBean.setUrl("https://metaso.cn?q=%s&s=YOUR_REFERRER_ID&referrer_s=YOUR_REFERRER_ID");
                metasoBean.setType(60);

                // If local is empty, get(0) throws. The outer catch logs it, and control reaches
                // the final display call with local unchanged.
                if (searchView.local.get(0).getUrl().contains("m.baidu.com")) {
                    if (!metasoFlag) {
                        try {
                            // Inserts the extra entry in second place. With a one-element list,
                            // index 1 is the end, which add accepts.
                            searchView.local.add(1, metasoBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SettingsStore.putString("SEARCHV2LOCALCACHEv2",
                            GlobalConfig.getInstance().getGson().toJson(searchView.local));
                    // Clearing the setting means this branch stops the reordering from running
                    // again.
                    SettingsStore.putBoolean("NEWSV2CHANGEBAIDUv16", false);
                } else {
                    // Otherwise a new list is built from the baidu entry (found in the network
                    // list or created), then the metaso entry if none existed, then the other
                    // local entries. Example: local [sogou, bing] gives [baidu, metaso, sogou,
                    // bing].
                    NewsV2Bean baiduBean = null;
                    for (NewsV2Bean newsV2Bean : searchView.net) {
                        if (newsV2Bean.getUrl().contains("m.baidu.com")) {
                            baiduBean = newsV2Bean;
                            break;
                        }
                    }
                    if (baiduBean == null) {
                        baiduBean = new NewsV2Bean();
                        baiduBean.setTitle("百度");
                        baiduBean.setUrl("https://m.baidu.com/s?from=YOUR_PARTNER_ID&word=%s");
                    }
                    baiduBean.setType(0);
                    ArrayList<NewsV2Bean> ree = new ArrayList<>();
                    ree.add(baiduBean);
                    if (!metasoFlag) {
                        try {
                            ree.add(metasoBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (NewsV2Bean newsV2Bean : searchView.local) {
                        if (!newsV2Bean.getUrl().contains("m.baidu.com")
                                && !newsV2Bean.getUrl().contains("metaso.cn")) {
                            ree.add(newsV2Bean);
                        }
                    }

                    SettingsStore.putString("SEARCHV2LOCALCACHEv2", GlobalConfig.getInstance().getGson().toJson(ree));
                    // The view update runs 500 ms later on the app handler, and the return skips
                    // the final display call below. local is replaced only when the posted task
                    // runs.
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchView.local = ree;
                            searchView.setNewv2ViewDataSource(ree, query);
                        }
                    }, 500);
                    return;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without the reorder, the merged list is saved back so the cache keeps the refreshed
            // fields.
            SettingsStore.putString("SEARCHV2LOCALCACHEv2", GlobalConfig.getInstance().getGson().toJson(searchView.local));
        }
        searchView.setNewv2ViewDataSource(searchView.local, query);
    }

    @Override
    public void onFail() {

    }
}
