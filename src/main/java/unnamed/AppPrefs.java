/*
 * Typed accessors for app settings kept in a shared MMKV store, kv, plus a one-time move of old
 * SharedPreferences data into it. migrateLegacyPrefs assigns kv when it is still null, and every
 * other method here reads or writes kv directly, so kv must be set before they run. Several
 * defaults depend on the build kind reported by PackageChecks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.UUID;

public final class AppPrefs extends KeyValueStore {

    /** One-time migration: copy legacy {@code preference_default} SharedPreferences into MMKV. */
    public static void migrateLegacyPrefs(Context context) {
        // Doubles as the store's setup: once kv is set, later calls return here without
        // re-checking the migration flag.
        if (kv != null) return;
        kv = MMKV.mmkvWithID("preference_default");
        // The flag defaults to true, so an unmigrated store imports; it is written last, after the
        // old data is cleared with a synchronous commit, so an interrupted run imports again.
        if (!kv.decodeBool("movedata", true)) return;
        SharedPreferences legacy = context.getSharedPreferences("preference_default", Context.MODE_PRIVATE);
        kv.importFromSharedPreferences(legacy);
        legacy.edit().clear().commit();
        kv.encode("movedata", false);
    }

    public static int getAutoStore() {
        int autoStore = kv.decodeInt("autostorev2", 0);
        boolean cached = PackageChecks.isLocalBuild;

        // Only local builds can be forced to 1: when isReloadByChrome is true, or the saved
        // restart time is under 3000 ms old, e.g. saved 1200 ms ago gives 1; the -1 default for a
        // missing time never qualifies.
        if (cached) {
            if (BaseApplication.getAppContext().isReloadByChrome()) {
                return 1;
            }
            long getLong = MmkvPrefs.getLong(-1L, "ProcessPhoenixTimev8");
            if (System.currentTimeMillis() - getLong < 3000) return 1;
        }
        return autoStore;
    }

    public static String getBackground() {
        return kv.decodeString("bg", "");
    }

    public static boolean isBlockAccessibility() {
        // Blocking defaults to on except in internet builds; a stored value always wins.
        boolean defaultValue = !PackageChecks.isInternetBuild(BaseApplication.getAppContext());
        return kv.decodeBool("BLOCKACCESSBILITYv2", defaultValue);
    }

    public static String getDeviceId() {
        String encodeString = kv.decodeString("KEY_DEVICE_ID", "");
        // An empty MMKV value falls back to the old "Device" preferences; if that has none, an id
        // of current millis followed by a random UUID is created and saved there, and either way
        // it is copied into MMKV for later calls.
        if (TextUtils.isEmpty(encodeString)) {
            SharedPreferences getSharedPreferences = BaseApplication.getAppContext().getSharedPreferences("Device", Context.MODE_PRIVATE);
            String string = getSharedPreferences.getString("KEY_DEVICE_ID", (String) null);
            if (string == null) {
                string = System.currentTimeMillis() + UUID.randomUUID().toString();
                getSharedPreferences.edit().putString("KEY_DEVICE_ID", string).apply();
            }
            putString2("KEY_DEVICE_ID", string);
            encodeString = string;
        }
        return encodeString;
    }

    public static int getFsColor() {
        int defaultValue = Color.parseColor("#848B97");
        return kv.decodeInt("fscolorv2", defaultValue);
    }

    public static int getHomeTheme() {
        int ordinal = HomeThemeEnum.QUARK.getState();
        return kv.decodeInt("homethemev3", ordinal);
    }

    public static String getLogo() {
        return kv.decodeString("logo", "");
    }

    public static int getBackNoFresh() {
        return kv.decodeInt("backnofreshv2", 1);
    }

    public static boolean isResideMode() {
        return kv.decodeBool("RESIDEMODE", false);
    }

    public static int getInputColor() {
        int defaultValue = Color.parseColor("#848B97");
        return kv.decodeInt("inputcolorv2", defaultValue);
    }

    /** Search box frame colour; the VIA theme keeps its own key (see HomeEditUtil). */
    public static int getSearchBarColor() {
        if (getHomeTheme() == HomeThemeEnum.VIA.getState())
            return kv.decodeInt("kuanviacolorv2", -5723992);
        return kv.decodeInt("kuanqkcolorv2", Color.BLACK);
    }

    public static boolean isWebHomeToBottom() {
        // A stored value wins; only the default differs, true for bottom-home builds, false
        // otherwise.
        if (PackageChecks.isBottomHomeBuild(BaseApplication.getAppContext())) {
            return kv.decodeBool("WEBHOMETOBOTTOM", true);
        }
        return kv.decodeBool("WEBHOMETOBOTTOM", false);
    }

    public static boolean isPadMode() {
        // Only a stored 0 means pad mode; the -1 default and any other value mean off.
        return kv.decodeInt("PADMODEv2", -1) == 0;
    }

    public static boolean isCebianShuqian() {
        return kv.decodeBool("CEBIANSHUQIANv2", false);
    }

    /**
     * Picks the encode overload from the runtime type; any other type, or null, writes nothing.
     * The value comes before the key.
     */
    public static void putValue(Object value, String key) {
        if (value instanceof String) {
            kv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            kv.encode(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            kv.encode(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            kv.encode(key, ((Long) value).longValue());
        }
    }

    public static void putString2(String key, String value) {
        kv.encode(key, value);
    }

    public static void setBackground(String bg) { putString2("bg", bg); }

}
