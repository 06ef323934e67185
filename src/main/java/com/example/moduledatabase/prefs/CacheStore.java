package com.example.moduledatabase.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvanex.modulebase.globalvariable.BaseApplication;

/**
 * Small values kept between runs that may be dropped at any time (clear wipes them all): per-site
 * user agents, player positions, screen switches, subscriptions.
 */
public final class CacheStore {
    /** The subscribed news sources, "{key}" tokens one after another. */
    public static final String SUBSCRIBED_SOURCES = "NEWSDINGYUE";
    public static final String NEWS_SUBSCRIPTION = SUBSCRIBED_SOURCES;

    private static SharedPreferences prefs;

    private CacheStore() {
    }

    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            init(BaseApplication.getAppContext());
        }
        return prefs;
    }

    public static void clear(Context context) {
        init(context);
        prefs.edit().clear().apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
