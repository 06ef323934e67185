package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Holds the MMKV store of the pages' web storage ("UserPreferenceWebStorage"); the JS bridge opens
 * it on first use and RescueUtils closes it before a restore.
 */
public final class BackupStore {
    public static MMKV store;

    public static String getString(String key, String fallback) {
        return open().decodeString(key, fallback);
    }

    public static void putString(String key, String value) {
        open().encode(key, value);
    }

    private static MMKV open() {
        if (store == null) {
            store = MMKV.mmkvWithID("UserPreferenceWebStorage");
        }
        return store;
    }
}
