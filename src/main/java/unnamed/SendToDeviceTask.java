package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.UpdateFragmentBook;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import browser.ui.activities.PcBookMarkActivity;

/**
 * Copies bookmarks of a computer (a whole device or one folder) into the local bookmarks, merged
 * by folder and URL; then closes the wait dialog and tells the user.
 */
public final class SendToDeviceTask implements Runnable {
    public final PcBookMarkActivity activity;
    public final ArrayList<NewBookmarkBean> bookmarks;

    public SendToDeviceTask(PcBookMarkActivity activity, ArrayList<NewBookmarkBean> bookmarks) {
        this.activity = activity;
        this.bookmarks = bookmarks;
    }

    @Override
    public void run() {
        boolean done = false;
        try {
            if (bookmarks != null) {
                BookmarkUtils.syncBookmarks(bookmarks, "0", null);
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean success = done;
        activity.runOnUiThread(() -> {
            WaitDialog.dismiss();
            if (success) {
                EventBus.getDefault().post(new UpdateFragmentBook());
                ToastUtils.postToast(activity.getString(com.norvanex.modulemain.R.string.download_success));
            }
        });
    }
}
