package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import browser.ui.activities.DownloadedActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Long-press menu of a downloaded row, in menu order: 0 share, 1 delete, 2 open the original page,
 * 3 copy the file name, 4 copy the download link, 5 copy the file path, 6 open with another app,
 * 7 (videos only) cast over DLNA.
 */
public final class DownloadMenuClickListener implements OnMenuItemClickListener {
    public final DownloadedListAdapter.ViewHolder holder;
    public final DownloadedListAdapter adapter;
    public final int position;

    public DownloadMenuClickListener(DownloadedListAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        this.adapter = (DownloadedListAdapter) holder.getBindingAdapter();
        this.position = position;
    }

    @Override
    public final void onClick(String text, int index) {
        DownloadedListAdapter adapter = this.adapter;
        if (adapter == null || position < 0 || position >= adapter.beans.size()) {
            return;
        }
        DownloadedActivity activity = adapter.activity;
        DownloadV2Bean bean = adapter.beans.get(position);
        String path = bean.getPath() + File.separator + bean.getName();
        switch (index) {
            case 0:
                adapter.fileTypeHelper.shareFile(bean.getName(), path);
                break;
            case 1:
                adapter.confirmDelete(position);
                break;
            case 2:
                if (TextUtils.isEmpty(bean.getWeburl())) {
                    Toast.makeText(activity, R.string.download_action_no_original_page, Toast.LENGTH_SHORT).show();
                } else {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, bean.getWeburl()));
                    activity.finish();
                }
                break;
            case 3:
                ClipboardUtil.copyText(activity, bean.getName(), activity.getString(R.string.copyok));
                break;
            case 4:
                ClipboardUtil.copyText(activity, bean.getUrl(), activity.getString(R.string.copyok));
                break;
            case 5:
                ClipboardUtil.copyText(activity, path, activity.getString(R.string.copyok));
                break;
            case 6:
                adapter.fileTypeHelper.openFileWithChooser(activity, bean.getName(), path);
                break;
            case 7: {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(activity.getPackageName(), "com.vellanex.hapdlna.MainActivity"));
                intent.putExtra("media_url", path);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
