package com.norvanex.modulefunc.managers;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.events.BaiDuYunSearchBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.CloudClient;
import unnamed.CloudUrls;
import unnamed.GsonProvider;

/**
 * Loads the net-disk search sites from the app's server. The callback runs on the network thread;
 * a failed request, an unreadable reply or an empty list report onFail.
 */
public final class SearchDataLoader {
    private static final SearchDataLoader INSTANCE = new SearchDataLoader();

    public interface LoadCallback {
        void onFail();

        void onSuccess(Object o);
    }

    private SearchDataLoader() {
    }

    public static SearchDataLoader getInstance() {
        return INSTANCE;
    }

    public void loadBaiDuYunSearchBeans(final LoadCallback callback) {
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Initv2/baiduyun").get().build();
        CloudClient.getInstance().httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<BaiDuYunSearchBean> beans = null;
                try {
                    beans = GsonProvider.getInstance().getGson().fromJson(response.body().string(),
                            new TypeToken<ArrayList<BaiDuYunSearchBean>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                if (beans == null || beans.isEmpty()) {
                    callback.onFail();
                } else {
                    callback.onSuccess(beans);
                }
            }
        });
    }
}
