package com.norvanex.modulefunc.utils;

import android.content.Context;

import com.example.moduledatabase.prefs.CacheStore;
import com.example.moduledatabase.sql.model.DingyueBean;
import com.example.modulewebExposed.api.VideoApi;

import java.util.ArrayList;

import unnamed.DingyueDao;

/**
 * Feature helpers that need a context.
 */
public final class FuncUtils {
    private static FuncUtils instance;

    private Context context;

    /** The subscribed sources found by the last sync, or null before the first one. */
    private volatile ArrayList<DingyueBean> subscribedSources;

    public static synchronized FuncUtils getInstance() {
        if (instance == null) {
            instance = new FuncUtils();
        }
        return instance;
    }

    public FuncUtils with(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CacheStore.init(this.context);
        return this;
    }

    /** The subscribed sources found by the last sync, or null when none has run yet. */
    public ArrayList<DingyueBean> getSubscribedSources() {
        return subscribedSources;
    }

    /**
     * Brings the subscribed news sources in line with the stored "{key}" tokens: loads all sources
     * from the service, keeps the subscribed ones and hands them to the callback (on a background
     * thread). With save set, each subscribed source is also written to the local dingyue table
     * (one row per host).
     */
    public void syncSubscriptions(final VideoApi.DingyueCallback callback, final boolean save) {
        VideoApi.getInstance().loadSubscriptions(new VideoApi.DingyueCallback() {
            @Override
            public void onResult(ArrayList<DingyueBean> it) {
                ArrayList<DingyueBean> subscribed = new ArrayList<>();
                for (DingyueBean bean : it) {
                    if (bean.isInstalled()) {
                        subscribed.add(bean);
                        if (save) {
                            DingyueDao.saveSubscription(bean);
                        }
                    }
                }
                subscribedSources = subscribed;
                callback.onResult(subscribed);
            }
        });
    }
}
