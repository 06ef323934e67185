package unnamed;

import android.app.Activity;
import android.view.View;

import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

/**
 * The bookmark sync's "ignore the safety event" click, moved out of ClickDispatcher4 (no caller
 * of ClickDispatcher4 passes its kind 2). target is the BookmarkSyncParams.
 */
public final class SafetyIgnoreClickListener implements View.OnClickListener {
    public final Object target;

    public SafetyIgnoreClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
                BookmarkSyncParams bookmarkSyncParams = (BookmarkSyncParams) this.target;
                bookmarkSyncParams.running = true;
                SafetyIgnoreAction safetyIgnoreAction = bookmarkSyncParams.action;
                Activity activity = safetyIgnoreAction.activity;
                BookmarkCloudSyncBean.CloudResponse cloudResponse = safetyIgnoreAction.response;
                BookmarkCloudSyncBean.SyncState syncState = safetyIgnoreAction.syncState;
                Runnable runnable = safetyIgnoreAction.onDone;
                SyncDialog.Callback callback = safetyIgnoreAction.dialogListener;
                ActivityUtil.executor.execute(new BookmarkSafetySyncTask(cloudResponse, true, syncState, activity, runnable, callback));
                bookmarkSyncParams.start();
    }
}
