/*
 * Shows video search results in a pull-to-load grid by merging two sources: a vellanex API request
 * sent with OkHttp, and a page from SearchClient whose results are kept as baidu. search() resets
 * the progress counter and starts both requests. Each reply goes through watcher, which on the UI
 * thread removes duplicate URLs, puts vellanex results first and appends the baidu page.
 * notifyDate then builds the adapter on first use, or refreshes it. Pulling up for more increments
 * page and re-runs only the SearchClient side, while pause, resume and recovery detach, reattach
 * or rebuild the grid from saved state.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.example.modulewebExposed.adapters.YjSearchAdapterVideo;
import com.example.modulewebExposed.engines.SearchClient;
import com.norvanex.modulebase.views.pullListView.PulmGridView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.NetApi;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;
import com.norvanex.modulewebbase.callbacks.VideoResultHost;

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

public class YjSearchVideoView extends YjSearchBaseView {
    private YjSearchAdapterVideo mAdapter;
    Context mContext;

    private int mBg;

    /**
     * Set once SearchClient returns an empty page; from then on baidu() calls searchRandom
     * instead, and nothing shown clears it.
     */
    private boolean useradom;
    /**
     * Holds only the latest SearchClient batch; baidu() clears it before each request.
     */
    ArrayList<YjSearchResultBean> mResultLists_baidu = new ArrayList<>();
    /**
     * Latest vellanex API results, cleared at the start of each yujianapi() call and used by
     * watcher for URL de-duplication.
     */
    ArrayList<YjSearchResultBean> mResultLists_vellanex = new ArrayList<>();
    private OkHttpClient mOkHttpClient;
    /**
     * Starts true, so pull-up loading is ignored until the first SearchClient reply arrives.
     */
    private boolean mRunning_baidu = true;
    /**
     * Counts sources that have replied; each reply reports count * 50 as progress, so two replies
     * in one search reach 100.
     */
    int date_count = 0;

    /**
     * Passed through to VideoResultHost on item click and only cleared here.
     */
    private ArrayList<YjSearchResultBean> mGoodsResult = new ArrayList<>();


    public YjSearchVideoView(Context context, YjSearchAdapter.SearchResultCallback callback) {
        super(context);
        mCb = callback;
        initWebView(context, callback);
    }

    /**
     * Runs from the constructor; the grid itself is not created until search() or recovery().
     */
    private void initWebView(Context context, YjSearchAdapter.SearchResultCallback callback) {
        type = SaveYjSearchBean.TYPE.VIDEO;
        mContext = context;
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * Builds the adapter and listeners only on the first call; later calls refresh the adapter and
     * report loading finished, passing true first when the last SearchClient batch was empty.
     */
    private void notifyDate() {
        mCb.onDataRefresh();
        if (mAdapter == null) {
            mAdapter = new YjSearchAdapterVideo(mContext,
                    mResultLists, mCb);
            mGrid.setAdapter(mAdapter);
            mGrid.setOnPullUpLoadMoreListener(new PulmGridView.OnPullUpLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Ignores pull-ups while a SearchClient request is pending, so page is not
                    // bumped twice for one load.
                    if (isRunning())
                        return;
                    page++;
                    // Load-more fetches only one source, so starting at 1 makes its single reply
                    // report 2 * 50 = 100.
                    date_count = 1;
                    searchEngine();
                }
            });

            //设置item点击事件
            mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Works only when the context implements VideoResultHost; otherwise the
                    // ClassCastException is swallowed and the click does nothing.
                    try {
                        ((VideoResultHost) mContext).
                                openVideoResult(mResultLists, position, page, mQuery, mGoodsResult);
                    } catch (Exception e) {

                    }
                }
            });

        } else {
            mAdapter.notifyDataSetChanged();
            if (mResultLists_baidu.size() == 0) {
                mGrid.onFinishLoading2(true, false);
            } else {
                mGrid.onFinishLoading2(false, false);
            }
        }


    }

    /**
     * Called from OkHttp and SearchClient callbacks; the work is posted to the view's thread, so
     * all list changes and adapter updates happen there in arrival order.
     */
    private synchronized void watcher(SearchSource source) {


        post(new Runnable() {
            @Override
            public void run() {
                // Results from both sources can arrive in either order. Vellanex results always end
                // up in front: earlier entries with the same URL (ignoring http/https) are
                // dropped, then the vellanex list is prepended.
                if (source == SearchSource.VELLANEX) {
                    mCb.onProgress(++date_count * 50);
                    Iterator<YjSearchResultBean> resultIterator = mResultLists.iterator();
                    while (resultIterator.hasNext()) {
                        YjSearchResultBean item = resultIterator.next();
                        for (YjSearchResultBean item2 : mResultLists_vellanex) {
                            if (TextUtils.equals(item.getUrl().replace("http://", "").replace("https://", ""),
                                    item2.getUrl().replace("http://", "").replace("https://", ""))) {
                                resultIterator.remove();
                                notifyDate();
                                break;
                            }
                        }
                    }
                    mResultLists.addAll(0, mResultLists_vellanex);
                    notifyDate();
                } else {
                    // Cleared here rather than in the callback, so isRunning() stays true until
                    // the batch is actually merged.
                    mRunning_baidu = false;
                    mCb.onProgress(++date_count * 50);
                    // Baidu entries whose URL matches a vellanex result (ignoring http/https) are
                    // dropped before appending, so a URL never shows twice.
                    for (YjSearchResultBean item2 : mResultLists_vellanex) {
                        Iterator<YjSearchResultBean> iterator = mResultLists_baidu.iterator();
                        while (iterator.hasNext()) {
                            YjSearchResultBean item = iterator.next();
                            if (TextUtils.equals(item.getUrl().replace("http://", "").replace("https://", ""),
                                    item2.getUrl().replace("http://", "").replace("https://", ""))) {
                                iterator.remove(); // 安全地移除元素
                            }
                        }
                    }
                    mResultLists.addAll(mResultLists_baidu);
                    notifyDate();
                }
            }
        });


    }

    /**
     * Marks a request as running and drops the previous batch before asking SearchClient for the
     * current page, passed as a string.
     */
    public void baidu() {
        mRunning_baidu = true;
        mResultLists_baidu.clear();
        if (!useradom) {
            SearchClient.getInstance().search(mQuery, page + "", new SearchClient.SearchCallback() {
                @Override
                public void onResult(ArrayList<YjSearchResultBean> lists) {
                    // An empty page switches this view to random results for all later calls, and
                    // it still reports via watcher so progress advances.
                    if (lists.size() == 0) {
                        useradom = true;
                    } else {
                        mResultLists_baidu.addAll(lists);
                    }
                    watcher(SearchSource.BAIDU);
                }
            });
        } else {
            SearchClient.getInstance().searchRandom(new SearchClient.SearchCallback() {
                @Override
                public void onResult(ArrayList<YjSearchResultBean> lists) {
                    mResultLists_baidu.addAll(lists);
                    watcher(SearchSource.BAIDU);
                }
            });
        }

    }

    public boolean checkVellanexHave(String url) {
        for (YjSearchResultBean item : mResultLists_vellanex) {
            if (TextUtils.equals(url, item.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BAIDU and VELLANEX are used in this class; watcher treats any value other than VELLANEX
     * as a SearchClient reply.
     */
    enum SearchSource {BAIDU, VIDEO, BOOKS, MUSIC, APP, VELLANEX, FAST}

    @Override
    public void destory() {
        mResultLists_baidu.clear();
        mResultLists_vellanex.clear();
        // With the client null, yujianapi() returns before sending any further request.
        mOkHttpClient = null;
        mGoodsResult.clear();
    }


    public int getBg() {
        return mBg;
    }

    /**
     * True from the start of a SearchClient request until its reply is merged in watcher.
     */
    public boolean isRunning() {
        return mRunning_baidu;
    }


    @Override
    public String matcherSearchTitle(String title) {
        // Highlights every word of the query in turn. mQuery is used only when there is no word
        // list.
        if (mWd_lists != null) {
            for (int i = 0; i < mWd_lists.length; i++) {
                title = matcherSearchTitleSingle(title, mWd_lists[i]);
            }
            return title;
        }
        return matcherSearchTitleSingle(title, mQuery);
    }

    /**
     * Wraps each case-insensitive match of key in a red font tag, keeping the matched text's own
     * case; e.g. title "Cat cat" with key "cat" gives two tagged spans, around "Cat" and "cat".
     * Any exception returns the title as passed.
     */
    public String matcherSearchTitleSingle(String title, String key) {
        try {
            // Pattern.quote makes characters such as "." or "+" in the key match literally.
            String regex = "(?i)" + Pattern.quote(key);   // 实现忽略大小写的替换，不区分大小写
            StringBuffer sb = new StringBuffer();

            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(title);

            while (m.find()) {
                // quoteReplacement stops "$" or "\" in the matched text from being read as group
                // references.
                m.appendReplacement(sb, "<font color=\"#CD0000\">" +
                        Matcher.quoteReplacement(m.group()) + "</font>");
            }

            m.appendTail(sb);
            title = sb.toString();
        } catch (Exception e) {

        }
        return title;
    }


    @Override
    public void pause() {
        if (mGrid == null)
            return;
        // Saved before the grid is detached so the position can be stored with the search state.
        mSelectedItemPosition = mGrid.getSelectedItemPosition();
        this.removeView(mGrid);
    }

    @Override
    public void recovery(String wd, SaveYjSearchBean.SaveYjSearchBeanItem saveYjSearchBeanItem) {
        mQuery = wd;
        // Restores page so the next pull-up continues after the saved page.
        page = saveYjSearchBeanItem.getPage();
        try {
            mQueryEncoded = URLEncoder.encode(mQuery, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        if (mGrid == null) {
            initBaseView_Grid();
            setBg(0);
        }
        // Replaces the list wholesale; if the adapter already exists it keeps its old list
        // reference, otherwise notifyDate creates one on this list.
        mResultLists = saveYjSearchBeanItem.getResultList();
        // Marks no request as pending so pull-up loading works right after restoring.
        mRunning_baidu = false;
        notifyDate();
        mGrid.setSelection(saveYjSearchBeanItem.getPosition());

    }

    @Override
    public void reload() {
        mCb.onDataRefresh();
        mGrid.smoothScrollToPosition(0);
    }

    @Override
    public void resume() {
        if (mGrid == null)
            return;
        // Re-adds the grid only if pause() detached it, avoiding adding a view that already has a
        // parent.
        if (mGrid.getParent() == null)
            this.addView(mGrid);
    }

    @Override
    public void scrollPage() {
        mGrid.smoothScrollBy(1000, 300);
    }

    @Override
    public void scrollPageTop() {
        // Same call as scrollPage with a negative distance, moving back by the same amount.
        mGrid.smoothScrollBy(-1000, 300);
    }

    @Override
    public void search() {
        if (mGrid == null) {
            initBaseView_Grid();
            setBg(0);
        }
        // Both requests reply in a fresh search, so counting from 0 gives 50 and then 100.
        date_count = 0;
        yujianapi();
        searchEngine();
    }

    public void searchEngine() {
        baidu();
    }

    public void setBg(int colorto) {
        // Night mode takes precedence over theme; theme 0 gets white and any other theme light
        // grey. The colorto argument is not read.
        if (BaseApplication.getInstance().isNightMode()) {
            mBg = Color.parseColor("#202327");
        } else if (BaseApplication.getInstance().getThemeMode() == 0) {
            mBg = Color.WHITE;
        } else {
            mBg = Color.parseColor("#f5f5f5");
        }
        this.setBackgroundColor(mBg);
        mGrid.setBackgroundColor(mBg);
    }

    public void yujianapi() {
        mResultLists_vellanex.clear();
        String wd = mQuery;
        try {
            // If encoding throws, the raw query is sent as is.
            wd = URLEncoder.encode(mQuery, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        Request request = new Request.Builder()
                .url(NetApi.getYjSearchUrl() + wd)
                .build();
        // 开启异步线程访问网络
        if (mOkHttpClient == null)
            return;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request still reports through watcher, with the cleared and therefore
                // empty list, so progress advances and the SearchClient side is unaffected.
                watcher(SearchSource.VELLANEX);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                // A body that is empty or lacks "success" ends here without calling watcher, so no
                // progress step is reported for this source.
                if (!TextUtils.isEmpty(responseData)) {
                    if (responseData.contains("success")) {
                        final ArrayList<YjSearchResultBean> vellanexResults = new ArrayList<>();
                        try {
                            // A missing field throws and stops the loop; entries parsed before it
                            // are kept and still shown.
                            JSONArray datas = new JSONObject(responseData).getJSONArray("result");
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject data1 = datas.getJSONObject(i);
                                YjSearchResultBean yjSearchResultBean = new YjSearchResultBean();
                                yjSearchResultBean.setTitle(matcherSearchTitle(data1.getString("title")));
                                yjSearchResultBean.setUrl(data1.getString("url"));
                                yjSearchResultBean.setIntroduction(matcherSearchTitle(data1.getString("introduction")));
                                yjSearchResultBean.setIcon(data1.getString("icon"));
                                yjSearchResultBean.setImgurl(data1.getString("imgurl"));
                                yjSearchResultBean.setBottom(data1.getString("bottom"));
                                vellanexResults.add(yjSearchResultBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posted before watcher posts its own runnable, so the list is filled on
                        // the view's thread before watcher reads it.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mResultLists_vellanex.addAll(vellanexResults);
                            }
                        });
                        watcher(SearchSource.VELLANEX);


                    }
                }
                response.close();
            }
        });
    }

}
