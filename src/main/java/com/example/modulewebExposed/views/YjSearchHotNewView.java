/*
 * Shows hot-news search results from two sources in one pull-up list: a backend endpoint queried
 * by yujianapi, and a scraped mobile news search queried by searchEngine and hotnew. search starts
 * both requests, and each one finishes in watcher. watcher posts to the UI thread, removes entries
 * whose URL (ignoring the scheme) duplicates a backend result, puts backend results first and
 * appends scraped ones to the base class's mResultLists. notifyDate then refreshes the adapter,
 * creating it on first use, and sets the footer state. Loading another page is blocked while a
 * scraped request is running, which mRunning_hostnew tracks.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import config.UrlConfig;
import settings.SettingsStore;
import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.example.modulewebExposed.adapters.YjSearchAdapterHotNews;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulebase.views.pullListView.PulmListView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.CookieFetcher;
import unnamed.AppSettings;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YjSearchHotNewView extends YjSearchBaseView {

    private OkHttpClient mOkHttpClient;
    Context mContext;
    /**
     * Scraped results of the latest page only; HotNewsCallback clears this list before each fill.
     */
    ArrayList<YjSearchResultBean> mResultLists_hostnew = new ArrayList<>();
    /**
     * Backend results, filled on the UI thread; watcher uses them to drop duplicates from both the
     * scraped list and the displayed list.
     */
    ArrayList<YjSearchResultBean> mResultLists_vellanex = new ArrayList<>();
    private YjSearchAdapterHotNews mAdapter;
    /**
     * True while a scraped request is in flight. It starts true, so load-more does nothing before
     * the first scraped result arrives.
     */
    private boolean mRunning_hostnew = true;
    /**
     * Counts watcher completions. Each one adds 50 to the reported progress, so the first two
     * completions report 50 and 100.
     */
    int date_count = 0;
    /**
     * Counts scraped pages that had at most one result block; HotNewsCallback stops scheduling
     * cookie retries once this passes 2.
     */
    long fialcout = 0;
    private int mBg;


    public YjSearchHotNewView(Context context, YjSearchAdapter.SearchResultCallback callback) {
        super(context);
        initWebView(context, callback);
    }

    /**
     * Binds the adapter to mResultLists, the combined list that watcher builds, and wires up
     * paging and clicks. notifyDate calls this on first use.
     */
    private void initListAdapter() {
        mAdapter = new YjSearchAdapterHotNews(mContext, mResultLists, mCb);
        mList.setAdapter(mAdapter);
        // 上拉加载更多接口
        mList.setOnPullUpLoadMoreListener(new PulmListView.OnPullUpLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pull-ups are ignored while a scraped request runs, so a page is not requested
                // twice. Only the scraped source is paged, since searchEngine runs here without
                // yujianapi.
                if (isRunning())
                    return;
                YjSearchHotNewView.this.page++;
                searchEngine();
            }
        });


        // listview点击
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A click on a position with no list entry throws, and the catch swallows it.
                    mCb.openUrl(mResultLists.get(position).getUrl());
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Only stores state; search or recovery creates the list view later.
     */
    private void initWebView(Context context, YjSearchAdapter.SearchResultCallback callback) {
        this.mCb = callback;
        type = SaveYjSearchBean.TYPE.HOT;
        mContext = context;
        mOkHttpClient = new OkHttpClient();
    }


    /**
     * Runs on the UI thread, from watcher and recovery. The footer flags depend on the lists: no
     * scraped results on this page gives (true, false), scraped results with an empty combined
     * list gives (false, true), and anything else gives (false, false).
     */
    private void notifyDate() {
        mCb.onRefresh();
        if (mAdapter == null) {
            initListAdapter();
        }
        mAdapter.notifyDataSetChanged();
        if (mResultLists_hostnew.size() == 0) {
            mList.onFinishLoading2(true, false);
        } else if (mResultLists.size() == 0) {
            mList.onFinishLoading2(false, true);
        } else {
            mList.onFinishLoading2(false, false);
        }
    }

    enum ResultSource {
        VELLANEX, HOSTNEWS
    }

    ;

    /**
     * The body is posted to the UI thread, so all list changes happen there in the order they were
     * posted. yujianapi posts its addAll to mResultLists_vellanex before calling this, so the
     * backend list is filled before the VELLANEX merge runs.
     */
    final synchronized void watcher(final ResultSource i) {
        post(new Runnable() {
            @Override
            public void run() {
                if (i == ResultSource.VELLANEX) {
                    mCb.onProgress(((++date_count)) * 50);
                    Iterator<YjSearchResultBean> it = mResultLists.iterator();
                    while (it.hasNext()) {
                        YjSearchResultBean item = it.next();
                        for (YjSearchResultBean item_: mResultLists_vellanex){
                            if (TextUtils.equals(item.getUrl().replace("http://", "").replace("https://", ""), item_.getUrl().replace("http://", "").replace("https://", ""))) {
                                it.remove();
                                notifyDate();
                                break;
                            }
                        }
                    }
                    mResultLists.addAll(0, mResultLists_vellanex);
                    notifyDate();
                } else {
                    // The scraped page is done: load-more is enabled again, scraped entries that
                    // duplicate a backend URL are dropped the same way, and the rest are appended
                    // after the current results.
                    mRunning_hostnew = false;
                    mCb.onProgress((++date_count) * 50);
                    int sizeall = mResultLists.size();
                    for (YjSearchResultBean item : mResultLists_vellanex) {
                        Iterator<YjSearchResultBean> it = mResultLists_hostnew.iterator();
                        while (it.hasNext()) {
                            YjSearchResultBean item_ = it.next();
                            if (TextUtils.equals(item_.getUrl().replace("http://", "").replace("https://", ""), item.getUrl().replace("http://", "").replace("https://", ""))) {
                                it.remove();
                            }
                        }
                    }
                    mResultLists.addAll(mResultLists_hostnew);
                    notifyDate();
                }
            }
        });
    }

    /**
     * Uses an exact string match, unlike watcher's comparison that ignores the scheme.
     */
    public boolean checkVellanexHave(String url) {
        for (YjSearchResultBean bean : mResultLists_vellanex) {
            if (TextUtils.equals(url, bean.getUrl())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sends the scraped search request for the current page. It uses the stored cookie, or a fixed
     * default when none is stored. The User-Agent is the app setting plus a suffix, or a fixed
     * string when that setting is empty.
     */
    public void hotnew() {
        mCb.onProgress(50);
        mRunning_hostnew = true;
        String cookie = SettingsStore.getString("hcookie", "");
        if (TextUtils.isEmpty(cookie)) {
            cookie = "tt_webid=YOUR_TT_WEBID; csrftoken=YOUR_CSRF_TOKEN; W2atIF=1; _ga=YOUR_GA_ID; _gid=YOUR_GID; WIN_WH=360_640; PIXIEL_RATIO=3.0000001192092896; MONITOR_WEB_ID=YOUR_TT_WEBID";
        }
        // The offset is the page number followed by a literal 0, so page 2 gives offset=20 and
        // page 0 gives offset=00.
        String url = "https://m.toutiao.com/search/?keyword=" + mQueryEncoded + "&pd=information&source=&traffic_source=&original_source=&in_tfs=&in_ogs=&" +
                "runtime_tc=tt_search_m_site&format=json&count=10&offset=" + page + "0&from=news&start_index=20&index_resource=&filter_vendor=&filter_period=&order_type=&min_time=&max_time=&from_search_id=null";
        final Request request = new Request.Builder().removeHeader("User-Agent").addHeader("Cookie", cookie).addHeader("User-Agent", TextUtils.isEmpty(AppSettings.getInstance().getUserAgent()) ? "Mozilla/5.0 (Linux; Android 8.0; MI 6 Build/OPR1.170623.027; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/48.0.2564.116 Mobile Safari/537.36 T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)" : AppSettings.getInstance().getUserAgent() + " T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)").url(url).build();
        // After destory the client is null, so the request is dropped and watcher is not called
        // for it.
        if (mOkHttpClient == null) {
            return;
        }
        // HotNewsCallback parses the reply and reports through watcher(HOSTNEWS).
        mOkHttpClient.newCall(request).enqueue(new HotNewsCallback(this, url));

    }

    @Override
    public void scrollPage() {
        mList.smoothScrollBy(1000, 300);
    }

    @Override
    public void scrollPageTop() {
        mList.smoothScrollBy(-1000, 300);
    }

    @Override
    public void reload() {
        // Only asks the callback to refresh and scrolls to the top; no request is sent.
        mCb.onRefresh();
        mList.smoothScrollToPosition(0);
    }

    /**
     * 影像化标题
     */
    public String matcherSearchTitleSingle(String title, String keyword) {
        // Wraps each case-insensitive occurrence of keyword in a red font tag. Pattern.quote makes
        // characters such as . or + in the keyword literal, and quoteReplacement stops a $ or \ in
        // the match from being read as a group reference. For example, title "Java news" with
        // keyword "java" gives <font color="#CD0000">Java</font> news. On any exception the title
        // is returned unchanged.
        try {
            String regex = "(?i)" + Pattern.quote(keyword);
            StringBuffer sb = new StringBuffer();
            Matcher m = Pattern.compile(regex).matcher(title);
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#CD0000\">" + m.group() + "</font>"));
            }
            m.appendTail(sb);
            title = sb.toString();
        } catch (Exception e) {
        }
        return title;
    }

    @Override
    public void pause() {
        // The list is detached rather than destroyed, so it keeps its adapter. resume attaches it
        // again only when it has no parent, so repeated resume calls add it once.
        if (mList != null) {
            mSelectedItemPosition = mList.getSelectedItemPosition();
            removeView(mList);
        }
    }

    @Override
    public void resume() {
        if (mList != null && mList.getParent() == null)
            addView(mList);
    }


    @Override
    public void search() {
        // The first search builds the list and applies theme colors; setBg reads mList, so it must
        // come after initBaseView_List.
        if (mList == null) {
            initBaseView_List();
            setBg(0);
        }
        // Both sources are requested at once, and each reports back through watcher.
        yujianapi();
        searchEngine();
    }

    @Override
    public void destory() {
        mResultLists_hostnew.clear();
        mResultLists_vellanex.clear();
        // With the client null, later hotnew and yujianapi calls return before sending anything;
        // nothing here cancels calls that were already enqueued.
        mOkHttpClient = null;
    }


    @Override
    public void recovery(String wd, SaveYjSearchBean.SaveYjSearchBeanItem item) {
        // Restores a saved search without any network request: the query, page, result list and
        // scroll position all come from the saved item.
        this.mQuery = wd;
        try {
            // Java guarantees UTF-8 support, so this catch is not expected to run.
            mQueryEncoded = URLEncoder.encode(wd, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (mList == null) {
            initBaseView_List();
            setBg(0);
        }
        this.page = item.getPage();
        mResultLists = item.getResultList();
        // Nothing is marked as running, so load-more can fetch the next page after a restore.
        mRunning_hostnew = false;
        notifyDate();
        mList.setSelection(item.getPosition());
    }

    public boolean isRunning() {
        return mRunning_hostnew;
    }



    public void searchEngine() {
        // A cookie older than 60 000 ms, or no cookie at all (stored time 0), is fetched again
        // first. For example, a cookie stored 30 s ago is reused and hotnew runs at once. A
        // fetched cookie and its time are stored before hotnew reads them.
        long hcookietime = SettingsStore.getLong("hcookietime", 0L);
        String url = ("https://m.toutiao.com/search?keyword=" + mQueryEncoded + "&pd=information&source=&traffic_source=&original_source=&in_tfs=&in_ogs=");
        mCb.onProgress(30);
        if (System.currentTimeMillis() - hcookietime > 60 * 1000) {
            String tag = "searchEngine" + page;
            CookieFetcher.getInstance().fetchCookie(mContext, url, new CookieFetcher.CookieCallback() {
                @Override
                public void onCookie(String cookie) {
                    SettingsStore.putString("hcookie", cookie);
                    SettingsStore.putLong("hcookietime", System.currentTimeMillis());
                    hotnew();
                }
            });
        } else {
            hotnew();
        }
    }


    public int getBg() {
        return mBg;
    }

    /**
     * Picks the background from the app theme: dark in night mode, white for theme 0, light gray
     * otherwise. Title text is #728195 in night mode and black otherwise.
     */
    public void setBg(int colorto) {
        int bg;
        int type = 0;
        if (BaseApplication.getInstance().isNightMode()) {
            bg = Color.parseColor("#202327");
            type = 0;
        } else if (BaseApplication.getInstance().getAppTheme() == 0) {
            bg = Color.WHITE;
            type = 2;
        } else {
            bg = Color.parseColor("#f5f5f5");
            type = 1;
        }
        mBg = bg;
        setBackgroundColor(bg);
        mList.setBackgroundColor(bg);
        int viewCout = mList.getChildCount();
        int color = Color.BLACK;
        if (type == 0) {
            color = Color.parseColor("#728195");
        }
        for (int i = 0; i < mList.getChildCount(); i++) {
            try {
                // Classes are compared exactly, so subclasses of these row types keep their
                // colors. A row without tv_title throws, and the catch skips it.
                if (mList.getChildAt(i).getClass() == MimicryLayout.class) {
                    MimicryLayout item = (MimicryLayout) mList.getChildAt(i);
                    item.setInnerColor(bg);
                    ((TextView) item.findViewById(R.id.tv_title)).setTextColor(color);
                } else if (mList.getChildAt(i).getClass() == MimicryLinnerLayout.class) {
                    MimicryLinnerLayout item = (MimicryLinnerLayout) mList.getChildAt(i);
                    item.setInnerColor(bg);
                    ((TextView) item.findViewById(R.id.tv_title)).setTextColor(color);
                } else if (mList.getChildAt(i).getClass() == LinearLayout.class) {
                    LinearLayout item = (LinearLayout) mList.getChildAt(i);
                    ((TextView) item.findViewById(R.id.tv_title)).setTextColor(color);
                } else if (mList.getChildAt(i).getClass() == CardView.class) {
                    CardView item = (CardView) mList.getChildAt(i);
                    item.setCardBackgroundColor(bg);
                    ((TextView) item.findViewById(R.id.tv_title)).setTextColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void yujianapi() {
        // Queries the backend search endpoint for the encoded query. watcher(VELLANEX) runs on a
        // network failure or on a body containing "success"; any other body ends without calling
        // it.
        mList.showLoadMoreView();
        Request request = new Request.Builder().url(UrlConfig.getBaseUrl() + mContext.getString(R.string.JSON_SEARCH_getbyhots) + mQueryEncoded).build();

        if (mOkHttpClient == null) {
            return;
        }
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                watcher(ResultSource.VELLANEX);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseBody = response.body().string();
                if (!TextUtils.isEmpty(responseBody) && responseBody.contains("success")) {
                    final ArrayList<YjSearchResultBean> fetched = new ArrayList<>();
                    try {
                        JSONObject jsonRoot = new JSONObject(responseBody);
                        JSONArray jsonArray = jsonRoot.getJSONArray("result");
                        // If an entry lacks a field, parsing stops there and the entries already
                        // parsed are kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            YjSearchResultBean bean = new YjSearchResultBean();
                            bean.setTitle(matcherSearchTitle(jsonObject.getString("title")));
                            bean.setUrl(jsonObject.getString("url"));
                            bean.setIntroduction(matcherSearchTitle(jsonObject.getString("introduction")));
                            bean.setIcon(jsonObject.getString("icon"));
                            bean.setImgurl(jsonObject.getString("imgurl"));
                            bean.setBottom(jsonObject.getString("bottom"));
                            fetched.add(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The list is filled on the UI thread, and this post comes before watcher's
                    // own post, so the merge sees the filled list.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mResultLists_vellanex.addAll(fetched);
                        }
                    });
                    watcher(ResultSource.VELLANEX);
                }
                response.close();
            }
        });
    }

}
