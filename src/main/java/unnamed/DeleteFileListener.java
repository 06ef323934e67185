package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulemain.R;
import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

/**
 * "Delete file" row of a downloaded file's action sheet: after a confirmation, removes the file and
 * its download record, then reloads the downloads list.
 */
public final class DeleteFileListener implements ActionSheetDialog.MenuItemClickListener {
    public final DownloadActionDialog dialog;
    public final DownloadV2Bean bean;

    public DeleteFileListener(DownloadActionDialog dialog, DownloadV2Bean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick2(ActionSheetDialog sheet) {
        sheet.dismiss();
        final Downloadedv2Activity activity = (Downloadedv2Activity) this.dialog.context;
        final DownloadV2Bean target = this.bean;
        ClipboardUtil.showConfirmDialog(activity, R.string.tip, R.string.download_action_delete_file,
                (BaseDialog baseDialog, View v) -> {
                    GeekThreadPools.executeWithGeekThreadPool(() -> {
                        new File(target.getPath(), target.getName()).delete();
                        DownloadDatabase2.deleteById(target.getId());
                        activity.runOnUiThread(activity::refreshDownloads);
                    });
                    return false;
                });
    }
}
