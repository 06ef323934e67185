package com.example.modulewebExposed.api;

import android.text.TextUtils;

import com.example.moduledatabase.prefs.CacheStore;
import com.example.moduledatabase.sql.model.DingyueBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the app service's video and news-source lists. Results reach the callbacks on
 * OkHttp's thread (callers switch to the UI thread themselves); a failed request or a reply that
 * does not parse gives an empty list, so callers can always dismiss their wait dialogs.
 */
public final class VideoApi {

    /** Receives a list of videos. */
    public interface VideoCallback {
        void onResult(ArrayList<YjSearchResultBean> results);
    }

    /** Receives a list of subscribable news sources. */
    public interface DingyueCallback {
        void onResult(ArrayList<DingyueBean> it);
    }

    private static VideoApi instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized VideoApi getInstance() {
        if (instance == null) {
            instance = new VideoApi();
        }
        return instance;
    }

    /**
     * The recommended short videos: "api/video/list" answers a JSON array of result rows (title,
     * url, imgurl, introduction, bottom, directUrl, type).
     */
    public void loadVideos(final VideoCallback callback) {
        get("api/video/list", new BodyHandler() {
            @Override
            public void onBody(String body) {
                ArrayList<YjSearchResultBean> list = null;
                try {
                    list = new Gson().fromJson(body, new TypeToken<ArrayList<YjSearchResultBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(list == null ? new ArrayList<YjSearchResultBean>() : list);
            }
        });
    }

    /**
     * All subscribable news sources: "api/dingyue/list" answers a JSON array of entries in the
     * form {@link ApiClient#parseDingyue} reads. Entries that do not parse are skipped. A source is
     * marked installed when its "{key}" token is in the stored subscriptions.
     */
    public void loadSubscriptions(final DingyueCallback callback) {
        get("api/dingyue/list", new BodyHandler() {
            @Override
            public void onBody(String body) {
                ArrayList<DingyueBean> list = new ArrayList<>();
                String subscribed = CacheStore.getString(CacheStore.SUBSCRIBED_SOURCES, "");
                try {
                    JSONArray array = new JSONArray(body);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(list);
            }
        });
    }

    private interface BodyHandler {
        /** The reply body, or "" when the request failed. */
        void onBody(String body);
    }

    private void get(String path, final BodyHandler handler) {
        Request request;
        try {
            request = new Request.Builder().url(UrlConfig.getBaseUrl() + path).get().build();
        } catch (Exception e) {
            handler.onBody("");
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.onBody("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                handler.onBody(body);
            }
        });
    }
}
