package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvanex.rainhome.beans.HomeData;
import com.tencent.mmkv.MMKV;

/**
 * The home page's "preference_home" store: search/engine choices, background, icon size, the sync flag and the last
 * home data the service sent (kept as JSON).
 */
public final class KeyValueStore2 {

    private static final String KEY_HOME_DATA = "KEY_HOME_DATA";

    public static MMKV mmkv = MMKV.mmkvWithID("preference_home");
    public static final MMKV store = mmkv;
    public static final MMKV kv = mmkv;

    private KeyValueStore2() {
    }

    public static void putString(String key, String value) {
        mmkv.encode(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void saveHomeData(HomeData data) {
        putString(KEY_HOME_DATA, data == null ? "" : new Gson().toJson(data));
    }

    public static void save(HomeData data) {
        saveHomeData(data);
    }

    /** The saved home data, or null when none was saved or it does not parse. */
    public static HomeData loadHomeData() {
        String json = mmkv.decodeString(KEY_HOME_DATA, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, HomeData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static HomeData getHomeData() {
        return loadHomeData();
    }

    public static HomeData getCachedHomeData() {
        return loadHomeData();
    }

    /** True while a local change waits to be pushed to the home service. */
    public static boolean hasPendingSync() {
        return mmkv.decodeInt("KEY_NEEDS_SYNC", 0) == 1;
    }
}
