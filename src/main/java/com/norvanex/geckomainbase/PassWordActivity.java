/*
 * Manages saved browser logins on top of a base password screen. It reads encrypted login lists
 * from MMKV storage, exports them to a CSV file that the user then copies into a chosen folder,
 * and imports logins from a CSV file the user picks. Each result arrives in onActivityResult and
 * is routed by its request code. Export writes the file to csvPath and then opens a folder picker
 * with code 848461, whose result copies that same file, so csvPath must already be set when that
 * result arrives. Import runs as a chain: ImportIntentTask and ReadCsvTask on the thread pool,
 * ShowImportCountTask on the UI thread for confirmation, then ImportEntriesTask back on the pool,
 * and each link holds the one before it.
 */
package com.norvanex.geckomainbase;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BasePasswordBackActivity;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.mozilla.geckoview.Autocomplete;

import unnamed.CloudClient;
import unnamed.SuccessOnlyCallback;
import app.web.StringCipher;
import unnamed.ClipboardUtil;
import unnamed.CsvLoginImporter;
import unnamed.CsvWriter;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.PasswordRefreshTask;
import unnamed.PasswordStore;
import unnamed.ToastUtils;
import unnamed.ValueMapper;

public class PassWordActivity extends BasePasswordBackActivity {

    public PwAdapter adapter;
    /**
     * Path of the most recent export CSV. The 1102 branch sets it and the 848461 branch reads it,
     * so it is null if a folder result comes before any export.
     */
    public String csvPath;
    /**
     * Row position that a successful 1101 result marks in the adapter; -1 means no row has been
     * chosen.
     */
    public int selectedPosition = -1;
    public boolean needsRefresh = false;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Asks the user to confirm, then pushes the stored passwords to the cloud.
     */
    @Override
    public final void onSettleReady() {
        ClipboardUtil.showConfirmDialog(swipeActivity, com.norvanex.modulemain.R.string.tip, com.norvanex.modulemain.R.string.yunduan_no_tip, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // The sync runs on the shared thread pool rather than on the UI thread that
                // delivers the click.
                GeekThreadPools.executeWithGeekThreadPool((Runnable) () -> PasswordStore.syncPasswordsToCloud(PassWordActivity.this.swipeActivity));
                return false;
            }
        });
    }

    /**
     * Uploads through PasswordStore and wraps the caller's callback in a SuccessOnlyCallback.
     */
    @Override
    public final void onPasswordSelected(BaseBackActivity host, CloudClient.ResultCallback callback) {
        PasswordStore.uploadPasswords(host, new SuccessOnlyCallback(callback));
    }

    /**
     * Loads every stored login. Key names come from a JSON list under "MKWVLIST", and each key's
     * record lives under a storage key built from "MKWVL" and that key. The record is decrypted
     * and parsed as a list of LoginEntry. If one record fails to decrypt or parse, only that
     * record is skipped and the rest still load. An empty or missing index gives an empty list.
     */
    public final ArrayList<Autocomplete.LoginEntry> loadLoginEntries() {
        ArrayList<Autocomplete.LoginEntry> out = new ArrayList<Autocomplete.LoginEntry>();
        Gson deserializer = GsonProvider.getInstance().getGson();
        ArrayList<String> keys = new ArrayList<>();

        String indexJson = MmkvPrefs.getString("MKWVLIST", "");
        if (!TextUtils.isEmpty(indexJson)) {
            keys.addAll(deserializer.fromJson(indexJson, new StringListTypeToken().getType()));
        }

        // The HashSet removes duplicate keys so a record is not loaded twice, but the resulting
        // order no longer follows the stored index.
        Set<String> set = new HashSet<>(keys);
        ArrayList<String> deduped = new ArrayList<>(set);
        for (String key : deduped) {
            String dbKey = ValueMapper.concatStrings("MKWVL", key);
            String stored = MmkvPrefs.getString(dbKey, "");
            if (TextUtils.isEmpty(stored)) {
                continue;
            }
            try {
                // The cipher key includes dbKey, so each record can only be decrypted with its own
                // storage key.
                StringCipher cipher = new StringCipher(dbKey + "SALT_PLACEHOLDER");
                String raw = cipher.decrypt(stored);
                ArrayList<Autocomplete.LoginEntry> list = deserializer.fromJson(raw, new LoginEntryListTypeToken().getType());
                for (Autocomplete.LoginEntry entry : list) {
                    boolean skip;
                    // An entry is dropped only when formActionOrigin, username and password are
                    // all empty. For example, empty origin and username with password "x" is kept.
                    if (!TextUtils.isEmpty(entry.formActionOrigin) || !TextUtils.isEmpty(entry.username)) {
                        skip = false;
                    } else {
                        skip = TextUtils.isEmpty(entry.password);
                    }
                    if (skip) {
                        continue;
                    }
                    // The MD5 of the entry's text is mapped to its storage key in stringCache so
                    // the entry can be traced back to its record. If hashing fails, only that
                    // mapping is lost and the entry is still returned.
                    try {
                        String md5 = MiscUtils3.md5Hex(entry.toString());
                        stringCache.put(md5, dbKey);
                    } catch (Exception ignored) {
                    }
                    out.add(entry);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return out;
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 848461 is the code passed to openDocumentTree after an export. The chosen folder URI
        // receives a copy of the file at csvPath.
        if (requestCode == 848461) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                File outputFile = new File(csvPath);
                FileUtils.persistUriAndCopy(uri, outputFile, PassWordActivity.this.swipeActivity);
                // Builds a readable path by replacing "/tree/primary:" with the external storage
                // root and appending the file name. With root "/storage/emulated/0" and tree path
                // "/tree/primary:Download", the result is "/storage/emulated/0/Download/" plus the
                // CSV name.
                String outputPath = uri.getPath().replace("/tree/primary:", FileUtils.getExternalStoragePath() + "/") + "/" + outputFile.getName();
                // Only a path that resolved under /storage/ is remembered and offered in the open
                // dialog. For any other folder URI the copy above has still run, but no dialog
                // appears.
                if (outputPath.startsWith("/storage/")) {
                    MmkvPrefs.putString("LASTSAVEDATA", outputPath);
                    final String tempfilepath = outputPath;
                    MessageDialog.show(this.swipeActivity, this.swipeActivity.getString(com.norvanex.modulemain.R.string.tip), getString(com.norvanex.modulemain.R.string.out_put_success)
                                    + outputPath)
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    FileUtils.openFile(PassWordActivity.this.swipeActivity, tempfilepath);
                                    return false;
                                }

                            }).setOkButton(com.norvanex.modulemain.R.string.open).setCancelButton(com.norvanex.modulemain.R.string.cancel);
                    refreshSettleList();
                }
            }
            return;
        }
        // The picked file is handed to ImportIntentTask whatever the result code is. That task
        // does nothing for a null intent or URI, so a cancelled pick has no effect.
        if (requestCode == 32) {
            GeekThreadPools.executeWithGeekThreadPool(new ImportIntentTask(this, data));
            return;
        }
        // On success, marks selectedPosition in the adapter's show map and redraws the list.
        if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                adapter.getShowMap().add(selectedPosition);
                adapter.notifyDataSetChanged();
                this.needsRefresh = true;
            }
            return;
        }
        if (requestCode == 1102) {
            if (resultCode == RESULT_OK) {
                // Export path: gathers the logins, writes them as CSV, then asks for a destination
                // folder.
                final ArrayList<Autocomplete.LoginEntry> loginEntries = loadLoginEntries();
                String[] header = {"url", "username", "password", "httpRealm", "formActionOrigin", "guid", "timeCreated", "timeLastUsed", "timePasswordChanged"};
                // All three time columns get the same current time in milliseconds, not each
                // entry's own times.
                String timetemp = System.currentTimeMillis() + "";
                // The name uses month, day, hour and minute, so two exports in the same minute get
                // the same name and FileWriter overwrites the first.
                SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HHmm");
                String date = sdf.format(new Date(System.currentTimeMillis()));
                String csvname = "yjpassword_" + date + ".csv";
                csvPath = FileUtils.getClearDir() + "/" + csvname;
                // The folder picker opens only after every row is written. An IOException skips it
                // and shows the error as a toast instead.
                try (CsvWriter csvWriter = new CsvWriter(new FileWriter(csvPath))) {
                    csvWriter.writeRow(header);
                    for (Autocomplete.LoginEntry entry : loginEntries) {
                        try {
                            // Columns follow the header order, with origin in the "url" column. A
                            // null httpRealm or guid is written as an empty string.
                            String[] row = {entry.origin,
                                    entry.username,
                                    entry.password,
                                    entry.httpRealm==null?"":entry.httpRealm,
                                    entry.formActionOrigin,
                                    entry.guid==null?"":entry.guid,
                                    timetemp, timetemp,
                                    timetemp};
                            csvWriter.writeRow(row);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    System.out.println("CSV 文件写入成功！");
                    FileUtils.openDocumentTree(this.swipeActivity, 848461);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.postToast(e.toString());
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (!TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
            initViews();
        } else if (adapter != null && adapter.inEdit) {
            adapter.inEdit = false;
            editRecycler.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(swipeActivity, com.norvanex.modulefunc.R.anim.slide_in_right);
            contentRecycler.startAnimation(animation);
            // After leaving edit mode, the password list is reloaded on the pool, starting 500 ms
            // after the slide-in animation begins.
            contentRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GeekThreadPools.executeWithGeekThreadPool(new PasswordRefreshTask(PassWordActivity.this));
                }
            }, 500);
        } else if (settleList.getVisibility() == View.VISIBLE) {
            initViews();
        } else {
            finish();
        }
    }

    @Override
    public final void onSettleItemClick(int position) {
        if (position == 1) {
            swipeActivity.startActivity(new Intent(swipeActivity, PasswordListActivity.class));
        } else if (position == 2) {
            swipeActivity.startActivity(new Intent(swipeActivity, PasswordBlockListActivity.class));
        } else {
            super.onSettleItemClick(position);
        }
    }

    private static class CancelDialogListener implements OnDialogButtonClickListener {
        @Override
        public boolean onClick(BaseDialog baseDialog, View v) {
            return false;
        }
    }

    /**
     * Subclassing TypeToken keeps the generic element type, so Gson can build a typed ArrayList
     * despite type erasure.
     */
    private static class StringListTypeToken extends TypeToken<ArrayList<String>> {
    }

    private static class LoginEntryListTypeToken extends TypeToken<ArrayList<Autocomplete.LoginEntry>> {
    }

    /**
     * OK handler of the import count dialog. It keeps the count task so the import can reach the
     * parsed entries.
     */
    private static class ConfirmImportListener implements OnDialogButtonClickListener {
        private final ShowImportCountTask countTask;

        private ConfirmImportListener(final ShowImportCountTask countTask) {
            this.countTask = countTask;
        }

        @Override
        public boolean onClick(BaseDialog v, View which) {
            GeekThreadPools.executeWithGeekThreadPool(new ImportEntriesTask(this));
            return false;
        }
    }

    private static class ImportEntriesTask implements Runnable {
        private final ConfirmImportListener confirmListener;

        private ImportEntriesTask(final ConfirmImportListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        /**
         * Entries already in PasswordStore are counted as existing; the others are saved and
         * counted as imported. A toast with the running totals is posted after every entry, for
         * example "3|1" after three new entries and one existing entry.
         */
        @Override
        public void run() {
            ShowImportCountTask countTask = this.confirmListener.countTask;
            int failcount = 0;
            int sucesscount = 0;
            for (Autocomplete.LoginEntry entry : (ArrayList<Autocomplete.LoginEntry>) countTask.entries) {
                if (PasswordStore.containsEntry(entry)) {
                    failcount++;
                } else {
                    sucesscount++;
                    PasswordStore.saveEntry(entry);
                }
                // The activity is reached through the chain countTask, readCsvTask, importTask.
                ToastUtils.postToast(countTask.readCsvTask.importTask.activity.getString(R.string.success_import) + sucesscount + "|"
                        + countTask.readCsvTask.importTask.activity.getString(R.string.local_have) + failcount);
            }
        }
    }

    /**
     * Posted through runOnUiThread, so the count dialog is built on the UI thread.
     */
    private static class ShowImportCountTask implements Runnable {
        private final ReadCsvTask readCsvTask;
        private final ArrayList entries;

        private ShowImportCountTask(final ReadCsvTask readCsvTask, final ArrayList entries) {
            this.readCsvTask = readCsvTask;
            this.entries = entries;
        }

        @Override
        public void run() {
            ReadCsvTask readCsvTask = this.readCsvTask;
            ImportIntentTask importTask = readCsvTask.importTask;
            int count = entries.size();
            MessageDialog.show(importTask.activity.swipeActivity, importTask.activity.swipeActivity.getString(com.norvanex.modulemain.R.string.tip), importTask.activity.swipeActivity.getString(com.norvanex.modulemain.R.string.detect_pw_size) + count)
                    .setOnOkButtonClickListener(new ConfirmImportListener(this)).setCancelButton(new CancelDialogListener()).setCancelButton(com.norvanex.modulemain.R.string.cancel).show();
        }
    }

    /**
     * Copies the chosen content URI into a temp CSV file, parses it, and passes the entries to the
     * UI thread. Any failure only logs the error and shows a toast.
     */
    private static class ReadCsvTask implements Runnable {
        private final ImportIntentTask importTask;
        private final Uri uri;

        private ReadCsvTask(final ImportIntentTask importTask, final Uri uri) {
            this.importTask = importTask;
            this.uri = uri;
        }

        @Override
        public void run() {
            PassWordActivity activity = importTask.activity;
            try {
                InputStream stream = activity.swipeActivity.getContentResolver().openInputStream(this.uri);
                // The temp file goes in the clear directory and is named with the current time in
                // milliseconds.
                final File tempfile = new File(FileUtils.getClearDir() + "/temp" + System.currentTimeMillis() + ".csv");
                FileUtils.copyStream(stream, new FileOutputStream(tempfile));
                ArrayList entries = CsvLoginImporter.readLoginsFromCsv(tempfile.getAbsolutePath());
                activity.runOnUiThread(new ShowImportCountTask(this, entries));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.postToast("Could not read the selected file");
            }
        }
    }

    /**
     * Takes the URI out of the result intent and hands the actual reading to a separate pool task.
     */
    private static class ImportIntentTask implements Runnable {
        private final PassWordActivity activity;
        private final Intent sourceIntent;

        private ImportIntentTask(final PassWordActivity activity, final Intent sourceIntent) {
            this.activity = activity;
            this.sourceIntent = sourceIntent;
        }

        @Override
        public void run() {
            if (this.sourceIntent != null) {
                Uri uri = this.sourceIntent.getData();
                if (uri != null) {
                    try {
                        GeekThreadPools.executeWithGeekThreadPool(new ReadCsvTask(this, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
