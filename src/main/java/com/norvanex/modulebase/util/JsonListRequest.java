package com.norvanex.modulebase.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET to the app's own web service whose reply is a JSON array of one bean type (the film search,
 * the short videos). The callback runs on OkHttp's thread; a failed request or a reply that does
 * not parse gives an empty list.
 */
public final class JsonListRequest {

    /** Receives the list of beans. */
    public interface ListCallback<T> {
        void onResult(ArrayList<T> list);
    }

    private JsonListRequest() {
    }

    public static <T> void enqueue(OkHttpClient client, HttpUrl url, Class<T> itemType, ListCallback<T> callback) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<T> list = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        list = new Gson().fromJson(response.body().string(),
                                TypeToken.getParameterized(ArrayList.class, itemType).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                callback.onResult(list != null ? list : new ArrayList<>());
            }
        });
    }
}
