package com.example.modulewebExposed.api;

import android.text.TextUtils;

import com.example.moduledatabase.prefs.CacheStore;
import com.example.moduledatabase.sql.model.DingyueBean;
import com.norvanex.modulebase.util.JsonListRequest;
import com.norvanex.modulebase.utils.StringUtils;
import com.norvanex.modulecommon.ApiClient;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import config.UrlConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The video part of the app's own web service: short-video search and recommendations (a JSON
 * array of result items), the check whether a title may be searched (reply "1" when it may) and
 * the subscribable news sources.
 * Addresses hang off {@link UrlConfig#getBaseUrl()}. Callbacks run on OkHttp's thread; a failed
 * request gives an empty list, or "0" for the title check.
 */
public class VideoApi {

    public interface VideoCallback {
        void onResult(ArrayList<YjSearchResultBean> results);
    }

    public interface CheckCallback {
        void onResult(String result);
    }

    /** Receives a list of subscribable news sources. */
    public interface DingyueCallback {
        void onResult(ArrayList<DingyueBean> it);
    }

    private static VideoApi instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static synchronized VideoApi getInstance() {
        if (instance == null) {
            instance = new VideoApi();
        }
        return instance;
    }

    /** One page of short videos found for a keyword. */
    public void searchVideos(String keyword, String page, VideoCallback callback) {
        getList(url("api/video/search", "wd", keyword, "page", page), callback);
    }

    /** The recommended short videos (a new batch on each call). */
    public void loadRecommend(VideoCallback callback) {
        getList(url("api/video/recommend"), callback);
    }

    /** The short videos shown above the subscribed-news list: the recommended ones. */
    public void loadVideos(VideoCallback callback) {
        getList(url("api/video/recommend"), callback);
    }

    /**
     * All subscribable news sources: "api/dingyue/list" answers a JSON array of entries in the
     * form {@link ApiClient#parseDingyue} reads; entries that do not parse are skipped, and a
     * failed request gives an empty list. A source is marked installed when its "{key}" token is
     * in the stored subscriptions.
     */
    public void loadSubscriptions(DingyueCallback callback) {
        client.newCall(new Request.Builder().url(url("api/dingyue/list")).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<DingyueBean> list = new ArrayList<>();
                String subscribed = CacheStore.getString(CacheStore.SUBSCRIBED_SOURCES, "");
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONArray array = new JSONArray(response.body().string());
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                DingyueBean bean = ApiClient.parseDingyue(array.getJSONObject(i));
                                if (bean == null || bean.getSource() == null || bean.getSource().getSearchUrl() == null) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(subscribed) && subscribed.contains("{" + StringUtils.encode(bean.getSource().getSearchUrl()) + "}")) {
                                    bean.setInstalled(true);
                                }
                                list.add(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                callback.onResult(list);
            }
        });
    }

    /** Asks the service whether a title may be searched and shown: "1" when it may. */
    public void checkTitle(String title, CheckCallback callback) {
        client.newCall(new Request.Builder().url(url("api/video/check", "title", title)).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult("0");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result = "0";
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        result = response.body().string().trim();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                callback.onResult(result);
            }
        });
    }

    private void getList(HttpUrl url, VideoCallback callback) {
        JsonListRequest.enqueue(client, url, YjSearchResultBean.class, callback::onResult);
    }

    private static HttpUrl url(String path, String... query) {
        HttpUrl.Builder builder = HttpUrl.get(UrlConfig.getBaseUrl() + path).newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) {
            builder.addQueryParameter(query[i], query[i + 1] == null ? "" : query[i + 1]);
        }
        return builder.build();
    }
}
