package unnamed;

import android.app.Activity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;

import org.greenrobot.eventbus.EventBus;

import app.web.AppUtils;
import app.web.BrowserUtils;

/**
 * The long-press menu of a web history row, by position: open in a new tab, copy, share, delete,
 * preview, open in background, add as bookmark.
 */
public final class HistoryChildMenuListener implements OnMenuItemClickListener {
    public final HistoryItemClickListener owner;
    public final HistoryChildBean child;

    public HistoryChildMenuListener(HistoryItemClickListener owner, HistoryChildBean child) {
        this.owner = owner;
        this.child = child;
    }

    @Override
    public final void onClick(String text, int index) {
        HistoryAdapterHolder holder = owner.presenter;
        switch (index) {
            case 0:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, child.getUrl()));
                ((Activity) holder.getContext()).finish();
                break;
            case 1:
                AppUtils.copyToClipboard(holder.getContext(), BrowserUtils.shortenDisplayUrl(child.getUrl(), false), holder.getString(R.string.copyok));
                break;
            case 2:
                AppUtils.shareText((Activity) holder.getContext(), child.getTitle(), child.getUrl());
                break;
            case 3: {
                SyncHistoryDao.deleteById(child.getId());
                int position = holder.adapter.findPositionOfChild(child.getId());
                if (position != -1) {
                    holder.adapter.notifyItemRangeRemoved(position, 1);
                }
                break;
            }
            case 4: {
                BookmarksHistoryActivity activity = holder.activityListener.activity;
                if (activity.disposableTask == null) {
                    activity.disposableTask = new QuickPreviewPopup(activity);
                }
                activity.disposableTask.show(child.getUrl());
                break;
            }
            case 5:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, child.getUrl()));
                break;
            case 6:
                new BookmarkEditDialog((Activity) holder.getContext(), child.getUrl(), child.getTitle(), "0").show();
                break;
            default:
                break;
        }
    }
}
