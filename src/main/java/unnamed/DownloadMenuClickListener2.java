package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class DownloadMenuClickListener2 implements View.OnClickListener {
    public final DownloadDialog item;

    public DownloadMenuClickListener2(final DownloadDialog downloadDialog) {
        this.item = downloadDialog;
    }

    @Override
    public final void onClick(View view) {
        // Menu order fixes the indexes used below: 0 blocks this download and 1 opens settings.
        String[] items = new String[2];
        DownloadDialog downloadDialog = this.item;
        items[0] = downloadDialog.mContext.getString(R.string.block_download);
        items[1] = downloadDialog.mContext.getString(R.string.settle);
        ListPopup.MenuSelected menuSelected = new ListPopup.MenuSelected() {
            @Override
            public final void onSelect(int i) {
                DownloadDialog owner = DownloadMenuClickListener2.this.item;
                if (i != 0) {
                    if (i == 1) {
                        SettingsNavigator.openSettings(owner.mContext);
                        return;
                    }
                } else {
                    try {
                        if (ContextGuard.check(owner.mContext)) {
                            // A blob: prefix is removed before normalizing, so the rule targets
                            // the underlying URL rather than the blob.
                            BlockRules.add(1, owner.url.startsWith("blob:") ? UrlUtils.normalizeUrl(owner.url.replace("blob:", "")) : UrlUtils.normalizeUrl(owner.url),
                                    owner.fileName + ":\u4e0b\u8f7d", "DOWNLOAD");
                            // The dialog closes only after the rule was added. An exception or a
                            // failed context check leaves it open.
                            owner.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
        new ListPopup(view, items, menuSelected, 0);
    }
}
