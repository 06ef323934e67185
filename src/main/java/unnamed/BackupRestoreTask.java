/*
 * Restores MMKV key-value stores from a backup directory, then posts the outcome to the UI thread.
 * run checks the context and the path, calls MMKV.restoreAllFromDirectory, and then checks the
 * restore by opening every candidate store and adding up its key count; a total of zero counts as
 * failure. After a successful restore it stamps lastRestoreTime into the rescue metadata and
 * writes that metadata to meta.properties. The UI step dismisses the progress tip and shows either
 * the failure reason or a restart prompt that cannot be dismissed and is handled by
 * BackupOkListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import browser.ui.activities.settle.BackupSettleActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.tencent.mmkv.MMKV;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class BackupRestoreTask implements Runnable {

    public final BackupSettleActivity activity;

    /**
     * Path of the directory whose MMKV files are restored; its file name is used in every result
     * message.
     */
    public final String backupPath;

    public BackupRestoreTask(BackupSettleActivity backupSettleActivity, String str) {
        this.activity = backupSettleActivity;
        this.backupPath = str;
    }

    @Override
    public final void run() {
        int initGuard = BackupSettleActivity.classInitGuard;
        BackupSettleActivity backupSettleActivity = this.activity;
        // Uses the application context, or null when the activity has no context, which is
        // reported as a failure.
        android.content.Context context = backupSettleActivity.context == null ? null : backupSettleActivity.context.getApplicationContext();
        RescueUtils.RescueResult restoreResult;
        if (context == null) {
            restoreResult = RescueUtils.RescueResult.failure ("context is null");
        } else if (TextUtils.isEmpty(backupPath)) {
            restoreResult = RescueUtils.RescueResult.failure ("backup path is empty");
        } else {
            // Loaded before the restore; only lastRestoreTime is changed before it is written
            // back.
            RescueUtils.Metadata metadata = RescueUtils.loadMetadata(context);
            File file = new File(backupPath);
            String name = file.getName();
            // Every failure path assigns restoreResult and leaves this block, so all paths meet at
            // the single metadata and UI step below.
            restore:
            {
                if (file.exists() && file.isDirectory()) {
                    RescueUtils.keepAlive();
                    long restoredFiles;
                    try {
                        // Returns the number of restored files; zero or less is treated as failure
                        // below.
                        restoredFiles = MMKV.restoreAllFromDirectory(file.getAbsolutePath());
                    } catch (Throwable e) {
                        try {
                            // Any throwable, Errors included, becomes a failure result whose
                            // message carries the exception text.
                            restoreResult = RescueUtils.RescueResult.failure(name + " restore exception: " + e.getMessage());
                        } finally {
                            RescueUtils.keepAlive();
                        }
                        break restore;
                    }
                    RescueUtils.keepAlive();
                    if (restoredFiles <= 0L) {
                        restoreResult = RescueUtils.RescueResult.failure(name + " restore count is 0");
                    } else {
                        // Store names recorded in the existing metadata are added as candidates,
                        // so stores known from earlier are also checked even when the directory
                        // listing misses them.
                        LinkedHashMap previousCounts = RescueUtils.loadMetadata(context).counts;
                        Map<String, Long> counts = new LinkedHashMap<>();
                        // A LinkedHashSet removes duplicate names and keeps them in order: listed
                        // files first, then the two fixed names, then names from the metadata.
                        Set<String> names = new LinkedHashSet<>();
                        File mmkvDir = new File(context.getFilesDir(), "mmkv");
                        // collect store files, skipping checksum and lock files
                        if (mmkvDir.exists() && mmkvDir.isDirectory()) {
                            File[] files = mmkvDir.listFiles();
                            if (files != null) {
                                for (File storeFile : files) {
                                    if (storeFile != null && storeFile.isFile()) {
                                        String storeName = storeFile.getName();
                                        // A file counts as a store only if it is not a .crc or
                                        // .lock file and it either has a companion .crc file or is
                                        // non-empty. For example, settings with settings.crc is
                                        // kept, while an empty file x with no x.crc is skipped.
                                        if (!TextUtils.isEmpty(storeName) && !storeName.endsWith(".crc")
                                                && !storeName.endsWith(".lock")
                                                && (new File(mmkvDir, storeName.concat(".crc")).exists()
                                                || storeFile.length() > 0L)) {
                                            names.add(storeName);
                                        }
                                    }
                                }
                            }
                        }
                        names.add("preference_default");
                        names.add("UserPreferenceWebStorage");
                        names.addAll(previousCounts.keySet());

                        // count keys of the default store
                        MMKV defaultStore = null;
                        String defaultId = null;
                        long restoredKeys;
                        try {
                            defaultStore = MMKV.defaultMMKV();
                            defaultId = defaultStore.mmapID();
                            // The default store is counted here and removed from the set, so the
                            // loop below does not count it a second time.
                            names.remove(defaultId);
                            long count = defaultStore.count();
                            boolean valid;
                            if (TextUtils.isEmpty(defaultId) || !new File(mmkvDir, defaultId).exists()) {
                                valid = true;
                            } else {
                                valid = false;
                                try {
                                    valid = MMKV.isFileValid(defaultId);
                                } catch (Throwable e) {
                                }
                            }
                            // A default store with no id adds nothing to the total.
                            if (TextUtils.isEmpty(defaultId)) {
                                restoredKeys = 0L;
                            } else {
                                counts.put(defaultId, count);
                                // A negative count is clamped to zero so it cannot lower the
                                // total.
                                restoredKeys = Math.max(0L, count);
                                if (!valid) {
                                    int sign = count < 0L ? -1 : count == 0L ? 0 : 1;
                                }
                            }
                            try {
                                defaultStore.close();
                            } catch (Throwable e) {
                            }
                        } catch (Throwable e) {
                            // If the default store fails, its keys count as zero and the other
                            // stores are still checked.
                            if (defaultStore != null) {
                                try {
                                    defaultStore.close();
                                } catch (Throwable e1) {
                                }
                            }
                            restoredKeys = 0L;
                        }

                        // count keys of every other restored store
                        for (String id : names) {
                            // Skips empty ids, the default store's id, the two alias names, and
                            // any id that has no file in the mmkv directory.
                            if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, defaultId)
                                    && !TextUtils.equals(id, "mmkv.default")
                                    && !TextUtils.equals(id, "DefaultMMKV")
                                    && new File(mmkvDir, id).exists()) {
                                boolean valid;
                                if (!TextUtils.isEmpty(id) && new File(mmkvDir, id).exists()) {
                                    valid = false;
                                    try {
                                        valid = MMKV.isFileValid(id);
                                    } catch (Throwable e) {
                                    }
                                } else {
                                    valid = true;
                                }
                                MMKV store = null;
                                try {
                                    store = MMKV.mmkvWithID(id);
                                    long count = store.count();
                                    if (!TextUtils.isEmpty(id)) {
                                        counts.put(id, count);
                                        // Running total over all stores. For example, the default
                                        // store with 5 keys, store A with 3 and store B reporting
                                        // -1 give 5 + 3 + 0 = 8.
                                        restoredKeys = Math.max(0L, count) + restoredKeys;
                                        if (!valid) {
                                            int sign = count < 0L ? -1 : count == 0L ? 0 : 1;
                                        }
                                    }
                                } catch (Throwable e) {
                                    if (!TextUtils.isEmpty(id)) {
                                        Long previousCount = (Long) previousCounts.get(id);
                                    }
                                } finally {
                                    // The store is closed on every path; an error while closing is
                                    // ignored.
                                    if (store != null) {
                                        try {
                                            store.close();
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            }
                        }
                        // Files were restored but no store holds any key, which is treated as
                        // failure.
                        if (restoredKeys <= 0L) {
                            restoreResult = RescueUtils.RescueResult.failure(name + " restore produced empty data");
                        } else {
                            RescueUtils.keepAlive();
                            // On success the message is just the backup directory's name.
                            restoreResult = new RescueUtils.RescueResult(true, name);
                        }
                    }
                } else {
                    restoreResult = RescueUtils.RescueResult.failure(name + " backup missing");
                }
            }
            // The metadata is rewritten only after a successful restore.
            if (restoreResult.success) {
                metadata.lastRestoreTime = System.currentTimeMillis();
                File rescueDir = RescueUtils.getRescueDir(context);
                // If the rescue directory is missing and cannot be created, the metadata file is
                // not written.
                if (rescueDir.exists() || rescueDir.mkdirs()) {
                    Properties properties = new Properties();
                    properties.setProperty("version", "1");
                    properties.setProperty("lastBackupTime", String.valueOf(metadata.lastBackupTime));
                    properties.setProperty("lastRestoreTime", String.valueOf(metadata.lastRestoreTime));
                    properties.setProperty("backupFileCount", String.valueOf(metadata.backupFileCount));
                    properties.setProperty("totalKeys", String.valueOf(metadata.totalKeys));
                    String defaultIdValue = metadata.defaultId;
                    // Null strings are stored as empty strings because Properties rejects null
                    // values.
                    properties.setProperty("defaultId", defaultIdValue == null ? "" : defaultIdValue);
                    String backupDay = metadata.backupDay;
                    properties.setProperty("backupDay", backupDay == null ? "" : backupDay);
                    String ignoredBackupDay = metadata.ignoredBackupDay;
                    properties.setProperty("ignoredBackupDay", ignoredBackupDay == null ? "" : ignoredBackupDay);
                    String ignoredReason = metadata.ignoredReason;
                    properties.setProperty("ignoredReason", ignoredReason != null ? ignoredReason : "");
                    // Each store count kept in the loaded metadata is written under a key of the
                    // form count.<storeId>.
                    for (Map.Entry entry : (Set<Map.Entry>) metadata.counts.entrySet()) {
                        properties.setProperty("count." + (String) entry.getKey(),
                                String.valueOf(entry.getValue()));
                    }
                    FileOutputStream stream = null;
                    try {
                        stream = new FileOutputStream(new File(RescueUtils.getRescueDir(context), "meta.properties"));
                        properties.store(stream, "MMKV rescue metadata");
                    } catch (Exception e) {
                        // metadata is written on a best-effort basis
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
        // Copied into a final local so the UI runnable can capture it.
        final RescueUtils.RescueResult result = restoreResult;

        backupSettleActivity.runOnUiThread (new Runnable() {
            @Override
            public final void run() {
                // Closes the progress tip before the result dialog is shown.
                TipDialog.dismiss();
                RescueUtils.RescueResult outcome = result;

                boolean success = outcome.success;
                BackupSettleActivity activity = BackupRestoreTask.this.activity;
                if (!success) {
                    int guard = BackupSettleActivity.classInitGuard;
                    // The failure message is formatted with the reason that was collected in
                    // restoreResult.
                    MessageDialog.show(activity.context, activity.getString (R.string.tip), activity.getString (com.norvanex.modulebase.R.string.mmkv_restore_failed_message, outcome.message));
                } else {
                    int guard = BackupSettleActivity.classInitGuard;
                    // The success dialog cannot be cancelled; its OK button reads restart and is
                    // handled by BackupOkListener.
                    MessageDialog.show(activity.context, activity.getString (R.string.tip), activity.getString (com.norvanex.modulebase.R.string.mmkv_restore_restart_message))
                            .setOkButton (com.norvanex.modulebase.R.string.restart)
                            .setCancelable (false)
                            .setOnOkButtonClickListener(new BackupOkListener(activity, 0));
                }
            }
        });
    }
}
