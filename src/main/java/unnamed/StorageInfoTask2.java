/*
 * Measures app storage for the clean-storage layer, then posts the results to the UI thread. For
 * the app's internal data folder it gets the filesystem capacity from StatFs as block count times
 * block size, the used bytes from the folder size, and a formatted size. It does the same for the
 * external files folder when one exists; otherwise it keeps zeros and a no-data string. A runnable
 * run on the activity's UI thread then fills the four TextViews. Any exception is printed and
 * nothing is posted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import browser.utils.FilesUtil;

import com.norvanex.modulemain.R;

import java.io.File;

public final class StorageInfoTask2 implements Runnable {

    public final TextView internalSizeView;
    public final TextView internalUsedView;
    public final TextView externalSizeView;
    public final TextView externalUsedView;
    public final StorageInfoLayer owner;

    public StorageInfoTask2(StorageInfoLayer clearStorageLayer, TextView internalSizeView, TextView internalUsedView, TextView externalSizeView, TextView externalUsedView) {
        this.owner = clearStorageLayer;
        this.internalSizeView = internalSizeView;
        this.internalUsedView = internalUsedView;
        this.externalSizeView = externalSizeView;
        this.externalUsedView = externalUsedView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView internalSize = this.internalSizeView;
        TextView internalUsed = this.internalUsedView;
        TextView externalSize = this.externalSizeView;
        TextView externalUsed = this.externalUsedView;
        StorageInfoLayer storageInfoLayer = this.owner;
        Context context = storageInfoLayer.context;
        try {
            String packageName = context.getPackageName();
            // The path is the system data directory plus /data/ plus the package name.
            File file = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/" + packageName);
            StatFs statFs = new StatFs(file.getPath());
            // Capacity of the whole filesystem, not of the folder; e.g. 1,000,000 blocks of 4096
            // bytes gives 4,096,000,000 bytes.
            long totalBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            long usedBytes = FilesUtil.getFolderSize(file);
            final String formatSize = storageInfoLayer.formatSize(file);
            // Passing null asks for the root of the app's external files directory, which is null
            // when external storage is unavailable.
            File externalFilesDir = context.getExternalFilesDir((String) null);
            long externalUsedBytes = 0;
            long externalTotalBytes = 0;
            // Defaults stay in place when there is no external directory, so the UI still gets a
            // full update.
            String externalFormatted = context.getString(R.string.clean_layer_no_data);
            if (externalFilesDir != null) {
                StatFs externalStatFs = new StatFs(externalFilesDir.getPath());
                externalTotalBytes = externalStatFs.getBlockCountLong() * externalStatFs.getBlockSizeLong();
                externalUsedBytes = FilesUtil.getFolderSize(externalFilesDir);
                externalFormatted = storageInfoLayer.formatSize(externalFilesDir);
            }
            ((Activity) context).runOnUiThread(new UpdateStorageInfoRunnable(storageInfoLayer, internalSize, usedBytes, totalBytes, internalUsed, formatSize, externalSize, externalUsedBytes, externalTotalBytes, externalUsed, externalFormatted));
        } catch (Exception e) {
            // A failure at any step skips the UI update entirely, leaving the views as they were.
            e.printStackTrace();
        }
    }
}
