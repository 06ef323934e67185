/*
 * Wires the settings list of a backup screen: run builds the list items on the calling thread,
 * then on the UI thread refreshes the adapter and attaches click and long-click listeners. A click
 * dispatches on the item's id. Two ids go through a WebDAV URL check before opening the backup
 * sheet or loading remote backups, and one id lists local rescue folders in a restore sheet. The
 * rest open file, bookmark, password or layout screens or a backup selection dialog. The listeners
 * read activity.items at click time, so they see whatever list was last assigned.
 */
package unnamed;

import app.web.FileUtils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.BackupSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.WebDAVUtil;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Runnable that holds the settings activity whose items, list view and dialogs every listener
 * below uses.
 */
public final class BackupListLoader implements Runnable {
    public final BackupSettleActivity activity;

    public BackupListLoader(final BackupSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Resolves a clicked row to its id through activity.items and picks an action; ids 451,
        // 452 and 481 are tested before the switch because each of them ends on its own path.
        class ListClickListener implements AdapterView.OnItemClickListener {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final SimpleListv2Activity host = activity;
                // A null list or a position at or beyond the list size makes the click do nothing,
                // which covers clicks arriving while items are being replaced.
                if (host.items != null && host.items.size() > position) {
                    int pos = activity.items.get(position).getPos();
                    if (pos != 451) {
                        if (pos != 452) {
                            if (pos != 481) {
                                switch (pos) {
                                    case 330: {
                                        // When the storage permission check returns false the
                                        // click ends here without opening anything.
                                        if (!FileUtils.checkStoragePermission(activity.hostActivity,
                                                activity.getString(R.string.permission_outback))) {
                                            return;
                                        }

                                        UserAgentPrefs.init(activity.hostActivity);
                                        // With a host activity present the backup sheet is shown
                                        // and the item-choice dialog below is skipped; the dialog
                                        // is reached only when hostActivity is null.
                                        if (activity.hostActivity != null) {
                                            activity.showBackupSheet(false);
                                            return;
                                        }

                                        final String[] defaultItems = new String[] {
                                                activity.getString(R.string.collect),
                                                activity.getString(R.string.lightappsettle),
                                                activity.getString(R.string.plug_data),
                                                activity.getString(R.string.custom_settle),
                                                activity.getString(R.string.cl3),
                                                activity.getString(R.string.password_data)
                                        };
                                        // The script flavor swaps only the third label, so the six
                                        // labels stay index-aligned with the six stored flags
                                        // below.
                                        final String[] items = PackageChecks.isScriptFlavor(activity.hostActivity)
                                                ? new String[] {
                                                        activity.getString(R.string.collect),
                                                        activity.getString(R.string.lightappsettle),
                                                        activity.getString(R.string.script),
                                                        activity.getString(R.string.custom_settle),
                                                        activity.getString(R.string.cl3),
                                                        activity.getString(R.string.password_data)
                                                }
                                                : defaultItems;

                                        UserAgentPrefs.init(activity.hostActivity);
                                        // Flag backN holds whether label N starts checked; a
                                        // missing key counts as checked.
                                        boolean[] selected = {
                                                MmkvPrefs.getBoolean("back0", true),
                                                MmkvPrefs.getBoolean("back1", true),
                                                MmkvPrefs.getBoolean("back2", true),
                                                MmkvPrefs.getBoolean("back3", true),
                                                MmkvPrefs.getBoolean("back4", true),
                                                MmkvPrefs.getBoolean("back5", true)
                                        };

                                        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                        dialog.setTitle(R.string.please_select_back);
                                        // BackupMultiChoiceListener receives each toggle, and
                                        // BackupConfirmListener gets the activity so the confirm
                                        // button can act on it.
                                        dialog.setMultiChoiceItems(items, selected, new BackupMultiChoiceListener());
                                        dialog.setPositiveButton(com.norvanex.moduleuser.R.string.sure,
                                                new BackupConfirmListener(activity));
                                        dialog.setNegativeButton(com.norvanex.moduleuser.R.string.cancel,
                                                new DismissListener2());
                                        dialog.create()
                                                .show();
                                        return;
                                    }
                                    case 331: {
                                        // Opens whatever path was last stored under the
                                        // LASTSAVEDATA key.
                                        final String path = MmkvPrefs.getString("LASTSAVEDATA", "");
                                        FileUtils.openFile(activity.hostActivity, path);
                                        break;
                                    }
                                    case 332: {
                                        FileUtils.openFilePicker(activity.hostActivity,
                                                activity.getString(R.string.file_permission_1),
                                                false);
                                        break;
                                    }
                                    case 333: {
                                        final Context C = activity.hostActivity;
                                        Intent intent = new Intent();
                                        // The target activity is addressed by its class name
                                        // string inside the app's own package rather than by a
                                        // class reference.
                                        intent.setComponent(new ComponentName(C.getPackageName(),
                                                "com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity"));
                                        C.startActivity(intent);
                                        break;
                                    }
                                    case 334:
                                        ActivityLauncher2.openPassword(activity.hostActivity);
                                        break;
                                    case 335:
                                        activity.hostActivity.startActivity(
                                                new Intent(
                                                        activity.hostActivity,
                                                        DragActivity.class));
                                        break;
                                    default:
                                        break;
                                }

                                // Reached after ids 331 to 335 and after any unlisted id; 330,
                                // 451, 452 and 481 return earlier and skip this call.
                                activity.onSetupComplete();
                                return;
                            }

                            // Id 481 path: without a host activity there is no context, so the
                            // list stays empty and the empty-message dialog shows.
                            final Context appContext = activity.hostActivity == null ? null : activity.hostActivity.getApplicationContext();
                            List<RescueUtils.RescueEntry> entries;
                            if (appContext == null) {
                                entries = Collections.emptyList();
                            } else {
                                final RescueUtils.BackupMeta meta = RescueUtils.readMetaInfo(appContext);
                                final ArrayList<File> candidates = new ArrayList<>();
                                // listFiles returns null when the daily folder is missing or
                                // unreadable, which leaves only current and previous as
                                // candidates.
                                final File[] dailyDirs = new File(
                                        RescueUtils.getRescueDir(appContext), "daily").listFiles();
                                if (dailyDirs != null) {
                                    for (File file : dailyDirs) {
                                        if (file != null && file.isDirectory()) {
                                            final String name = file.getName();
                                            // only folders named with exactly eight digits
                                            if (!TextUtils.isEmpty(name) && name.length() == 8) {
                                                boolean hasInvalidChar = false;
                                                // Any char outside '0' to '9' rejects the name, so
                                                // "1234567a" is skipped while "12345678" is kept.
                                                for (int i = 0; i < name.length(); i++) {
                                                    final char c = name.charAt(i);
                                                    if (c < '0' || c > '9') {
                                                        hasInvalidChar = true;
                                                        break;
                                                    }
                                                }
                                                if (!hasInvalidChar) {
                                                    candidates.add(file);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only the daily folders are sorted; current and then previous are
                                // appended after them, so those two always come last in that
                                // order.
                                Collections.sort(candidates, new FileNameComparator());

                                final File currentDir = new File(RescueUtils.getRescueDir(appContext), "current");
                                if (currentDir.exists() && currentDir.isDirectory()) {
                                    candidates.add(currentDir);
                                }

                                final File previousDir = new File(RescueUtils.getRescueDir(appContext), "previous");
                                if (previousDir.exists() && previousDir.isDirectory()) {
                                    candidates.add(previousDir);
                                }

                                entries = new ArrayList<>();
                                for (File folder : candidates) {
                                    // Skips folders that vanished or stopped being directories
                                    // between listing and reading.
                                    if (folder == null || !folder.exists() || !folder.isDirectory()) {
                                        continue;
                                    }
                                    final String entryName = folder.getName();
                                    long modifiedMillis = folder.lastModified();
                                    // The meta time replaces the folder's modification time only
                                    // for the folder named as backupDay and only when that time is
                                    // positive; a lastBackupTime of 0 keeps lastModified.
                                    if (TextUtils.equals(meta.backupDay, entryName) && meta.lastBackupTime > 0L) {
                                        modifiedMillis = meta.lastBackupTime;
                                    }
                                    // lastModified gives 0 for a folder it cannot read, which
                                    // yields an empty label rather than a formatted epoch time.
                                    final String label = modifiedMillis <= 0L
                                            ? ""
                                            : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                                                    .format(Long.valueOf(modifiedMillis));
                                    // list() returns null on an I/O failure, which is counted as
                                    // zero entries.
                                    final int entryCount = folder.list() == null
                                            ? 0
                                            : folder.list().length;
                                    entries.add(new RescueUtils.RescueEntry(
                                            entryName,
                                            folder.getAbsolutePath(),
                                            label,
                                            entryCount
                                    ));
                                }
                            }

                            if (entries == null || entries.isEmpty()) {
                                MessageDialog.show(
                                        activity.hostActivity,
                                        activity.getString(R.string.tip),
                                        activity.getString(com.norvanex.modulebase.R.string.mmkv_rescue_empty_message));
                                return;
                            }

                            // Option order follows the entries list, and only the first option is
                            // built with true as its third argument.
                            final ArrayList<BackupSheet.BackupOption> options = new ArrayList<>();
                            for (int i = 0; i < entries.size(); i++) {
                                final RescueUtils.RescueEntry entry = entries.get(i);
                                final BackupSheet.BackupOption option = new BackupSheet.BackupOption(
                                        entry.name,
                                        entry.path,
                                        i == 0);
                                // A blank type falls back to the unknown-backup string before it
                                // is formatted with the entry count into the subtitle.
                                final String type = TextUtils.isEmpty(entry.type)
                                        ? activity.getString(com.norvanex.modulebase.R.string.mmkv_restore_latest_backup_unknown)
                                        : entry.type;
                                option.subtitle = activity.getString(
                                        com.norvanex.modulebase.R.string.mmkv_rescue_backup_item_subtitle,
                                        type,
                                        String.valueOf(entry.count));
                                options.add(option);
                            }

                            final BackupSheet sheet = new BackupSheet(activity);
                            final String title = activity.getString(com.norvanex.modulebase.R.string.mmkv_rescue_entry_title);
                            final String subtitle = activity.getString(com.norvanex.modulebase.R.string.mmkv_rescue_select_subtitle);
                            final String badgeText = activity.getString(com.norvanex.modulebase.R.string.mmkv_rescue_badge_text);
                            final String warningNote = activity.getString(com.norvanex.modulebase.R.string.mmkv_rescue_warning_note);
                            final String actionText = activity.getString(R.string.backup_sheet_start_restore);
                            sheet.title = title;
                            sheet.subtitle = subtitle;
                            sheet.badge = badgeText;
                            sheet.note = warningNote;
                            sheet.confirmText = actionText;
                            sheet.iconRes = R.drawable.ic_backup_restore;
                            sheet.iconBackgroundRes = R.drawable.bg_circle_blue_50;
                            sheet.iconColor = Color.parseColor("#3B82F6");
                            sheet.iconColorNight = Color.parseColor("#0A84FF");

                            // The sheet's own option list is cleared before filling, so it holds
                            // exactly these options and nothing from an earlier use.
                            final ArrayList sheetOptions = sheet.options;
                            sheetOptions.clear();
                            sheetOptions.addAll(options);
                            // RescueRestoreListener receives the activity so it can act on the
                            // option picked in the sheet.
                            sheet.listener = new RescueRestoreListener(activity);
                            sheet.show();
                            return;
                        }

                        // Id 452 path: remote backups load at once when a WebDAV URL is
                        // configured; otherwise the same callback is handed to the config dialog.
                        final Runnable webDavCallback = new Runnable() {
                            @Override
                            public void run() {
                                BackupSettleActivity.loadRemoteBackups(activity);
                            }
                        };

                        new WebDAVUtil();
                        if (!TextUtils.isEmpty(WebDAVUtil.loadConfig(activity.hostActivity).getUrl())) {
                            webDavCallback.run();
                            return;
                        }

                        activity.showWebDavConfigDialog(webDavCallback);
                        return;
                    }

                    // Id 451 path: the same URL check as for 452, but it ends in the backup sheet
                    // opened with true instead of loading remote backups.
                    final Runnable backupCallback = new Runnable() {
                        @Override
                        public void run() {
                            activity.showBackupSheet(true);
                        }
                    };

                    new WebDAVUtil();
                    if (!TextUtils.isEmpty(WebDAVUtil.loadConfig(activity.hostActivity).getUrl())) {
                        backupCallback.run();
                        return;
                    }

                    activity.showWebDavConfigDialog(backupCallback);
                }
            }
        }

        // Long-pressing either WebDAV row (451 or 452) opens the config dialog with no follow-up
        // callback and consumes the event; other rows return false so normal long-press handling
        // goes on.
        class ListLongClickListener implements AdapterView.OnItemLongClickListener {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final SimpleListv2Activity host = activity;
                if (host.items != null && host.items.size() > position) {
                    int firstId = activity.items.get(position).getPos();
                    if (firstId == 451 || firstId == 452) {
                        activity.showWebDavConfigDialog(null);
                        return true;
                    }
                }
                return false;
            }
        }

        // The list is built on the thread running this Runnable; only the adapter refresh and
        // listener setup are posted to the UI thread, where views may be touched.
        activity.items = BackupSettleActivity.buildSettleList(activity.swipeActivity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.refreshAdapter(-1);
                activity.listView.setOnItemClickListener(new ListClickListener());
                activity.listView.setOnItemLongClickListener(new ListLongClickListener());
            }
        });
    }
}
