package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.browser.web.BrowserView;
import app.web.AppUtils;
import app.web.BrowserUtils;
import app.web.ToastUtil;
import app.web.UrlUtils;
import browser.ui.activities.settle.DownloadSettleActivity;
import com.norvanex.modulebase.views.pullListView.FloatMenu;
import com.norvanex.modulecommon.R;

/**
 * More menu of the download dialog: copy the url, block downloads from this site, name the file
 * after the page title, download settings.
 */
public final class DownloadMoreClickListener implements View.OnClickListener {
    public final DownloadDialog owner;
    public final View urlRow;

    public DownloadMoreClickListener(DownloadDialog owner, View urlRow) {
        this.owner = owner;
        this.urlRow = urlRow;
    }

    @Override
    public final void onClick(View view) {
        String[] items = new String[]{owner.mContext.getString(R.string.copy_url), owner.mContext.getString(R.string.block_download),
                owner.mContext.getString(R.string.file_use_webtitle), owner.mContext.getString(R.string.settle)};
        new FloatMenu(view, items, new FloatMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        urlRow.setVisibility(View.VISIBLE);
                        AppUtils.copyToClipboard(owner.mContext, owner.urlEdit.getText().toString(), owner.mContext.getString(R.string.copysuccess));
                        break;
                    case 1:
                        try {
                            if (BrowserUtils.canAddBlockRule(owner.mContext)) {
                                PowerDao.saveRecord(1, UrlUtils.getHost2(owner.url), owner.fileName + ":\u4e0b\u8f7d", "DOWNLOAD");
                                owner.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        String title = owner.mContext instanceof BrowserView ? ((BrowserView) owner.mContext).getLastNormalTitle() : null;
                        if (TextUtils.isEmpty(title) || TextUtils.equals(title, "about:blank") || UrlUtils.isUrl(title)) {
                            ToastUtil.showIn(owner.mContext.getString(R.string.get_webtitle_fail));
                        } else {
                            String name = owner.nameEdit.getText().toString();
                            owner.nameEdit.setText(title + (name.contains(".") ? name.substring(name.lastIndexOf(".")) : ""));
                        }
                        break;
                    case 3:
                        owner.mContext.startActivity(new Intent(owner.mContext, DownloadSettleActivity.class));
                        break;
                }
            }
        });
    }
}
