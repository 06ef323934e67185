/*
 * Prunes stale download records, but only while the activity is active. It removes each record
 * marked 100 percent whose file is missing from its stored directory and name. Afterwards it hands
 * an ActivityUpdateTask with argument 1 to the activity, so the update follows the deletions.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadCleanupTask implements Runnable {
    public final Downloadedv2Activity activity;
    public final DownloadDatabase2 repository;

    public DownloadCleanupTask(Downloadedv2Activity activity, DownloadDatabase2 repository) {
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public final void run() {
        Downloadedv2Activity activity = this.activity;
        if (activity.isActive()) {
            // drop finished downloads whose file no longer exists on disk
            Iterator<DownloadV2Bean> it = ((ArrayList<DownloadV2Bean>) DownloadDatabase2.getAll()).iterator();
            while (it.hasNext()) {
                DownloadV2Bean next = it.next();
                // Percent is compared as the exact string "100", so a finished record stored as,
                // say, "100.0" is kept even when its file is gone.
                if (TextUtils.equals(next.getPercent(), "100") && !new File(next.getPath(), next.getName()).exists()) {
                    DownloadDatabase2.deleteById(next.getId());
                }
            }
            activity.runIfActive(new ActivityUpdateTask(activity, 1));
        }
    }
}
