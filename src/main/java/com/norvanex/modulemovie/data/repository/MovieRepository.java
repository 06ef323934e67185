package com.norvanex.modulemovie.data.repository;

import com.norvanex.modulebase.util.JsonListRequest;
import com.norvanex.modulemovie.data.model.VideoSeries;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import config.UrlConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The film search of LightVipCode: asks the app's own web service ({@link UrlConfig#getBaseUrl()},
 * "api/movie/search?wd=") for the films and series matching a title; the reply is a JSON array of
 * {@link VideoSeries} (title, url, imgurl, introduction, type, episode, listtag, series).
 * The callback runs on OkHttp's thread (LightVipCode posts to the UI thread itself); a failed
 * request gives an empty list.
 */
public class MovieRepository {

    public interface SearchCallback {
        void onResult(ArrayList<VideoSeries> movies);
    }

    private static MovieRepository instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static synchronized MovieRepository getInstance() {
        if (instance == null) {
            instance = new MovieRepository();
        }
        return instance;
    }

    public void search(SearchCallback callback, String title) {
        HttpUrl url = HttpUrl.get(UrlConfig.getBaseUrl() + "api/movie/search").newBuilder()
                .addQueryParameter("wd", title == null ? "" : title.trim()).build();
        JsonListRequest.enqueue(client, url, VideoSeries.class, callback::onResult);
    }
}
