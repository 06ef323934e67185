package unnamed;

import android.text.TextUtils;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.IconTreeItemHolder;
import com.pelvivel.thread.GeekThreadPools;

import java.util.ArrayList;

/**
 * Folder picked in the move dialog of the bookmark list: after a confirmation the selected
 * bookmarks go to the end of that folder (a folder is not moved into itself; the secret folder
 * "-2" never moves), then the current folder is shown again.
 */
public final class InputDialogConfirm implements TreeNode3.NodeEventListener {
    public final BookmarkListFragment2 fragment;

    public InputDialogConfirm(BookmarkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNodeEvent(TreeNode3 node, Object value) {
        final String targetId = ((IconTreeItemHolder.IconTreeItem) node.value).id;
        ClipboardUtil.showConfirmDialog(fragment.context, R.string.tip, R.string.ensurethis, (OnDialogButtonClickListener) (dialog, v) -> {
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                int position = BookmarkDao.countChildren(targetId) + 1;
                boolean secretSkipped = false;
                for (com.example.moduledatabase.sql.model.NewBookmarkBean bean : fragment.getSelectedBookmarks()) {
                    if (TextUtils.equals(bean.getId(), "-2")) {
                        secretSkipped = true;
                        continue;
                    }
                    if (TextUtils.equals(bean.getId(), targetId)) {
                        ToastUtils.postToast(bean.getTitle() + ": " + fragment.getString(R.string.no_move_self));
                        continue;
                    }
                    BookmarkDao.updateBookmarkFields(bean.getId(), null, null, targetId, null, position);
                    position++;
                }
                final boolean showSecretTip = secretSkipped;
                fragment.handler.post(() -> {
                    if (showSecretTip) {
                        ToastUtils.postToast(fragment.getString(R.string.pw_doc_no_move));
                    }
                    BookmarkListFragment2.reopenCurrentFolder(fragment);
                });
            });
            return false;
        });
    }
}
