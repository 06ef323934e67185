/*
 * Shows image search results in a pull-to-load grid, fed by an HTTP request to the picture search
 * URL and by an engine step that reports 30 percent progress and marks the pane busy. search()
 * resets the progress counter, builds the grid on first use, then starts both steps. The request
 * callback passes its parsed list to watcher, which on the UI thread removes URL duplicates,
 * merges into mResultLists and refreshes the grid through notifyDate. The running flags,
 * date_count and the result lists are shared between these callbacks, and recovery rebuilds the
 * same state from a saved item without a request.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.example.modulewebExposed.adapters.YjSearchAdapterVideo;
import com.norvanex.modulebase.views.pullListView.PulmGridView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;

import settings.SettingsStore;

import config.UrlConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import app.web.ActivityLauncher;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Image search pane. Results from the vellanex request are placed before merged engine results;
 * duplicates are detected by URL with the scheme removed.
 */
public class YjSearchPicView extends YjSearchBaseView {

    /**
     * Created on the first notifyDate call and then reused; whether it exists decides if
     * notifyDate wires listeners or only refreshes.
     */
    private YjSearchAdapterVideo mAdapter;
    /**
     * Set to null by destory(), after which yujianapi builds its request but returns without
     * sending it.
     */
    private OkHttpClient mOkHttpClient;

    Context mContext;
    /**
     * Engine batch; watcher strips URLs already supplied by vellanex before appending it, and
     * notifyDate tells the grid whether this batch was empty.
     */
    ArrayList<YjSearchResultBean> mResultLists_Pic = new ArrayList<>();
    /**
     * Replaced as a whole by each request callback; on failure it becomes empty, so the merge adds
     * nothing.
     */
    ArrayList<YjSearchResultBean> mResultLists_vellanex = new ArrayList<>();
    private boolean mRunning_pic = false;
    private boolean mRunning_vellanex = false;

    /**
     * Reports only the engine flag, so load-more stays blocked while the engine step runs even
     * when the vellanex request has finished.
     */
    public boolean isRunning() {
        return mRunning_pic;
    }


    public YjSearchPicView(Context context, YjSearchAdapter.SearchResultCallback cb) {
        super(context);
        this.mCb = cb;
        initWebView(context, cb);
    }

    /**
     * Counts finished sources for the progress callback: the first completion reports 50 and the
     * second 100.
     */
    int date_count = 0;

    public void search() {
        date_count = 0;
        // The grid must exist before either step starts, since both completions refresh it.
        if (mGrid == null) {
            initBaseView_Grid();
            setBg(0);
        }
        // The request is asynchronous, so the engine step starts at once and the two sources may
        // finish in either order.
        yujianapi();
        searchEngine();
    }

    @Override
    public void destory() {
        mResultLists_Pic.clear();
        mResultLists_vellanex.clear();
        mOkHttpClient = null;
    }

    @Override
    public void reload() {
        mCb.onRefresh();
        // Needs a grid already built by search or recovery, otherwise mGrid is null here.
        mGrid.smoothScrollToPosition(0);
    }

    private void initWebView(Context context, YjSearchAdapter.SearchResultCallback cb) {
        this.type = SaveYjSearchBean.TYPE.PIC;
        mContext = context;
        mOkHttpClient = new OkHttpClient();
    }


    private void notifyDate() {
        mCb.onRefresh();
        if (mAdapter == null) {
            // The adapter gets the current mResultLists object; later merges change that list and
            // call notifyDataSetChanged.
            mAdapter = new YjSearchAdapterVideo(mContext, mResultLists, mCb);
            mGrid.setAdapter(mAdapter);
            mGrid.setOnPullUpLoadMoreListener(new PulmGridView.OnPullUpLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Ignores pull-ups while the engine step is marked running, so page advances
                    // at most once per finished batch.
                    if (isRunning()) {
                        return;
                    }
                    page++;
                    searchEngine();
                }
            });
            mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Collects every result's image URL in grid order so the viewer can page
                        // through all of them, opening at the tapped position.
                        String[] paths = new String[mResultLists.size()];
                        for (int i = 0; i < mResultLists.size(); i++) {
                            paths[i] = mResultLists.get(i).getImgurl();
                        }
                        ActivityLauncher.startPhotoSortActivity(mContext, paths, position);
                    } catch (Exception e) {

                    }
                }
            });

        } else {
            mAdapter.notifyDataSetChanged();
            // An empty engine batch passes true as the first argument to onFinishLoading2, a
            // non-empty one passes false.
            if (mResultLists_Pic.size() == 0) {
                mGrid.onFinishLoading2(true, false);
            } else {
                mGrid.onFinishLoading2(false, false);
            }
        }

    }


    public void pic() {
        // The flag set here is cleared in watcher's non-vellanex branch.
        mCb.onProgress(30);
        mRunning_pic = true;
    }


    /**
     * Restores a saved state without a network call. mQuery holds the query text, and mQueryEncoded
     * falls back to its old value if encoding throws.
     */
    public void recovery(String url, SaveYjSearchBean.SaveYjSearchBeanItem saveYjSearchBeanItem) {
        this.mQuery = url;
        try {
            // UTF-8 is a standard Java charset, so this catch is not reached in practice.
            this.mQueryEncoded = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (mGrid == null) {
            initBaseView_Grid();
            setBg(0);
        }
        // Page and list come from the saved item, so a later load-more continues from the saved
        // page.
        this.page = saveYjSearchBeanItem.getPage();
        this.mResultLists = saveYjSearchBeanItem.getResultList();
        // Clearing both flags lets the restored pane accept load-more at once.
        mRunning_pic = false;
        notifyDate();
        mRunning_pic = false;
        mRunning_vellanex = false;
        mGrid.setSelection(saveYjSearchBeanItem.getPosition());
    }

    private int mBg;

    public void setBg(int color) {
        // The color argument is ignored; the background depends only on night mode and app theme,
        // with theme 0 giving white in day mode.
        if (BaseApplication.getAppContext().isNightMode()) {
            mBg = Color.parseColor("#202327");
        } else {
            mBg = BaseApplication.getAppContext().getAppTheme() == 0 ? Color.WHITE : Color.parseColor("#f5f5f5");
        }

        setBackgroundColor(mBg);
        mGrid.setBackgroundColor(mBg);
    }

    public int getBg() {
        return mBg;
    }

    @Override
    public void scrollPage() {

        // Scrolls down 1000 pixels over 300 ms; scrollPageTop moves back by the same distance
        // rather than jumping to the first item.
        mGrid.smoothScrollBy(1000, 300);

    }

    @Override
    public void scrollPageTop() {

        mGrid.smoothScrollBy(-1000, 300);

    }

    public void pause() {
        if (mGrid != null) {
            // The selection is saved before detaching; resume re-attaches the same grid instance.
            mSelectedItemPosition = mGrid.getSelectedItemPosition();
            removeView(mGrid);
        }
    }

    public void resume() {
        // The parent check avoids adding a view that already has a parent, which Android rejects
        // with an IllegalStateException.
        if (mGrid != null && mGrid.getParent() == null) {
            addView(mGrid);
        }
    }

    public void searchEngine() {
        // Resets the stored hcookietime value to 0 before each engine step.
        SettingsStore.putLong("hcookietime", 0L);
        pic();
    }

    /**
     * mRunning_vellanex is set before the client check, so after destory() it stays true because no
     * callback ever clears it.
     */
    public void yujianapi() {
        mRunning_vellanex = true;
        // Appends whatever mQueryEncoded holds at call time; it is expected to be URL-encoded
        // already.
        Request fm = new Request.Builder().url(UrlConfig.getPicSearchUrl() + mQueryEncoded
        ).build();
        if (mOkHttpClient == null) {
            return;
        }
        mOkHttpClient.newCall(fm).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mResultLists_vellanex = new ArrayList<>();
                watcher(SearchSource.VELLANEX);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback off the UI thread, so all list and view work is handed
                // to watcher.
                String result = response.body().string();

                // Only a non-empty body containing the text success is parsed and merged;
                // otherwise watcher is not called for this source and its flag stays set.
                if (!TextUtils.isEmpty(result) && result.contains("success")) {
                    ArrayList<YjSearchResultBean> vellanexList = new ArrayList<>();
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(result);
                        JSONArray jsonArray = jsonObj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            YjSearchResultBean yjSearchResultBean = new YjSearchResultBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String title = jsonObject.getString("title");
                            yjSearchResultBean.setTitle(matcherSearchTitle(title));
                            yjSearchResultBean.setUrl(jsonObject.getString("url"));
                            String introduction = jsonObject.getString("introduction");
                            yjSearchResultBean.setIntroduction(matcherSearchTitle(introduction));
                            yjSearchResultBean.setIcon(jsonObject.getString("icon"));
                            yjSearchResultBean.setImgurl(jsonObject.getString("imgurl"));
                            yjSearchResultBean.setBottom(jsonObject.getString("bottom"));
                            vellanexList.add(yjSearchResultBean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A parse error part way through keeps the entries read before it, since the
                    // list is assigned after the catch.
                    mResultLists_vellanex = vellanexList;
                    watcher(SearchSource.VELLANEX);
                }
                response.close();

            }
        });
    }


    enum SearchSource {VELLANEX, SANPIC}

    /**
     * Merges on the UI thread through post. Each source adds 50 to progress, so two completions
     * reach 100. The count is reset at the start of each search.
     */
    private synchronized void watcher(SearchSource searchSource) {
        // synchronized covers only the post call; the Runnables run one after another on the UI
        // thread, which keeps the merges from interleaving.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (searchSource == SearchSource.VELLANEX) {
                    // Example: if vellanex finishes first this reports 50, and the engine branch
                    // then reports 100.
                    mCb.onProgress(++date_count * 50);
                    // Drops existing results whose URL, minus its scheme, matches a vellanex result,
                    // then puts the vellanex list at the front so those entries are not shown twice.
                    Iterator<YjSearchResultBean> originIterator = mResultLists.iterator();
                    while (originIterator.hasNext()) {
                        YjSearchResultBean yjSearchResultBean = originIterator.next();
                        for (YjSearchResultBean bean : mResultLists_vellanex) {
                            String url1 = yjSearchResultBean.getUrl().replace("http://", "").replace("https://", "");
                            String url2 = bean.getUrl().replace("http://", "").replace("https://", "");
                            if (TextUtils.equals(url1, url2)) {
                                // Removing through the iterator keeps the outer loop valid; break
                                // stops comparing an entry once it is gone.
                                originIterator.remove();
                                notifyDate();
                                break;
                            }
                        }
                    }
                    // Inserted at index 0, so vellanex results come before everything already
                    // shown.
                    mResultLists.addAll(0, mResultLists_vellanex);
                    notifyDate();
                    mRunning_vellanex = false;
                } else {
                    mRunning_pic = false;
                    mCb.onProgress(++date_count * 50);
                    int mCount = mResultLists.size();
                    // Removes from the engine batch any URL already supplied by vellanex before
                    // appending it after existing results.
                    for (YjSearchResultBean bean : mResultLists_vellanex) {
                        Iterator<YjSearchResultBean> iterator = mResultLists_Pic.iterator();
                        while (iterator.hasNext()) {
                            YjSearchResultBean yjSearchResultBean = iterator.next();
                            String url1 = yjSearchResultBean.getUrl().replace("http://", "").replace("https://", "");
                            String url2 = bean.getUrl().replace("http://", "").replace("https://", "");
                            if (TextUtils.equals(url1, url2)) {
                                iterator.remove();
                            }
                        }
                    }
                    // Appended after existing results, keeping earlier pages in place for
                    // load-more.
                    mResultLists.addAll(mResultLists_Pic);
                    notifyDate();
                }
            }
        });
    }

}
