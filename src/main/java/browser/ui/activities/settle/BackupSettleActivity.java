/*
 * Backs up and restores browser data through a settings list, local archive files and a WebDAV
 * account. For export, the sections the user ticks are stored as MMKV flags back0..back5;
 * exportBackup then writes one file per section into a timestamped folder and zips that folder
 * into a .back archive. For import, a picked document is copied to a temp file, and
 * importBackupFile unzips it and offers one restore option per recognised entry. Background work
 * runs on GeekThreadPools and reports through shared dialog fields: tipDialog shows step messages
 * and alertDialog with its views shows transfer progress.
 */
package browser.ui.activities.settle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.WebDAVUtil;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.CustSetting;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.PwBookmarkData;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.tencent.mmkv.MMKV;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.BackupEmptyRestoreTask;
import unnamed.BackupExportTask;
import unnamed.BackupListLoader;
import unnamed.BackupRestoreRunnable2;
import unnamed.BackupSheet;
import unnamed.BookmarkDao;
import unnamed.BookmarkStore;
import unnamed.BottomThemeEnum;
import app.web.StringCipher;
import unnamed.EditTextUtils;
import unnamed.ErrorDisplayRunnable;
import unnamed.ExtensionManager;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.HomeThemeEnum;
import unnamed.IntentRestoreTask;
import unnamed.KeyValueStore;
import unnamed.LauncherIconUtils;
import unnamed.MmkvPrefs;
import unnamed.BackupEmptyRestoreTask;
import unnamed.AppPrefs;
import unnamed.PackageChecks;
import unnamed.PasswordStore;
import unnamed.RemoteListLoadTask;
import unnamed.SyncHistoryDao;
import unnamed.ToastUtils;
import unnamed.TransferProgressRunnable;
import unnamed.ZipUtils;
import unnamed.BrowserUtils;

/**
 * 数据备份管理界面
 * 提供本地数据的导入和导出功能，并集成了 WebDAV 云同步能力。
 */
public class BackupSettleActivity extends SimpleListv2Activity {

    public static final int $stable = 0;

    /**
     * Request code matched in onActivityResult: the returned document is copied to a temp file and
     * imported off the main thread.
     */
    public static final int REQ_CODE_OPEN = 32;
    /**
     * Request code matched in onActivityResult: the file at outputPath is copied into the folder
     * the user picked.
     */
    public static final int REQ_CODE_EXPORT_LOCAL = 848461;

    /**
     * Step-message dialog. It is assigned wherever a tip dialog is shown, so setProgressMessage
     * can update it and dismissDialogs can set it back to null.
     */
    public TipDialog tipDialog;
    /**
     * Transfer progress dialog. It and the views below are read by updateTransferProgress and
     * setProgressMessage, and each read checks for null first.
     */
    public AlertDialog alertDialog;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public ProgressBar progressBar;
    public TextView percentView;
    public TextView detailView;
    public TextView extraView;
    /**
     * Path of an exported archive, read when the export request returns and used as the source
     * file for the copy.
     */
    public String outputPath;

    /**
     * Any launch intent is handed to an IntentRestoreTask on the thread pool, so intent-driven
     * restores never block the UI thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.back_title);
        Intent data = getIntent();
        if (data != null) {
            GeekThreadPools.executeWithGeekThreadPool(new IntentRestoreTask(this, data, 0));
        }
    }

    /**
     * Runs the BackupListLoader on the thread pool. It runs again after a successful local export
     * and after WebDAV settings are saved.
     */
    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new BackupListLoader(this));
    }

    /**
     * Handles both request codes. The export branch runs on the UI thread; the open branch does
     * its file copy and unzip on a pool thread.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_EXPORT_LOCAL && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            File f = new File(outputPath);
            FileUtils.persistUriAndCopy(uri, f, swipeActivity);
            // Builds a readable path from the tree URI by swapping the "/tree/primary:" prefix for
            // the external storage root and adding the file name. For example,
            // "/tree/primary:Download" with yjdata_X.back becomes "<storage
            // root>/Download/yjdata_X.back".
            String path = uri.getPath().replace("/tree/primary:", FileUtils.getExternalStoragePath() + "/") + "/" + f.getName();
            // Only a path under /storage/ is remembered as LASTSAVEDATA and announced. Any other
            // URI form ends the branch without a message.
            if (path.startsWith("/storage/")) {
                MmkvPrefs.putString("LASTSAVEDATA", path);
                MessageDialog.show(swipeActivity, swipeActivity.getString(R.string.tip), getString(R.string.out_put_success) + path).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    // The OK button, relabelled "open", opens the saved archive with
                    // FileUtils.openFile.
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        FileUtils.openFile(swipeActivity, path);
                        return false;
                    }
                }).setOkButton(R.string.open).setCancelButton(R.string.cancel);
                // Reruns the list loader so the list can pick up the new LASTSAVEDATA value.
                onSetupComplete();
                return;
            }
            return;
        }
        // No resultCode check is made here. A null intent or null URI simply ends the task without
        // doing anything.
        if (requestCode == REQ_CODE_OPEN) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                InputStream stream = swipeActivity.getContentResolver().openInputStream(uri);
                                // The temp name includes the current millisecond, so repeated
                                // imports do not reuse a copy from an earlier attempt.
                                File tempFile = new File(FileUtils.getClearDir() + "/temp" + System.currentTimeMillis() + ".back");
                                FileUtils.copyStream(stream, new java.io.FileOutputStream(tempFile));
                                BackupSettleActivity.importBackupFile(BackupSettleActivity.this, tempFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        // Failures in copying or unzipping are logged and shown on the UI thread.
                        // The inner try keeps an error raised while reporting from escaping the
                        // pool thread.
                        try {
                            e.printStackTrace();
                            runOnUiThread(new ErrorDisplayRunnable(BackupSettleActivity.this, e));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Safe to call from worker threads because it posts to the UI thread. exportBackup calls it
     * once per section. The alert dialog's message changes only while that dialog is showing.
     */
    public final void setProgressMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipDialog != null) {
                    tipDialog.setMessage(message);
                }
                if (alertDialog != null && alertDialog.isShowing() && messageView != null) {
                    messageView.setText(message);
                }
            }
        });
    }

    /**
     * A dialog left showing when its activity is destroyed leaks its window, so it is dismissed
     * before super.onDestroy. Errors from the dismiss are ignored.
     */
    @Override
    public final void onDestroy() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * 显示读取远程备份列表的提示并在后台加载
     */
    public static void loadRemoteBackups(BackupSettleActivity activity) {
        (activity.tipDialog = TipDialog.build(activity.swipeActivity).setMessage(activity.getString(R.string.webdav_import_loading_list)))
                .showNoAutoDismiss();
        GeekThreadPools.executeWithGeekThreadPool(new RemoteListLoadTask(activity));
    }

    /**
     * 解压备份文件并列出其中可恢复的数据项
     */
    public static void importBackupFile(BackupSettleActivity activity, String path) throws Exception {
        // Each import gets its own backtemp_<millis> folder, so entries from two archives never
        // mix. The folder is passed whole to BackupRestoreRunnable2, including files that are not
        // offered as options.
        String restoreDir = FileUtils.getClearDir() + "/backtemp_" + System.currentTimeMillis() + "/";
        File dir = new File(restoreDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ZipUtils.unzip(new File(path), restoreDir);
        File[] files = new File(restoreDir).listFiles();
        // A missing or empty extraction folder ends in the same BackupEmptyRestoreTask as an
        // archive with no recognised entries.
        if (files != null && files.length != 0) {
            // Each entry is {label, restore key, absolute path}. Only the label and the path are
            // carried into the options built below.
            ArrayList<String[]> entries = new ArrayList<>();
            for (File file : files) {
                String name = file.getName();
                if (TextUtils.equals(name, "bookmark.back")) {
                    entries.add(new String[]{activity.getString(R.string.collect), "backrestore0", file.getAbsolutePath()});
                } else if (TextUtils.equals(name, "launcher.back")) {
                    entries.add(new String[]{activity.getString(R.string.lightappsettle), "backrestore1",
                            file.getAbsolutePath()});
                } else if (TextUtils.equals(name, "setting.back")) {
                    entries.add(new String[]{activity.getString(R.string.custom_settle), "backrestore3",
                            file.getAbsolutePath()});
                } else if (TextUtils.equals(name, "plug.back")) {
                    // PackageChecks.cached decides which extension data is offered: plug.back and
                    // password.back only when it is set, js.back and tempjs.back only when it is
                    // clear. jspassword.back and AllExtensions.zip are offered either way.
                    if (PackageChecks.cached) {
                        entries.add(new String[]{activity.getString(R.string.plug_data), "backrestore2",
                                file.getAbsolutePath()});
                    }
                } else if (TextUtils.equals(name, "js.back")) {
                    if (!PackageChecks.cached) {
                        entries.add(new String[]{activity.getString(R.string.browser_js), "backrestore2",
                                file.getAbsolutePath()});
                    }
                } else if (TextUtils.equals(name, "tempjs.back")) {
                    if (!PackageChecks.cached) {
                        entries.add(new String[]{activity.getString(R.string.browser_js), "backrestore2",
                                file.getAbsolutePath()});
                    }
                } else if (TextUtils.equals(name, "tempjs.back")) {
                    entries.add(new String[]{activity.getString(R.string.browser_js), "backrestore2",
                            file.getAbsolutePath()});
                } else if (TextUtils.equals(name, "history.back")) {
                    entries.add(new String[]{activity.getString(R.string.history_data), "backrestore4",
                            file.getAbsolutePath()});
                } else if (TextUtils.equals(name, "password.back") && PackageChecks.cached) {
                    entries.add(new String[]{activity.getString(R.string.password_data), "backrestore5",
                            file.getAbsolutePath()});
                } else if (TextUtils.equals(name, "jspassword.back")) {
                    entries.add(new String[]{activity.getString(R.string.password_data), "backrestore5",
                            file.getAbsolutePath()});
                } else if (TextUtils.equals(name, "AllExtensions.zip")) {
                    entries.add(new String[]{activity.getString(R.string.plug_data), "backrestore2",
                            file.getAbsolutePath()});
                }
            }
            // Files written by exportBackup that are not matched above, such as bookmarkpw.back,
            // icon.zip or fontdesc.back, add no option. For example, an archive holding only
            // icon.zip lands here.
            if (entries.isEmpty()) {
                activity.runOnUiThread(new BackupEmptyRestoreTask(activity));
                return;
            }
            ArrayList<BackupSheet.BackupOption> options = new ArrayList<>();
            for (String[] entry : entries) {
                // Every option starts selected, so confirming without changes restores everything
                // listed.
                options.add(new BackupSheet.BackupOption(entry[0], entry[2], true));
            }
            // Showing the sheet must happen on the UI thread, because this method runs on a pool
            // thread.
            activity.runOnUiThread(new BackupRestoreRunnable2(activity, options, restoreDir));
            return;
        }
        activity.runOnUiThread(new BackupEmptyRestoreTask(activity));
    }

    /**
     * 根据已传输和总字节数计算进度百分比
     */
    public static int computePercent(BackupSettleActivity activity, long done, long total) {
        // With an unknown total, any progress shows as 5 percent so the bar visibly moves, and no
        // progress shows as 0.
        if (total <= 0L) {
            if (done > 0L) {
                return 5;
            }
            return 0;
        }
        // done is clamped to the range 0..total before scaling, and integer division rounds down.
        // For example, 1,500,000 of 4,000,000 bytes gives 150,000,000 / 4,000,000 = 37. A done
        // value above total still gives 100.
        return (int) Math.min(100L, Math.max(0L, Math.min(done, total)) * 100L / total);
    }

    /**
     * 更新传输进度框的标题、阶段、进度与大小信息
     */
    public static void updateTransferProgress(BackupSettleActivity activity, String title, String stage, int percent,
            long done, long total) {
        // Touches views directly, so it must be called on the UI thread. Nothing happens until
        // alertDialog exists. An empty title or stage keeps the text already shown.
        if (activity.alertDialog != null) {
            if (!TextUtils.isEmpty(title)) {
                if (activity.titleView != null) {
                    activity.titleView.setText(title);
                }
            }
            if (!TextUtils.isEmpty(stage)) {
                if (activity.messageView != null) {
                    activity.messageView.setText(stage);
                }
            }
            // The percent is clamped to 0..100 before it reaches the bar and label, so 120 shows
            // as 100% and -3 shows as 0%.
            int progress = Math.max(0, Math.min(percent, 100));
            if (activity.progressBar != null) {
                activity.progressBar.setProgress(progress);
            }
            if (activity.percentView != null) {
                activity.percentView.setText(progress + "%");
            }
            if (activity.detailView != null) {
                // A negative done is shown as zero bytes. With a known total the detail reads
                // "done of total"; otherwise only the done size is given.
                String doneSize = Formatter.formatFileSize(activity.swipeActivity, Math.max(done, 0L));
                activity.detailView.setText(total > 0L
                        ? activity.getString(R.string.webdav_transfer_detail_known, doneSize,
                        Formatter.formatFileSize(activity.swipeActivity, total))
                        : activity.getString(R.string.webdav_transfer_detail_unknown, doneSize));
            }
        }
    }

    /**
     * 展示导出备份选项的底部表单
     * @param isRemote true 表示操作远程 WebDAV，false 表示操作本地存储
     */
    public final void showBackupSheet(boolean isRemote) {
        // The third option is labelled as scripts or as plugins depending on
        // PackageChecks.usesScriptPlugins. It keeps the key back2 either way.
        boolean scriptPlugins = PackageChecks.usesScriptPlugins(swipeActivity);
        final ArrayList<BackupSheet.BackupOption> options = new ArrayList<>();
        // Keys back0..back5 are the same flags exportBackup reads, and each option starts ticked
        // from the saved flag.
        options.add(createBackupItem(getString(R.string.collect), "back0"));
        options.add(createBackupItem(getString(R.string.lightappsettle), "back1"));
        options.add(createBackupItem(getString(scriptPlugins ? R.string.script : R.string.plug_data), "back2"));
        options.add(createBackupItem(getString(R.string.custom_settle), "back3"));
        options.add(createBackupItem(getString(R.string.cl3), "back4"));
        options.add(createBackupItem(getString(R.string.password_data), "back5"));
        final BackupSheet sheet = new BackupSheet(this);
        sheet.title = getString(R.string.output_data);
        sheet.subtitle = getString(R.string.please_select_back);
        sheet.badge = getString(R.string.backup_sheet_multi_select);
        sheet.note = getString(isRemote ? R.string.webdav_export_note : R.string.backup_sheet_export_note);
        sheet.confirmText = getString(R.string.backup_sheet_start_export);
        sheet.iconRes = R.drawable.ic_backup_export;
        sheet.iconBackgroundRes = R.drawable.bg_circle_amber_50;
        sheet.iconColor = Color.parseColor("#F59E0B");
        sheet.iconColorNight = Color.parseColor("#FF9F0A");
        // The sheet's own option list is replaced, and the confirm listener reads that list rather
        // than the one passed to it.
        sheet.options.clear();
        sheet.options.addAll(options);
        sheet.listener = new BackupSheet.OnOptionsConfirmedListener() {
            @Override
            public void onOptionsConfirmed(ArrayList options) {
                // The export reads its contents from back0..back5: store the ticked options first.
                for (Object o : sheet.options) {
                    BackupSheet.BackupOption option = (BackupSheet.BackupOption) o;
                    MmkvPrefs.putBoolean(option.key, option.selected);
                }
                // Remote exports show the transfer progress dialog at 0 bytes with a preparing
                // stage. Local exports show a tip dialog that setProgressMessage updates per
                // section.
                if (isRemote) {
                    final String title = getString(R.string.webdav_transfer_upload_title);
                    final String message = getString(R.string.webdav_transfer_stage_preparing);
                    runOnUiThread(new TransferProgressRunnable(BackupSettleActivity.this, true, title, message, 0L));
                } else {
                    (tipDialog = TipDialog.build(swipeActivity).setMessage(getString(R.string.backup_sheet_start_export))).showNoAutoDismiss();
                }
                // The export task is started only after the flags are written, so it sees the
                // latest selection.
                GeekThreadPools.executeWithGeekThreadPool(new BackupExportTask(BackupSettleActivity.this, isRemote));
            }
        };
        // For WebDAV the sheet gets an info block with an edit action. The action closes the sheet
        // and opens the config dialog, which reopens this sheet after a successful save. Without a
        // saved base URL, fillWebDavInfo adds nothing.
        if (isRemote) {
            fillWebDavInfo(sheet, new Runnable() {
                @Override
                public void run() {
                    sheet.dismiss();
                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            showBackupSheet(true);
                        }
                    };
                    showWebDavConfigDialog(r);
                }
            });
        }
        sheet.show();
    }

    /**
     * 导出备份数据到本地备份文件，导出内容由 back0~back5 开关决定
     * (0:书签, 1:桌面, 2:插件, 3:设置, 4:历史, 5:密码)
     * @param activity 上下文
     * @return 导出后的文件路径；无存储权限或压缩失败时为 null，书签备份失败时为错误信息
     */
    public static String exportBackup(BackupSettleActivity activity) {
        // A flag never saved counts as ticked, so a first export includes every section.
        boolean[] types = {MmkvPrefs.getBoolean("back0", true), MmkvPrefs.getBoolean("back1", true),
                MmkvPrefs.getBoolean("back2", true), MmkvPrefs.getBoolean("back3", true),
                MmkvPrefs.getBoolean("back4", true), MmkvPrefs.getBoolean("back5", true)};
        boolean saveHome = types[1];
        boolean savePlug = types[2];
        boolean saveSettle = types[3];
        boolean saveHistory = types[4];
        boolean savePw = types[5];
        // The folder name uses month, day, hour and minute, so two exports within the same minute
        // share the same folder and archive path.
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HHmm");
        long timeMillis = System.currentTimeMillis();
        String outPutXmlName = "yjdata_" + sdf.format(new Date(timeMillis));
        String targetDir = FileUtils.getClearDir() + "/" + outPutXmlName;
        // Without storage permission nothing is created and null is returned.
        if (!FileUtils.checkStoragePermission(activity.swipeActivity, activity.getString(R.string.permission_outback))) {
            return null;
        }
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the bookmark section aborts the whole export on failure. The remaining sections log
        // or toast their errors and let the export go on.
        if (types[0]) {
            try {
                activity.setProgressMessage(activity.getString(R.string.is_back_book));
                backupBookmarks(targetDir);
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
        }
        // Launcher icons go to icon.zip and the icon list goes to launcher.back as JSON.
        if (saveHome) {
            activity.setProgressMessage(activity.getString(R.string.is_back_home));
            try {
                ArrayList<LauncherIconBean> homeIconsData = BookmarkStore.getLauncherIcons();
                String zipFile = targetDir + "/icon.zip";
                LauncherIconUtils.saveIconsToCache(homeIconsData, zipFile, activity.swipeActivity);
                String icons = GsonProvider.getInstance().getGson().toJson(homeIconsData);
                File back = new File(targetDir + "/" + "launcher.back");
                if (!back.exists()) {
                    back.createNewFile();
                }
                FileUtils.writeStringToFile(back, icons);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (savePlug) {
            activity.setProgressMessage(activity.getString(R.string.is_back_plug));
            // Sets the shared PackageChecks.cached flag before backing up extensions. The same
            // flag later controls which entries importBackupFile offers and whether
            // buildSettleList shows the password row.
            PackageChecks.cached = true;
            try {
                String out = ExtensionManager.backupExtensions(targetDir + "/plug.back");
                // ExtensionManager reports problems in its returned text, so any result containing
                // "error" is toasted instead of thrown.
                if (out.contains("error")) {
                    ToastUtils.postToast("plug back error1:" + out);
                }
            } catch (Exception e3) {
                ToastUtils.postToast("plug back error:" + e3.getMessage());
                e3.printStackTrace();
            }
        }
        if (saveSettle) {
            activity.setProgressMessage(activity.getString(R.string.is_back_settle));
            activity.backupSettings(targetDir);
            // Font files are saved only when both UP_CHINAFONTNAME and FONTABOT are set. Errors in
            // this block are ignored.
            String fontName = KeyValueStore.kv.decodeString("UP_CHINAFONTNAME", "");
            if (!TextUtils.isEmpty(fontName)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("UP_CHINAFONTNAME", fontName);
                    String fontabotName = KeyValueStore.kv.decodeString("FONTABOT", "");
                    if (!TextUtils.isEmpty(fontabotName)) {
                        jsonObject.put("FONTABOT", fontabotName);
                        File fontDescFile = new File(targetDir + "/" + "fontdesc.back");
                        if (!fontDescFile.exists()) {
                            fontDescFile.createNewFile();
                        }
                        FileUtils.writeStringToFile(fontDescFile, jsonObject.toString());
                        String fontTTCPath = FileUtils.getCustomFontPath();
                        File ttfFile = new File(fontTTCPath);
                        if (ttfFile.exists()) {
                            FileInputStream ttfInput = new FileInputStream(ttfFile);
                            FileUtils.copyStream(ttfInput, new java.io.FileOutputStream(new File(targetDir + "/" + "ttfcache")));
                        }
                        // The woff copy uses the same path with ".ttf" replaced by ".woff". For
                        // example, ".../font.ttf" becomes ".../font.woff".
                        fontTTCPath = FileUtils.getCustomFontPath().replace(".ttf", ".woff");
                        File woffFile = new File(fontTTCPath);
                        if (woffFile.exists()) {
                            FileInputStream woffInput = new FileInputStream(woffFile);
                            FileUtils.copyStream(woffInput, new java.io.FileOutputStream(new File(targetDir + "/" + "woffcache")));
                        }
                    }
                } catch (Exception e4) {
                }
            }
            try {
                // The background and logo images keep their own file names inside the folder. Each
                // has its own try, so a failure in one does not skip the other.
                String background = AppPrefs.getBackground();
                if (!TextUtils.isEmpty(background)) {
                    File backgroundFile = new File(background);
                    if (backgroundFile.exists()) {
                        FileInputStream backgroundInput = new FileInputStream(backgroundFile);
                        File backgroundCopy = new File(targetDir + "/" + backgroundFile.getName());
                        FileUtils.copyStream(backgroundInput, new java.io.FileOutputStream(backgroundCopy));
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            try {
                String logoPath = AppPrefs.getLogo();
                if (!TextUtils.isEmpty(logoPath)) {
                    File logoFile = new File(logoPath);
                    if (logoFile.exists()) {
                        FileInputStream logoInput = new FileInputStream(logoFile);
                        File logoCopy = new File(targetDir + "/" + logoFile.getName());
                        FileUtils.copyStream(logoInput, new java.io.FileOutputStream(logoCopy));
                    }
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
        if (saveHistory) {
            activity.setProgressMessage(activity.getString(R.string.is_back_hs));
            Cursor cursor = null;
            try {
                // Each history row is read by column name into a HistoryChildBean. The finally
                // block closes the cursor even when reading or writing fails.
                cursor = SyncHistoryDao.queryActiveHistory();
                ArrayList<HistoryChildBean> list = new ArrayList();
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                    String url = cursor.getString(cursor.getColumnIndex("URL"));
                    String fav = cursor.getString(cursor.getColumnIndex("FAVICON"));
                    long date = cursor.getLong(cursor.getColumnIndex("DATE"));
                    HistoryChildBean historyChildBean = new HistoryChildBean(id, date, title, url, fav);
                    list.add(historyChildBean);
                }
                String icons = GsonProvider.getInstance().getGson().toJson(list);
                File back = new File(targetDir + "/" + "history.back");
                if (!back.exists()) {
                    back.createNewFile();
                }
                FileUtils.writeStringToFile(back, icons);
            } catch (Exception e7) {
                e7.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (savePw) {
            activity.setProgressMessage(activity.getString(R.string.is_back_pw));
            try {
                // Only an IOException is caught here, so any other exception from PasswordStore
                // ends the export.
                String bData = PasswordStore.buildBackupJson();
                File bakFile = new File(targetDir + "/" + "password.back");
                if (!bakFile.exists()) {
                    bakFile.createNewFile();
                }
                FileUtils.writeStringToFile(bakFile, bData);
            } catch (IOException e8) {
                e8.printStackTrace();
            }
        }
        try {
            // Zips the folder into a sibling archive: <clear dir>/yjdata_X becomes <clear
            // dir>/yjdata_X.back. On failure null is returned and the folder is left as it is.
            ZipUtils.zipDirectory(targetDir, targetDir + ".back");
        } catch (Exception e9) {
            e9.printStackTrace();
            return null;
        }
        // The working folder is deleted only after the archive exists, so the returned path points
        // at the single .back file.
        BrowserUtils.deleteRecursively(new File(targetDir));
        return targetDir + ".back";
    }

    public static void backupBookmarks(String targetDir) throws Exception {
        // The tree rooted at "0" goes to bookmark.back as plain JSON. The tree rooted at "-2" is
        // stored together with the "bookkey" value in bookmarkpw.back, encrypted with
        // StringCipher. Any exception propagates, which makes exportBackup stop.
        ArrayList<BookGeckoBean> m = BookmarkDao.buildBeanTree("0");
        String bookmarkjson = GsonProvider.getInstance().getGson().toJson(m);
        File b = new File(targetDir + "/" + "bookmark.back");
        if (!b.exists()) {
            b.createNewFile();
        }
        FileUtils.writeStringToFile(b, bookmarkjson);
        ArrayList<BookGeckoBean> mpw = BookmarkDao.buildBeanTree("-2");
        PwBookmarkData pwBookmarkData = new PwBookmarkData();
        String psd = MmkvPrefs.getString("bookkey", "");
        pwBookmarkData.setPw(psd);
        pwBookmarkData.setMlists(mpw);
        String pwBookmarkJson = GsonProvider.getInstance().getGson().toJson(pwBookmarkData);
        String data = new StringCipher("YOUR_BOOKMARK_CIPHER_KEY").encrypt(pwBookmarkJson);
        File bpw = new File(targetDir + "/" + "bookmarkpw.back");
        if (!bpw.exists()) {
            bpw.createNewFile();
        }
        FileUtils.writeStringToFile(bpw, data);
    }

    public static BackupSheet.BackupOption createBackupItem(String name, String key) {
        // The selected state comes from the MMKV flag under the same key, defaulting to true, so
        // the sheet reopens with the user's last choice.
        BackupSheet.BackupOption option = new BackupSheet.BackupOption(name, key, MmkvPrefs.getBoolean(key, true));
        option.settleTarget = new Object() {};
        return option;
    }

    /**
     * 将 extension_storage_* 中的扩展存储数据替换为给定 JSON 中的内容
     */
    public static void restoreExtensionStorage(String json) {
        try {
            // Only the local, sync and managed areas present in the JSON are replaced. Each one
            // maps to the MMKV instance extension_storage_<area>, and absent areas are left as
            // they were.
            JSONObject jsonObject = new JSONObject(json);
            String[] areas = {"local", "sync", "managed"};
            for (int i = 0; i < 3; i++) {
                String area = areas[i];
                if (jsonObject.has(area)) {
                    MMKV mmkv = MMKV.mmkvWithID("extension_storage_" + area);
                    // getJSONObject runs before clearAll, so an area that is not an object throws
                    // before anything is wiped. The catch then skips every later area.
                    JSONObject values = jsonObject.getJSONObject(area);
                    mmkv.clearAll();
                    Iterator<String> iterator = values.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // opt returns null only for missing keys; a JSON null arrives as
                        // JSONObject.NULL and is stored as the text "null". Values are stored as
                        // strings, so {"local":{"a":1}} stores a="1".
                        Object value = values.opt(key);
                        if (value == null) {
                            continue;
                        }
                        mmkv.encode(key, String.valueOf(value));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void backupSettings(String targetDir) {
        // Gathers settings as CustSetting rows and writes them to setting.back as JSON. One try
        // covers everything, so any failure leaves no setting.back file while exportBackup carries
        // on.
        try {
            ArrayList<CustSetting> list = new ArrayList();
            // Each row pairs a key with a value string written for its group's type. parseSettings
            // also receives that type and the preference class to read from, AppPrefs here and
            // MmkvPrefs further down.
            String[][] appBooleanSettings = {
                    {"doubleTapZoomingEnabled", "1"},
                    {"fontsizewhithsys", "0"},
                    {"withsys", "0"},
                    {"RESH", "0"},
                    {"STATUSCOLOR", "0"},
                    {"UserPreference_instead", "0"},
                    {"POWERSMALLWEBMSG", "1"},
                    {"BOTTOMCENTER", "1"},
                    {"BOTTOMMATCH", "1"},
                    {"MINIMUNSIZE", "1"},
                    {"DETECTDOWNLOADFILE", "0"},
                    {"logoshow", "0"},
                    {"V8_BOTTOM_HOME_BLUR_SHOW", "0"}};
            CustSetting.parseSettings(appBooleanSettings, list, Boolean.class, AppPrefs.class);
            String[][] appStringSettings = {
                    {"enginev3", "default"},
                    {"engine_0", ""},
                    {"BOTTOMVIEWv4", ""},
                    {"destoryurlv2", ""}
            };
            CustSetting.parseSettings(appStringSettings, list, String.class, AppPrefs.class);
            int themeV2 = BaseApplication.getAppContext().getHomeTheme();
            // A home theme above HomeThemeEnum.QUARK's state is replaced by OLD's state before it
            // becomes the BOTTOMVIEWSTYLE value.
            themeV2 = (themeV2 > HomeThemeEnum.QUARK.getState()) ? HomeThemeEnum.OLD.getState() : themeV2;
            String[][] appIntSettings = {
                    {"autostorev2", "0"},
                    {"autostoresettle", "4"},
                    {"bottomthemev3", BottomThemeEnum.NEWMIMICRY.getState() + ""},
                    {"xiaoqiuposv2", "0"},
                    {"BOTTOMVIEWSTYLE", themeV2 + ""},
                    {"PROGRESSCOLOR", getResources().getColor(R.color.colorAccent) + ""},
                    {"THEMENIGHTv2", "0"},
                    {"RESIDE_SIMPLE_DEFAULT_HEIGHT", "80"},
                    {"PAGELIE_RIGHT", "4"},
                    {"PAGELIE", "4"},
                    {"BOTTOMHIDEMODE", "0"}
            };
            CustSetting.parseSettings(appIntSettings, list, Integer.class, AppPrefs.class);
            String[][] mmkvBooleanSettings = {
                    {"ZHINENGDIAODU", "0"},
                    {"openLx", "0"},
                    {"isUselishi", "0"},
                    {"USECOLLECT", "0"},
                    {"USESEARCHHISTORY", "0"},
                    {"CLEARSECOND", "0"},
                    {"drwpic", (PackageChecks.usesScriptPlugins(swipeActivity) || PackageChecks.isSpecialChannel()) ? "1" : "0"},
                    {"UserPreference_autosmallv2", "0"},
                    {"READMODE", "0"},
                    {"AUTOINSTALLAPP", "0"},
                    {"CLASSTOP", "1"},
                    {"BOOKOPENTYPE", "1"},
                    {"WEBMENU_URL", "1"},
                    {"SCALEFITXTXT", "1"},
                    {"CLEATTABKEEPCURRENT", "1"},
                    {"MENUINDICATORSHOW", "1"},
                    {"MEDIAHELP", "0"},
                    {"MEDIAHELPSHOW", "0"},
                    {"HIDETIEHI", "1"},
                    {"DOWNLOADSNACKBAR", "0"},
                    {"FORCESCALE", "0"},
                    {"openReturnApp", "0"},
                    {"BACKGEO", "0"},
                    {"SHOWICON_PLUG", "1"},
                    {"RESUMETXT", "0"},
                    {"FOLD_PAD", "0"},
                    {"FOLD_UA", "1"},
                    {"MUTILINKJUSTONE", "1"},
                    {"REEMBERLASTPATH", "0"},
                    {"HISTORYOPENTYPE", "0"},
                    {"AUTOCLEARHISTORY", "1"},
                    {"QRCODEDIRECTGO", "0"},
                    {"DOWNLOADPREVIEWv2", "0"},
                    {"USERFLOATSHOWBOTTOM", "0"}
            };
            CustSetting.parseSettings(mmkvBooleanSettings, list, Boolean.class, MmkvPrefs.class);
            String[][] mmkvStringSettings = {
                    {"RESIDEDATAv3", ""}, {"RESIDEDATA_LEFTv2", ""}, {"CACHE_USERAGENT", ""},
                    {
                            "SEARCHV2LOCALCACHEv2",
                            "[ { \"title\": \"百度\", \"icon\": \"\", \"url\": \"https://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=%s\", \"preload\":0, \"netId\":0 }, { \"title\": \"秘塔Ai\", \"icon\": \"\", \"url\": \"https://metaso.cn?q=%s&s=YOUR_METASO_ID&referrer_s=YOUR_METASO_ID\", \"preload\":1, \"netId\":60 }, { \"title\": \"搜狗\", \"icon\": \"\", \"url\": \"https://m.sogou.com/web/searchList.jsp?bddn=YOUR_SOGOU_BDDN&brnd=YOUR_SOGOU_BRND&keyword=%s\", \"preload\":1, \"netId\":2 },{ \"title\": \"夸克\", \"icon\": \"\", \"url\": \"https://m.sm.cn/s?from=YOUR_SM_FROM_ID&q=%s\", \"preload\":0, \"netId\":23 }, { \"title\": \"头条搜索\", \"icon\": \"\", \"url\": \"https://m.toutiao.com/search?keyword=%s\", \"preload\":0, \"netId\":4 }, { \"title\": \"必应\", \"icon\": \"\", \"url\": \"https://cn.bing.com/search?q=%s\", \"preload\":0, \"netId\":5 }, { \"title\": \"夸克百科\", \"icon\": \"\", \"url\": \"https://yz.m.sm.cn/s?from=YOUR_SM_FROM_ID&q=%s夸克百科\", \"preload\":0, \"netId\":8 }, { \"title\": \"360百科\", \"icon\": \"\", \"url\": \"https://m.baike.so.com/api/doc/search?word=%s&c=doc&a=search\", \"preload\":0, \"netId\":6 }, { \"title\": \"头条百科\", \"icon\": \"\", \"url\": \"https://m.baike.com/search?keyword=%s&baike_source=msite\", \"preload\":0, \"netId\":7 }, { \"title\": \"Google\", \"icon\": \"\", \"url\": \"https://www.google.com/search?q=%s\", \"preload\":1, \"netId\":22 } ]"
                    },
                    {"NEWV2LOCALCACHEv2", ""}, {"SEARCHVIEWV2LOCALCACHEv6", ""},
                    {"GECKOID2CRXID", ""}, {"BOTTOMWEIGHT", ""}, {"MINIMUNSIZE", ""},
                    {"MENU_LINKSv2", ""}, {"NOFRESHLIST", ""}, {"HOMEBGTOPV", ""},
                    {"HOMEBGV", ""}, {"CUSTCOMHTMLCSS", ""}, {"CUSTCOMHTML", ""},
                    {"IPTV_SOURCES", ""}, {"IPTV_CURRENT_SOURCE", ""}
            };
            CustSetting.parseSettings(mmkvStringSettings, list, String.class, MmkvPrefs.class);

            // Keys starting with IPTV_LAST_CHANNEL are not known in advance, so the whole MMKV
            // store is scanned and each match is added directly as a string with storage 1.
            String[] keys = MmkvPrefs.getStore().allKeys();
            for (String key : keys) {
                if (key.startsWith("IPTV_LAST_CHANNEL")) {
                    CustSetting c = new CustSetting();
                    c.key = key;
                    c.value = MmkvPrefs.getString(key, "");
                    c.storage = 1; // MMKV
                    list.add(c);
                }
            }
            String[][] bbase = {
                    {"touchHideBottomv2", "1"},
                    {"USERNERSIONv2", "0"},
                    {"ONLONGSPEED", "3"},
                    {"backpacemode", "0"},
                    {"BOOKMARKSORTTYPE", "0"},
                    {"BOOKMARKSORTTYPEPC", "0"},
                    {"BOOKMARK_DEFAULT_HOME", "0"},
                    {"DOWNLOADREVIEWv2", PackageChecks.isInternetBuild(swipeActivity) ? "1" : "0"},
                    {"HOMEBOTTOMBALLPLACE", "0"},
                    {"SEARCHSTYLE", "1"},
                    {"SEARCHSTYLEPAD", "0"},
                    {"FRESHTYPEv2", "1"},
                    {"VIDEOCLOSEONTAP", "0"},
                    {"VIDEOCLOSEONLONGTAP", "1"},
                    {"HOMEBGVCOLOR", "-1"},
                    {"SOOMMODE", "0"},
                    {"PADUSERPCPAGE", "0"},
                    {"V8_BOTTOM_AI_CLICK_ACTIONv2", "-1"}
            };
            
            // CUTOMBOTTOM entries except CUTOMBOTTOM_v3
            String[] allKeys = MmkvPrefs.getStore().allKeys();
            java.util.HashMap<String, Integer> getYYY = new java.util.HashMap<>();
            for (String ss : allKeys) {
                if (ss.startsWith("CUTOMBOTTOM") && !TextUtils.equals(ss, "CUTOMBOTTOM_v3")) {
                    // Every CUTOMBOTTOM* key except CUTOMBOTTOM_v3 is read as an int, with -1 when
                    // missing.
                    getYYY.put(ss, MmkvPrefs.getInt(-1, ss));
                }
            }
            // The fixed rows are copied first and the scanned keys are appended. For example, 18
            // fixed rows plus 2 matching keys give 20 rows. HashMap iteration decides the order of
            // the appended rows.
            String[][] bbase2 = new String[bbase.length + getYYY.size()][2];
            System.arraycopy(bbase, 0, bbase2, 0, bbase.length);
            int index = bbase.length;
            for (String ss : getYYY.keySet()) {
                bbase2[index][0] = ss;
                bbase2[index][1] = String.valueOf(getYYY.get(ss));
                index++;
            }
            bbase = bbase2;
            CustSetting.parseSettings(bbase, list, Integer.class, MmkvPrefs.class);

            String json = GsonProvider.getInstance().getGson().toJson(list);
            File back = new File(targetDir + "/" + "setting.back");
            if (!back.exists()) {
                back.createNewFile();
            }
            FileUtils.writeStringToFile(back, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建备份设置页的列表项
     * @param activity 目标 Activity
     * @return 渲染列表
     */
    public static ArrayList buildSettleList(BaseBackActivity activity) {
        // Builds the settings list rows. Each row's number is its item id, and -1 marks the title
        // and the separator.
        ArrayList<SettleActivityBean> list = new ArrayList();
        list.add(new SettleActivityBean(-1, activity.getString(R.string.back_title), SettleAdapter.SettleItemType.MAINTITLE, null));
        String webDavStatus;
        WebDAVUtil webDAVUtil = new WebDAVUtil();
        // Both WebDAV rows show configured or not configured, depending only on whether a base URL
        // is saved.
        if (!TextUtils.isEmpty(WebDAVUtil.loadConfig(activity).getBaseUrl())) {
            webDavStatus = activity.getString(R.string.webdav_configured);
        } else {
            webDavStatus = activity.getString(R.string.webdav_not_configured);
        }
        list.add(new SettleActivityBean(330, activity.getString(R.string.output_data), SettleAdapter.SettleItemType.BUTTOM, ""));
        String lastSaveData = MmkvPrefs.getString("LASTSAVEDATA", "");
        try {
            // The last-output row appears only after a successful local export has stored
            // LASTSAVEDATA, and it shows just the file name.
            if (!TextUtils.isEmpty(lastSaveData)) {
                File f = new File(lastSaveData);
                list.add(new SettleActivityBean(331, activity.getString(R.string.last_output), SettleAdapter.SettleItemType.SELECT, f.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new SettleActivityBean(332, activity.getString(R.string.input_data), SettleAdapter.SettleItemType.BUTTOM, ""));
        list.add(new SettleActivityBean(451, activity.getString(R.string.webdav_export_data), SettleAdapter.SettleItemType.SELECT, webDavStatus));
        list.add(new SettleActivityBean(452, activity.getString(R.string.webdav_import_data), SettleAdapter.SettleItemType.SELECT, webDavStatus));
        list.add(new SettleActivityBean(-1, activity.getString(R.string.activity_drag_gridview_layout_text_5), SettleAdapter.SettleItemType.SBLIT, ""));
        list.add(new SettleActivityBean(333, activity.getString(R.string.collect), SettleAdapter.SettleItemType.BUTTOM, ""));
        // The password row depends on the shared PackageChecks.cached flag, which exportBackup
        // sets when it backs up plugins.
        if (PackageChecks.cached) {
            list.add(new SettleActivityBean(334, activity.getString(R.string.password_data), SettleAdapter.SettleItemType.BUTTOM, ""));
        }
        list.add(new SettleActivityBean(335, activity.getString(R.string.lightappsettle), SettleAdapter.SettleItemType.BUTTOM, ""));
        return list;
    }

    /**
     * 清理进度框组件
     */
    public static void dismissDialogs(BackupSettleActivity activity) {
        try {
            // Dismisses whatever TipDialog is currently showing, then the transfer dialog. Each
            // step swallows its own errors so the other still runs.
            TipDialog.dismiss();
        } catch (Exception e) {

        }
        try {
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Clearing tipDialog stops setProgressMessage from writing to a closed dialog. alertDialog
        // keeps its reference, but its message is updated only while it is showing.
        activity.tipDialog = null;
    }

    public final void fillWebDavInfo(BackupSheet backupSheet, Runnable settings) {
        WebDAVUtil webDAVUtil = new WebDAVUtil();
        WebDAVUtil.Config config = WebDAVUtil.loadConfig(swipeActivity);
        // With no base URL saved, the sheet keeps no info block and no edit action.
        if (TextUtils.isEmpty(config.getBaseUrl())) {
            return;
        }
        // An empty username is shown with the "account empty" string instead of a blank.
        final String username = TextUtils.isEmpty(config.getUsername()) ? getString(R.string.webdav_account_empty) : config.getUsername();
        final String infoTitle = getString(R.string.webdav_info_title);
        final String infoContent = getString(R.string.webdav_info_content, config.getBaseUrl(), username, 10);
        final String infoAction = getString(R.string.webdav_edit_config);
        backupSheet.infoTitle = infoTitle;
        backupSheet.infoContent = infoContent;
        backupSheet.infoAction = infoAction;
        // The edit action is stored on the sheet as its dismissAction.
        backupSheet.dismissAction = settings;
    }

    public final void showWebDavConfigDialog(Runnable dismissAction) {
        // The dialog is prefilled from the saved WebDAV config, so editing starts from the current
        // values.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_webdav_config, null);
        final EditText baseUrlInput = inflate.findViewById(R.id.et_webdav_url);
        final EditText usernameInput = inflate.findViewById(R.id.et_webdav_username);
        final EditText passwordInput = inflate.findViewById(R.id.et_webdav_password);
        WebDAVUtil webDAVUtil = new WebDAVUtil();
        WebDAVUtil.Config config = WebDAVUtil.loadConfig(swipeActivity);
        baseUrlInput.setText(config.getBaseUrl());
        usernameInput.setText(config.getUsername());
        passwordInput.setText(config.getPassword());
        MessageDialog.build(swipeActivity)
                .setTitle(R.string.webdav_config_title)
                .setMessage(getString(R.string.webdav_config_message, String.valueOf(10)))
                .setCustomView(inflate)
                .setCancelButton(R.string.cancel)
                .setOkButton(R.string.sure)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(final BaseDialog dialog, View v) {
                        final String baseUrl = EditTextUtils.getTrimmedText(baseUrlInput);
                        final String username = EditTextUtils.getTrimmedText(usernameInput);
                        // The URL and username are trimmed, but the password is kept exactly as
                        // typed.
                        final String password = passwordInput.getText().toString();
                        if (TextUtils.isEmpty(baseUrl)) {
                            ToastUtils.postToast(getString(R.string.webdav_config_url_required));
                            // Returning true leaves the dialog open so the URL can be entered. The
                            // success path below closes it itself with doDismiss.
                            return true;
                        }

                        (tipDialog = TipDialog.build(swipeActivity)
                                .setMessage(getString(R.string.webdav_config_validating)))
                                .showNoAutoDismiss();
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Validation runs on a pool thread. If it throws, nothing is
                                    // saved, the error is shown and the config dialog stays open.
                                    webDAVUtil.validateConfig(baseUrl, username, password);
                                    // The URL and username are saved in normalized form. apply
                                    // writes in the background, after the values are already in
                                    // memory.
                                    SharedPreferences.Editor editor = swipeActivity.getSharedPreferences("webdav_prefs", Context.MODE_PRIVATE).edit();
                                    editor.putString("base_url", WebDAVUtil.normalize(baseUrl));
                                    editor.putString("username", WebDAVUtil.normalize(username));
                                    editor.putString("password", password == null ? "" : password);
                                    editor.apply();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // All UI follow-up happens here: close the dialogs,
                                            // reload the list, then post dismissAction (reopening
                                            // the WebDAV sheet) through listView so it runs after
                                            // this pass.
                                            dismissDialogs(BackupSettleActivity.this);
                                            dialog.doDismiss();
                                            ToastUtils.postToast(getString(R.string.webdav_config_validate_success));
                                            onSetupComplete();
                                            if (dismissAction != null && listView != null) {
                                                listView.post(dismissAction);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    runOnUiThread(new ErrorDisplayRunnable(BackupSettleActivity.this, e));
                                }
                            }
                        });
                        return true;
                    }
                })
                .show();
    }

}
