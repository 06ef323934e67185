package com.example.modulewebExposed.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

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
 * array of result items) and the check whether a title may be searched (reply "1" when it may).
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
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<YjSearchResultBean> results = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        results = new Gson().fromJson(response.body().string(),
                                new TypeToken<ArrayList<YjSearchResultBean>>() {
                                }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                callback.onResult(results != null ? results : new ArrayList<>());
            }
        });
    }

    private static HttpUrl url(String path, String... query) {
        HttpUrl.Builder builder = HttpUrl.get(UrlConfig.getBaseUrl() + path).newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) {
            builder.addQueryParameter(query[i], query[i + 1] == null ? "" : query[i + 1]);
        }
        return builder.build();
    }
}
