package com.norvanex.modulefunc.manager;

import android.content.Context;

import com.example.modulewebExposed.api.VideoApi;
import com.norvanex.modulebase.beans.AdRuleBeans;
import com.norvanex.modulefunc.RuleManager;
import com.pelvivel.thread.GeekThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.web.FileUtils;

/**
 * Finds web pages for a video title (the film screens' related videos and sources): the video
 * search of the app's own web service ({@link VideoApi#searchVideos}). onSuccess receives an
 * ArrayList of YjSearchResultBean, empty when nothing is found (VideoApi reports a failed request
 * as an empty list too, so onFail is not called by this search). Callbacks run on OkHttp's thread.
 * Also hands the ad filter its rules again (fetchRules).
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

    /**
     * The ad filter's rules of a kind (1: the rule subscriptions'), read on a pool thread from the
     * copies of the lists in use: onSuccess gets them (an ArrayList of rule lines), onFail when no
     * list in use holds one.
     */
    public void fetchRules(Context context, int type, SniffCallback callback) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            ArrayList<String> rules = new ArrayList<>();
            for (AdRuleBeans list : RuleManager.getInstance().getRules()) {
                try {
                    if (list.getStatus() == 0) {
                        rules.addAll(RuleManager.rulesOf(FileUtils.readFile(new File(list.getPath()))));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (rules.isEmpty()) {
                callback.onFail();
            } else {
                callback.onSuccess(rules);
            }
        });
    }
}
