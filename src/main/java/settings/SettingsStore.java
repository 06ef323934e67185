package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

/**
 * The user settings, key by key, in the default MMKV store (the one MmkvPrefs also opens).
 */
public final class SettingsStore {
    public static final String DOWNLOAD_DIR = "DOWNLOADDIR";
    public static final String DOWNLOAD_PATH_TYPE = "DOWNLOADPATHTYPE";
    public static final String DOWNLOAD_URI_KEY = "DOWNLOADURI";
    public static final String SAVE_URI_KEY = "SAVEURI";
    public static final String OPEN_MODE = "OPENMODE";
    public static final String KEY_READ_MODE_BG = "READMODEBG";
    public static final String KEY_READ_MODE_ZOOM = "READMODEZOOM";
    public static final String WEBSUBSCRIBEBALL = "WEBSUBSCRIBEBALL";
    private static final String STAR_IDS = "BOOKMARK_STAR_IDS";

    public static MMKV kv;

    private SettingsStore() {
    }

    /** Opens the store; the first time, the old "user_preference" SharedPreferences are imported. */
    public static void init(Context context) {
        if (kv != null) return;
        kv = MMKV.defaultMMKV();
        if (kv.decodeBool("movedata2", true)) {
            SharedPreferences old = context.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
            kv.importFromSharedPreferences(old);
            kv.encode("movedata2", false);
        }
    }

    public static void prepare(Context context) {
        init(context);
    }

    public static void migrateFromPrefs(Context context) {
        init(context);
    }

    private static MMKV store() {
        if (kv == null) kv = MMKV.defaultMMKV();
        return kv;
    }

    public static boolean getBoolean(String key, boolean def) {
        return store().decodeBool(key, def);
    }

    public static String getString(String key, String def) {
        return store().decodeString(key, def);
    }

    public static int getInt(String key, int def) {
        return store().decodeInt(key, def);
    }

    public static long getLong(String key, long def) {
        return store().decodeLong(key, def);
    }

    public static float getFloat(String key, float def) {
        return store().decodeFloat(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        store().encode(key, value);
    }

    public static void putString(String key, String value) {
        store().encode(key, value);
    }

    public static void putInt(String key, int value) {
        store().encode(key, value);
    }

    public static void putLong(String key, long value) {
        store().encode(key, value);
    }

    public static void putFloat(String key, float value) {
        store().encode(key, value);
    }

    /** Writes String, Integer, Boolean, Long and Float values; other types are not stored. */
    public static void putValue(String key, Object value) {
        if (value instanceof String) putString(key, (String) value);
        else if (value instanceof Integer) putInt(key, (Integer) value);
        else if (value instanceof Boolean) putBoolean(key, (Boolean) value);
        else if (value instanceof Long) putLong(key, (Long) value);
        else if (value instanceof Float) putFloat(key, (Float) value);
    }

    // the root folder's shown name, refreshed from resources so it follows the locale
    public static void setDefaultFolder(String name) {
        putString("ROOTFOLDERNAME", name);
    }

    public static void remove(String key) {
        store().removeValueForKey(key);
    }

    public static boolean hasBookmarkEncryption() {
        if (store().containsKey("BOOKMARK_ENCRYPT_ENABLED")) {
            return getBoolean("BOOKMARK_ENCRYPT_ENABLED", false);
        }
        return !TextUtils.isEmpty(getString("bookkey", ""));
    }

    public static ArrayList<String> getStarredIds() {
        ArrayList<String> list = null;
        String saved = getString(STAR_IDS, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                list = new Gson().fromJson(saved, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static ArrayList<String> getStarIds() {
        return getStarredIds();
    }

    public static int getStarCount() {
        return getStarredIds().size();
    }

    public static boolean isStarred(String id) {
        return !TextUtils.isEmpty(id) && getStarredIds().contains(id);
    }

    /** Stars or unstars the id (new ones go first) and returns whether it is starred now. */
    public static boolean toggleStarred(String id) {
        if (TextUtils.isEmpty(id)) return false;
        ArrayList<String> ids = getStarredIds();
        if (!ids.remove(id)) ids.add(0, id);
        putString(STAR_IDS, new Gson().toJson(ids));
        return ids.contains(id);
    }

    /** Whether history is synced to the cloud. */
    public static boolean isHistoryYunSynced() {
        return unnamed.MmkvPrefs.isHistoryYunSynced();
    }

    /** The most-used bookmark list that MmkvPrefs.addRecentBookmark keeps, newest first. */
    public static ArrayList<String> getMostUsedIds() {
        ArrayList<String> list = null;
        String saved = getString("RECENT_BOOKMARKS", "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                list = new Gson().fromJson(saved, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static void clearMostUsed() {
        remove("RECENT_BOOKMARKS");
    }

    public static void clearMarks() {
        remove(STAR_IDS);
    }

    public static boolean toggleStar(String id) {
        return toggleStarred(id);
    }
}
