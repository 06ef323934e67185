/*
 * Click handler for a download dialog's start button, driven by the DownloadDialog held in owner.
 * With several beans it starts every item selected in the adapter. With one bean and
 * previewStarted set, it copies an existing local or recorded file into the save location on
 * GeekThreadPools, records it with updateDownloadBean and reports completion through the
 * DownloadSnackBar singleton. Otherwise it validates the typed name and URL and starts one
 * download. Both start paths first request the foreground-service permission and may prompt about
 * notifications without waiting for an answer, then require DownloadMediaHelper's download
 * permission.
 */
package unnamed;

import app.web.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import permission.PermissionChecker;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Dialog that provides the state read here (beans, adapter, paths, name field, callback,
     * context) and is dismissed on success.
     */
    public final DownloadDialog owner;

    public DownloadClickListener(DownloadDialog dlg, EditText nameEdit) {
        this.owner = dlg;
    }

    @Override
    public void onClick(View v) {
        // Cleared before any branch, so it stays false even when a later check returns early.
        DownloadSnackBar.getInstance().disabled = false;
        // More than one bean selects multi-file mode; one or none takes the single-item branch
        // below.
        if (owner.downloadBeans.size() > 1) {
            //多条
            if (owner.multiFileAdapter != null) {
                ArrayList<DownloadV2Bean> selectedBeans = owner.multiFileAdapter.getSelectedItems();
                // An empty selection shows a toast and returns with the dialog still open.
                if (selectedBeans.isEmpty()) {
                    ToastUtils.postToast(owner.mContext.getString(R.string.please_select_one));
                    return;
                }
                // requestPermissions is asynchronous, so the flow continues whether or not the
                // foreground-service permission (request code 1111) is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                        ContextCompat.checkSelfPermission(owner.mContext, "android.permission.FOREGROUND_SERVICE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) owner.mContext, new String[]{"android.permission.FOREGROUND_SERVICE"}, 1111);
                }
                // The notification prompt appears only on API 33+, with PermissionChecker enabled,
                // notifications blocked and the PLUGNOTOFY preference true; the dialog does not
                // block, so downloads below may start while it is showing.
                if (PermissionChecker.isEnabled(BaseApplication.getAppContext())
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && !NotificationPermissions.canPostNotifications(owner.mContext)
                        && MmkvPrefs.getBoolean("PLUGNOTOFY", true)) {
                    MessageDialog.show((AppCompatActivity) owner.mContext, owner.mContext.getString(R.string.tip), owner.mContext.getString(R.string.allow_notify_download))
                            .setOnOkButtonClickListener(new SettleDialogHandler(owner))
                            .setOnCancelButtonClickListener(new PlugNotifyClickListener(0))
                            .setCancelButton(R.string.cancel);
                }
                // Without download permission the method returns, leaving the dialog open and
                // nothing started.
                if (!DownloadMediaHelper.checkDownloadPermission(owner.mContext)) {
                    return;
                }
                // Each selected bean gets its own onStartDownload with the shared savePath; a null
                // callback starts nothing, yet the dialog is still dismissed.
                for (DownloadV2Bean bean : selectedBeans) {
                    if (owner.callback != null) {
                        owner.callback.onStartDownload(owner.resolveUrl(bean.getUrl()), owner.savePath, bean.getName());
                    }
                }
                owner.dismiss();
            }
        } else {
            if (owner.previewStarted) {
                // skipCleanup is set before dismiss is called at the end of this branch.
                owner.skipCleanup = true;
                // A pending download is recorded with a null name and then cleared, so the next
                // click takes the copy path instead.
                if (!TextUtils.isEmpty(GsonProvider.getInstance().pendingDownload)) {
                    DownloadDialog.updateDownloadBean(owner, owner.savePath, null);
                    GsonProvider.getInstance().pendingDownload = "";
                } else {
                    // Copying is needed only when the target differs from the downloads directory;
                    // when they match, the snackbar is set to 100 at once on this thread.
                    if (!TextUtils.equals(owner.savePath, FileUtils.getDownloadsDir())) {
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                String targetFileName = null;
                                try {
                                    // A failure reading the field is logged and leaves
                                    // targetFileName null, so owner.fileName is used instead.
                                    if (owner.nameEdit != null && !TextUtils.isEmpty(owner.nameEdit.getText())) {
                                        targetFileName = owner.nameEdit.getText().toString();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (targetFileName == null) {
                                    targetFileName = owner.fileName;
                                }
                                File tempFile = null;
                                try {
                                    // The source is localPath if set, else the path and name
                                    // stored for owner.url; with no record, tempFile stays null
                                    // and nothing is copied.
                                    if (!TextUtils.isEmpty(owner.localPath)) {
                                        tempFile = new File(owner.localPath);
                                    } else {
                                        DownloadDatabase2 downloadDao = new DownloadDatabase2();
                                        DownloadV2Bean bean = downloadDao.findByUrl(owner.url);
                                        if (bean != null) {
                                            String originalPath = bean.getPath();
                                            String originalName = bean.getName();
                                            tempFile = new File(originalPath, originalName);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (tempFile != null && tempFile.exists()) {
                                        File sourceFile = tempFile;
                                        // Only the local fileName falls back to the source's name;
                                        // targetFileName keeps its empty or null value unless a
                                        // collision renames it.
                                        String fileName = TextUtils.isEmpty(targetFileName) ? sourceFile.getName() : targetFileName;
                                        String uriString = MmkvPrefs.getString("DOWNLOADURLv2", "");
                                        if (!TextUtils.isEmpty(uriString) && uriString.startsWith("content://")) {
                                            Uri documentUri = Uri.parse(uriString);
                                            FileUtils.copyFileToDocumentUri(documentUri, sourceFile, com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext(), fileName, null);
                                        } else {
                                            File targetDir = new File(owner.savePath);
                                            if (!targetDir.exists()) {
                                                targetDir.mkdirs();
                                            }
                                            // Finds a free name by trying appendSizeToFileName
                                            // with 1, 2 and so on up to 999; e.g. if the names for
                                            // 1 and 2 exist, 3 is used. At 1000 the current time
                                            // in milliseconds becomes the suffix without an
                                            // existence check.
                                            if (!TextUtils.isEmpty(fileName) && new File(targetDir, fileName).exists()) {
                                                int suffix = 1;
                                                while (true) {
                                                    if (suffix >= 1000) {
                                                        fileName = FileUtils.appendSizeToFileName(System.currentTimeMillis(), fileName);
                                                        break;
                                                    }
                                                    String updated = FileUtils.appendSizeToFileName(suffix, fileName);
                                                    if (!new File(targetDir, updated).exists()) {
                                                        fileName = updated;
                                                        break;
                                                    }
                                                    ++suffix;
                                                }
                                                targetFileName = fileName;
                                            }
                                            File destinationFile = new File(targetDir, fileName);
                                            // Skips copying a file onto itself; opening a
                                            // FileOutputStream on the source would truncate it
                                            // before it is read.
                                            if (!destinationFile.getCanonicalPath().equals(sourceFile.getCanonicalPath())) {
                                                try (FileInputStream in = new FileInputStream(sourceFile);
                                                     FileOutputStream out = new FileOutputStream(destinationFile)) {
                                                    FileUtils.copyFileWithProgress(in, out, null);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure in the copy is logged and returns, so the bean
                                    // is not updated and no snackbar is shown.
                                    e.printStackTrace();
                                    return;
                                }
                                // Records targetFileName, which holds the collision-adjusted name
                                // when one was needed. It runs even when the copy was skipped.
                                DownloadDialog.updateDownloadBean(owner, owner.savePath, targetFileName);
                                // The snackbar calls are posted to the application's handler 200
                                // ms later instead of running on the pool thread.
                                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DownloadSnackBar snackBar = DownloadSnackBar.getInstance();
                                        Context ctx = owner.mContext;
                                        snackBar.showDownloadStart(ctx, "");
                                        DownloadSnackBar.getInstance().updateProgress(owner.mContext, "100");
                                    }
                                }, 200L);
                            }
                        });
                    } else {
                        DownloadSnackBar.getInstance().showDownloadStart(owner.mContext, "");
                        DownloadSnackBar.getInstance().updateProgress(owner.mContext, "100");
                    }
                }
                // Dismiss is not tied to the background copy, which may still be running and keeps
                // reading owner's fields.
                owner.dismiss();
            } else {

                //一条
                EditText urlEdit = owner.mMDrawercontentView.findViewById(R.id.down_url);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                        ContextCompat.checkSelfPermission(owner.mContext, "android.permission.FOREGROUND_SERVICE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) owner.mContext, new String[]{"android.permission.FOREGROUND_SERVICE"}, 1111);
                }
                if (PermissionChecker.isEnabled(BaseApplication.getAppContext())
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && !NotificationPermissions.canPostNotifications(owner.mContext)
                        && MmkvPrefs.getBoolean("PLUGNOTOFY", true)) {

                    // Same prompt as the multi-file branch, but OK is handled by
                    // SettingsClickListener.
                    MessageDialog.show((AppCompatActivity) owner.mContext, owner.mContext.getString(R.string.tip), owner.mContext.getString(R.string.allow_notify_download))
                            .setOnOkButtonClickListener(new SettingsClickListener(owner))
                            .setOnCancelButtonClickListener(new PlugNotifyClickListener(0))
                            .setCancelButton(R.string.cancel);
                }
                if (DownloadMediaHelper.checkDownloadPermission(owner.mContext)) {

                    // Both the name and the resolved URL must be non-empty; otherwise a toast is
                    // shown and the dialog stays open.
                    if (TextUtils.isEmpty(owner.nameEdit.getText().toString())
                            || TextUtils.isEmpty(owner.resolveUrl(urlEdit.getText()))) {
                        ToastUtils.postToast(owner.mContext.getString(R.string.cannotnull));
                        return;
                    }
                    boolean downloadChineseAlert = MmkvPrefs.getBoolean("downloadChineseAlert", true);
                    // A save path containing Chinese characters, with downloadChineseAlert on
                    // (default true), gets a warning instead of a download; the two buttons'
                    // listeners decide what happens next.
                    if (BrowserUtils.containsChinese(owner.savePath) && downloadChineseAlert) {
                        MessageDialog.show((AppCompatActivity) owner.mContext, owner.mContext.getString(R.string.tip), owner.mContext.getString(R.string.download_path_no_chines))
                                .setOkButton(R.string.sure).setOnOkButtonClickListener(new DownloadIndexButtonListener(owner))
                                .setCancelButton(R.string.keepuse)
                                .setOnCancelButtonClickListener(new KeepUseClickListener(owner, urlEdit));
                    } else {
                        // owner.callback is called without a null check here, so it must be set
                        // for this path.
                        owner.callback.onStartDownload(owner.resolveUrl(urlEdit.getText()), owner.savePath, owner.nameEdit.getText().toString());
                        owner.dismiss();

                    }
                }
            }
        }
    }
}
