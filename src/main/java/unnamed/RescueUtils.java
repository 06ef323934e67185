/*
 * Static helpers around a rescue directory for key-value stores. initialize sets up a process-wide
 * RescueState once. closeAllStores shuts the MmkvPrefs, KeyValueStore and BackupStore handles.
 * readMetaInfo loads backup bookkeeping from meta.properties in the directory that getRescueDir
 * resolves. Numeric fields are parsed leniently through parseLongOrZero, so bad or missing data
 * yields zeros rather than exceptions.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.example.moduledatabase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Properties;

public final class RescueUtils {

    public static final class RescueState {
    }

    /**
     * A null context falls back to BaseApplication.getAppContext(); a non-null one is reduced to
     * its application context, and if neither yields a Context nothing is set up.
     */
    public static void initialize(Context context) {
        Context app = (context == null) ? BaseApplication.getAppContext() : context.getApplicationContext();
        if (app == null) return;

        app.getString(R.string.mmkv_rescue_native_recover_title);
        app.getString(R.string.mmkv_rescue_native_recover_message);

        RescueState s = new RescueState();
        // Only the first successful call stores its state; later calls create a RescueState but
        // keep the existing instance.
        synchronized (lock) {
            if (instance == null) {
                instance = s;
            }
        }
    }

    /**
     * Volatile so a state set under lock is visible to readers that do not take the lock.
     */
    public static volatile RescueState instance;
    public static final Object lock = new Object();

    /**
     * Each store is closed independently with every Throwable swallowed, and its field is nulled
     * even if close failed, so one bad store never blocks the others.
     */
    public static void closeAllStores() {
        try { if (MmkvPrefs.store != null) MmkvPrefs.store.close(); } catch (Throwable ignore) {}
        MmkvPrefs.store = null;
        try { if (KeyValueStore.kv != null) KeyValueStore.kv.close(); } catch (Throwable ignore) {}
        KeyValueStore.kv = null;
        try { if (BackupStore.store != null) BackupStore.store.close(); } catch (Throwable ignore) {}
        BackupStore.store = null;
    }

    /**
     * Uses the parent of the external files directory when there is one (external dir E with
     * parent P gives P/mmkv_rescue), E itself if it has no parent, and the internal files
     * directory when external storage returns null.
     */
    public static File getRescueDir(Context c) {
        File ext = c.getExternalFilesDir(null);
        File base = (ext == null) ? null : (ext.getParentFile() == null ? ext : ext.getParentFile());
        return base == null ? new File(c.getFilesDir(), "mmkv_rescue") : new File(base, "mmkv_rescue");
    }

    public static final class RescueResult {
        public final boolean success;
        public final String message;
        public RescueResult(boolean s, String m) { success = s; message = m; }

        public static RescueResult failure(String message) {
            return new RescueResult(false, message);
        }
    }

    public static final class RescueEntry {
        public final String name, path, type;
        public final int count;
        public RescueEntry(String n, String p, String t, int c) { name = n; path = p; type = t; count = c; }
    }

    /**
     * Null or empty strings and unparsable text such as "abc" give 0, while "12" gives 12;
     * overflow also falls to 0.
     */
    public static long parseLongOrZero(String s) {
        if (TextUtils.isEmpty(s)) return 0L;
        try { return Long.parseLong(s); } catch (Exception ignored) { return 0L; }
    }

    public static final class BackupMeta {
        public long lastBackupTime;
        public long lastRestoreTime;
        public long backupFileCount;
        public long totalKeys;
        public final LinkedHashMap<String, Long> keyCounts = new LinkedHashMap<>();
        public String defaultId;
        public String backupDay;
        public String ignoredBackupDay;
        public String ignoredReason;
    }

    /**
     * A missing meta file returns a BackupMeta with zero times and counts, null strings and an
     * empty keyCounts.
     */
    public static BackupMeta readMetaInfo(Context context) {
        BackupMeta meta = new BackupMeta();
        File metaFile = new File(getRescueDir(context), "meta.properties");
        if (!metaFile.exists()) {
            return meta;
        }

        Properties props = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(metaFile);
            props.load(in);

            meta.lastBackupTime = parseLongOrZero(props.getProperty("lastBackupTime"));
            meta.lastRestoreTime = parseLongOrZero(props.getProperty("lastRestoreTime"));
            meta.backupFileCount = parseLongOrZero(props.getProperty("backupFileCount"));
            meta.totalKeys = parseLongOrZero(props.getProperty("totalKeys"));
            // String fields default to "" when the key is absent, unlike the null they keep when
            // the file is missing.
            meta.defaultId = props.getProperty("defaultId", "");
            meta.backupDay = props.getProperty("backupDay", "");
            meta.ignoredBackupDay = props.getProperty("ignoredBackupDay", "");
            meta.ignoredReason = props.getProperty("ignoredReason", "");

            // Each "count.<id>" key adds an entry under <id>; e.g. count.main=42 gives keyCounts
            // main -> 42. Entries go in the order stringPropertyNames yields.
            for (String key : props.stringPropertyNames()) {
                if (key != null && key.startsWith("count.")) {
                    String storeId = key.substring("count.".length());
                    meta.keyCounts.put(storeId, parseLongOrZero(props.getProperty(key)));
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException ignored) {}
            }
        }
        return meta;
    }

}
