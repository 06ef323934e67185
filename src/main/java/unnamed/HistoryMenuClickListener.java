/*
 * Runs the action chosen from the menu of one history entry shown in the bookmarks fragment. The
 * menu index selects the action: open, copy, share, delete, open through the activity's URL
 * opener, open in the background, or save as a bookmark. Any index outside 0 to 6 does nothing.
 */
package unnamed;

import android.app.Activity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity.ActivityHolder;

public final class HistoryMenuClickListener implements OnMenuItemClickListener {
    public final HistoryChildBean item;
    public final HistoryItemMenu menu;

    public HistoryMenuClickListener(HistoryItemMenu historyItemMenu, HistoryChildBean historyChildBean) {
        this.menu = historyItemMenu;
        this.item = historyChildBean;
    }

    @Override // com.kongzue.dialog.interfaces.OnMenuItemClickListener
    public final void onClick(String str, int i) {
        HistoryChildBean historyChildBean = this.item;
        BookmarksFragment bookmarksFragment = this.menu.fragment;
        // Each case depends on the menu's item order. Index 0 opens the URL in the fragment, 1
        // copies the normalized URL and shows a confirmation text, and 2 shares the title and URL.
        switch (i) {
            case 0:
                BookmarksFragment.openUrl(bookmarksFragment, historyChildBean.getUrl());
                break;
            case 1:
                ClipboardUtil.copy(bookmarksFragment.getContext(), BrowserUtils.normalizeUrl(historyChildBean.getUrl(), false), bookmarksFragment.getString(R.string.copyok));
                break;
            case 2:
                // The fragment's context must be an Activity, or this cast throws.
                ClipboardUtil.share((Activity) bookmarksFragment.getContext(), historyChildBean.getTitle(), historyChildBean.getUrl());
                break;
            case 3:
                // The entry is deleted from the store first. The row is then removed from the
                // adapter only if it is still listed, since -1 means it was not found.
                long id = historyChildBean.getId();
                HistoryStore.deleteById(id);
                int iD = bookmarksFragment.adapter.indexOfId(id);
                if (iD != -1) {
                    bookmarksFragment.adapter.notifyItemsRemoved(iD, 1);
                }
                break;
            case 4:
                // The hosting activity is reached through the holder's outer-instance reference.
                ActivityHolder holder = bookmarksFragment.activityHolder;
                String url = historyChildBean.getUrl();
                BookmarksHistoryActivity activity = holder.this$0;
                // created lazily on first use
                if (activity.urlOpener == null) {
                    activity.urlOpener = new UrlOpener(activity);
                }
                activity.urlOpener.open(url);
                break;
            case 5:
                // Posts an open-in-background event with the URL on the default EventBus for its
                // subscribers to handle.
                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, historyChildBean.getUrl()));
                break;
            case 6:
                // Opens the bookmark edit dialog prefilled with the entry's URL and title. This
                // cast also requires the context to be an Activity.
                new BookmarkEditDialog((Activity) bookmarksFragment.context, historyChildBean.getUrl(), historyChildBean.getTitle(), "0").show();
                break;
            default:
                break;
        }
    }
}
