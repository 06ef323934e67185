/*
 * Runnable that removes a download's URL from the sharing set and deletes its database record by
 * id.
 */
package browser.ui.activities;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import unnamed.DownloadDatabase2;
import unnamed.GsonProvider;

public final class RemoveDownloadTask implements Runnable {
    public final DownloadV2Bean bean;

    public RemoveDownloadTask(final DownloadV2Bean bean) {
        this.bean = bean;
    }

    @Override
    public final void run() {
        // The URL is removed from the sharing set before the record is deleted.
        GsonProvider.getInstance().sharingUrls.remove(bean.getUrl());
        DownloadDatabase2.deleteById(bean.getId());
    }
}
