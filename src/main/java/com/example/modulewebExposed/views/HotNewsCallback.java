/*
 * Handles the reply to the scraped hot-news request made by YjSearchHotNewView.hotnew. It takes an
 * HTML fragment out of the JSON body, turns each result block into a YjSearchResultBean in the
 * view's mResultLists_hostnew, and hands control to the view's watcher to merge and display the
 * results. When a page has too few blocks, it schedules up to two cookie refreshes through
 * CookieRetryRunnable, and each refresh sends the request again. Network failures and caught parse
 * errors both end in watcher.
 */
package com.example.modulewebExposed.views;

import android.app.Activity;
import android.text.TextUtils;

import com.norvanex.modulenetrequest.R;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

class HotNewsCallback implements Callback {
    final YjSearchHotNewView view;
    /**
     * Kept so that a retry can fetch a cookie for the same address.
     */
    final String url;

    HotNewsCallback(final YjSearchHotNewView view, final String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onFailure(final Call call, final IOException ex) {
        // A network failure still reports completion, so the view's progress update and merge step
        // run with whatever was already collected.
        this.view.watcher(YjSearchHotNewView.ResultSource.HOSTNEWS);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        this.view.mCb.onProgress(70);
        String responseBody;
        try {
            // A read failure is treated as an empty body, which skips parsing but still reaches
            // watcher below.
            responseBody = response.body().string().trim();
        }
        catch (IOException ex0) {
            ex0.printStackTrace();
            responseBody = "";
        }
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                final JSONObject jsonObject = new JSONObject(responseBody);
                // The "dom" field holds HTML, and every double-quote character is removed before
                // Jsoup parses it.
                final String replaceAll = jsonObject.getString("dom").replaceAll("\\\"", "");
                final Elements elements = Jsoup.parseBodyFragment(replaceAll).select(".result-content");
                // A page with zero or one result block counts as failed. Nothing here resets
                // fialcout, so at most two cookie retries are scheduled, each calling hotnew
                // again, and the blocks found are still processed below.
                if (elements.size() <= 1) {
                    this.view.fialcout++;
                    if (this.view.fialcout <= 2L) {
                        ((Activity)this.view.mContext).runOnUiThread(new CookieRetryRunnable(this));
                    }
                }
                // Each reply replaces the previous batch, and watcher then appends this batch to
                // mResultLists.
                this.view.mResultLists_hostnew.clear();
                for (int j = 0; j < elements.size(); ++j) {
                    try {
                        final YjSearchResultBean yjSearchResultBean = new YjSearchResultBean();
                        final String text = elements.get(j).select("a").text();
                        // An empty anchor text ends the loop, so any later blocks on the page are
                        // dropped.
                        if (TextUtils.isEmpty(text)) {
                            break;
                        }
                        final String matcherSearchTitle = this.view.matcherSearchTitle(text);
                        yjSearchResultBean.setTitle(matcherSearchTitle);
                        final Elements select = elements.get(j).select(".l-source-min-width");
                        if (!select.isEmpty()) {
                            yjSearchResultBean.setBottom(select.text() + this.view.mContext.getString(R.string.hotsnew));
                        }
                        final Elements select2 = elements.get(j).select("img");
                        if (!select2.isEmpty()) {
                            yjSearchResultBean.setImgurl(select2.attr("src"));
                        }
                        final String s = elements.get(j).select("a").attr("href");
                        if ((!s.contains("&url="))) {
                            continue;
                        }
                        try {
                            final String url = URLDecoder.decode(s.split("&url=")[1]);
                            yjSearchResultBean.setUrl(url);
                            yjSearchResultBean.setIntroduction(matcherSearchTitle);
                            this.view.mResultLists_hostnew.add(yjSearchResultBean);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
        // Reached after success and after caught parse errors alike, so the view merges whatever
        // was collected.
        this.view.watcher(YjSearchHotNewView.ResultSource.HOSTNEWS);
        response.close();
    }
}
