/*
 * Handles the cancel button of the sync dialog by uploading the local icons without downloading
 * the cloud ones. It reaches the activity, the icon list and the user data through
 * ShowSyncTipRunnable's IconSyncCallback.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.util.ArrayList;

// 取消同步点击事件
public final class CancelSyncClickListener implements OnDialogButtonClickListener {
    public final ShowSyncTipRunnable outer;

    public CancelSyncClickListener(ShowSyncTipRunnable outer) {
        this.outer = outer;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        IconSyncCallback callback = outer.callback;
        ArrayList<LauncherIconBean> listBeans = DragActivity.launcherIcons;
        // This is the same upload call IconSyncCallback makes when no new cloud icons are found.
        callback.activity.uploadIcons(callback.localIcons, callback.userMsg);
        return false;
    }
}
