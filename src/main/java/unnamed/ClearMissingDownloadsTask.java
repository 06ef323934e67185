/*
 * Prunes download records: each entry whose percent is exactly "100" and whose file is gone from
 * disk is deleted from DownloadDatabase2. Afterwards, on the UI thread, the tip dialog is
 * dismissed and the activity's filtered list is reloaded.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.DownloadedActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.v3.TipDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 后台线程清理不存在文件的记录
 *
 */
public final class ClearMissingDownloadsTask implements Runnable {
    public final DownloadedActivity activity;

    public ClearMissingDownloadsTask(DownloadedActivity activity) { this.activity = activity; }

    @Override public final void run() {
        DownloadedActivity a = activity;
        for (DownloadV2Bean item : (ArrayList<DownloadV2Bean>) DownloadDatabase2.getAll()) {
            // Any other percent value, including null, is skipped.
            if (TextUtils.equals(item.getPercent(), "100")) {
                // Directory and name are joined with the separator, e.g. /sdcard/dl and a.mp4 give
                // /sdcard/dl/a.mp4.
                File file = new File(item.getPath() + File.separator + item.getName());
                if (!file.exists()) {
                    DownloadDatabase2.deleteById(item.getId());
                }
            }
        }
        // Dismissal and reload are posted only after every deletion has run.
        a.runOnUiThread(() -> {
            TipDialog.dismiss();
            activity.reloadFilteredList();
        });
    }
}
