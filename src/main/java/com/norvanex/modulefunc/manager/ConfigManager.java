package com.norvanex.modulefunc.manager;

import com.example.modulewebExposed.api.VideoApi;

/**
 * Finds web pages for a video title (the film screens' related videos and sources): the video
 * search of the app's own web service ({@link VideoApi#searchVideos}). onSuccess receives an
 * ArrayList of YjSearchResultBean, empty when nothing is found (VideoApi reports a failed request
 * as an empty list too, so onFail is not called by this search). Callbacks run on OkHttp's thread.
 */
public class ConfigManager {

    public interface SniffCallback {
        void onSuccess(Object result);

        void onFail();
    }

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void searchVideos(String title, int page, SniffCallback callback) {
        VideoApi.getInstance().searchVideos(title, String.valueOf(page), callback::onSuccess);
    }
}
