/*
 * One Runnable that picks among four unrelated UI jobs by type and casts obj1 and obj2 to what
 * that job needs. 0 finishes a bookmark-folder deletion, and 1 reports an avatar-upload
 * IOException as a toast and closes the tip dialog. 2 starts a sync with login, and any other
 * value resizes a grid and lays out its ancestors again. A type paired with the wrong objects
 * fails with ClassCastException when run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.safe.SafeUtil;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.AvatarUploadCallback;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.io.IOException;
import java.util.ArrayList;

public final class MultiTaskRunnable2 implements Runnable {

    public final Object obj1;
    public final Object obj2;
    public final int type;

    public MultiTaskRunnable2(Object obj1, Object obj2,int type){
        this.type = type;
        this.obj1 = obj1;
        this.obj2 = obj2;
    }

    @Override
    public final void run() {
        switch (type){
            case 0:
                ((FolderBookmarkView) obj1).deleteSelectedAfterOrderCommit((ArrayList) obj2);
                break;
            case 1:
                final Throwable t = (IOException) obj2;
                Context context = ((AvatarUploadCallback) obj1).loginActivity;
                String errorMsg = context.getString(R.string.avatar_upload_failed);
                // The message picks the toast: one containing "timeout" or "Unable to resolve
                // host" gets a fixed network string, and any other message goes into the generic
                // template. A null message keeps the plain upload-failed text.
                if (t.getMessage() != null) {
                    if (t.getMessage().contains("timeout")) {
                        errorMsg = context.getString(R.string.network_timeout);
                    } else if (t.getMessage().contains("Unable to resolve host")) {
                        errorMsg = context.getString(R.string.network_connection_failed);
                    } else {
                        errorMsg = context.getString(R.string.upload_failed_with_message, t.getMessage());
                    }
                }
                ToastUtils.showToast(errorMsg);
                TipDialog.dismiss();
                break;
            case 2:
                Notifier.startSyncWithLogin((Activity) obj1, (Notifier.SyncCallback) obj2);
                break;
            default:
                SafeUtil safeUtil = (SafeUtil) obj1;
                RecyclerView view = (RecyclerView) obj2;
                safeUtil.refreshGridHeight(view);
                // Walks up from the grid, requesting layout and redraw on each view, until the
                // parent is no longer a View. This way every enclosing container re-measures for
                // the new grid height.
                View parent = view;
                while (parent != null) {
                    parent.requestLayout();
                    parent.invalidate();
                    if (parent.getParent() instanceof View) {
                        parent = (View) parent.getParent();
                    } else {
                        break;
                    }
                }
        }
    }
}
