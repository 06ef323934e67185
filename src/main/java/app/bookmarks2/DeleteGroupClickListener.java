/*
 * Dialog-button handler that deletes every history entry of one group, by id, through
 * HistoryManager2. It takes the ids from the same-named group in the panel's webGroups list,
 * falling back to the group's own children, and does nothing when no id is found. On completion it
 * shows a success toast and reloads the panel on the UI thread, provided the panel still has an
 * activity.
 */
package app.bookmarks2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.moduleuser.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.web.ToastUtil;

import app.bookmark.HistoryManager2;

class DeleteGroupClickListener implements OnDialogButtonClickListener {
    final HistoryPanel HistoryPanel;
    final HistoryGroupBean groupBean;

    DeleteGroupClickListener(HistoryPanel HistoryPanel, HistoryGroupBean group) {
        this.HistoryPanel = HistoryPanel;
        groupBean = group;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        // Ids of the group with the same name in webGroups are used first; the first match ends
        // the scan.
        HashSet<Long> urls = new HashSet<>();
        if (HistoryPanel.webGroups != null) {
            Iterator iterator = HistoryPanel.webGroups.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                HistoryGroupBean listedGroup = (HistoryGroupBean) iterator.next();
                // Names are compared with TextUtils.equals, which treats two null names as equal.
                if (listedGroup != null && TextUtils.equals(listedGroup.getName(), groupBean.getName()) && listedGroup.getList() != null) {
                    for (HistoryChildBean urlItem : listedGroup.getList()) {
                        urls.add(urlItem.getId());
                    }
                    break;
                }
            }
        }
        // Falls back to the group's own children when no match was found or the match had no ids.
        if (urls.isEmpty() && groupBean.getList() != null) {
            for (HistoryChildBean urlItem : groupBean.getList()) {
                urls.add(urlItem.getId());
            }
        }
        // With no ids there is nothing to delete, so the handler returns without calling the
        // history manager.
        if (urls.isEmpty()) {
            return false;
        }
        HistoryManager2.deleteHistory(urls, () -> {
            Activity activity = HistoryPanel.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    ToastUtil.show(activity.getString(R.string.delete_success));
                    HistoryPanel.reload();
                });
            }
        });
        return false;
    }
}
