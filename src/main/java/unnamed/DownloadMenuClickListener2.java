/*
 * Click listener for the download dialog's overflow button. It shows a FloatMenu with two entries.
 * Entry 0 stores a block rule for the download's host and closes the dialog. Entry 1 opens
 * DownloadSettleActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.web.BrowserUtils;
import app.web.UrlUtils;
import browser.ui.activities.settle.DownloadSettleActivity;
import com.norvanex.modulebase.views.pullListView.FloatMenu;

import com.norvanex.modulecommon.R;

public final class DownloadMenuClickListener2 implements View.OnClickListener {
    public final DownloadDialog item;

    public DownloadMenuClickListener2(final DownloadDialog downloadDialog) {
        this.item = downloadDialog;
    }

    @Override
    public final void onClick(View view) {
        String[] items = new String[2];
        DownloadDialog downloadDialog = this.item;
        items[0] = downloadDialog.mContext.getString(R.string.block_download);
        items[1] = downloadDialog.mContext.getString(R.string.settle);
        FloatMenu.OnItemClickListener menuSelected = new FloatMenu.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                DownloadDialog owner = DownloadMenuClickListener2.this.item;
                // Any position other than 0 or 1 does nothing.
                if (i != 0) {
                    if (i == 1) {
                        owner.mContext.startActivity(new Intent(owner.mContext, DownloadSettleActivity.class));
                        return;
                    }
                } else {
                    try {
                        if (BrowserUtils.canAddBlockRule(owner.mContext)) {
                            // A URL that starts with blob: has that prefix removed first, so the
                            // host is taken from the wrapped URL. The record's label is the file
                            // name plus a fixed suffix.
                            PowerDao.saveRecord(1, owner.url.startsWith("blob:") ? UrlUtils.getHost2(owner.url.replace("blob:", "")) : UrlUtils.getHost2(owner.url),
                                    owner.fileName + ":\u4e0b\u8f7d", "DOWNLOAD");
                            // The dialog closes only when canAddBlockRule allows the rule;
                            // otherwise it stays open.
                            owner.dismiss();
                        }
                    } catch (Exception e) {
                        // A failure while saving is logged and the dialog stays open.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
        new FloatMenu(view, items, menuSelected, 0);
    }
}
