/*
 * Runs one of three deferred actions chosen by type, each casting the three untyped fields to what
 * its branch needs. Type 0 restores bookmarks from the cloud: it posts a "restore" request,
 * fetches a full snapshot when the answer is marked unchanged and has no records, replaces the
 * local records, persists the sync state and reports the outcome to the callback. Type 1 hands its
 * three values to FolderBookmarkView.onDeleteDialogReady. Any other type shows a bottom dialog
 * listing password cloud backups, or only a toast when the list is empty.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class ActionRunnable2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Type is the second argument here but the first field; what first, second and third must hold
     * depends on the branch type selects, and a mismatch fails with ClassCastException inside
     * run().
     */
    public ActionRunnable2(Object first, int type, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        boolean isDark = false;
        switch (this.type) {
            case 0: {
                String remoteRevision = (String) this.first;
                Activity activity = (Activity) this.second;
                SyncCallback callback = (SyncCallback) this.third;
                try {
                    // The revision string is sent under the "date" key; any exception from here
                    // through the success toast lands in the catch below.
                    HashMap<String, Object> request = ActivityUtil.baseRequestParams("mobile");
                    request.put("date", remoteRevision);
                    BookmarkCloudSyncBean.CloudResponse cloudRecords =
                            ActivityUtil.requestCloud("restore", "mobile", request);
                    BookmarkCloudSyncBean.SyncState syncState = ActivityUtil.loadSyncState();
                    if (cloudRecords.records != null) {
                        cloudRecords.records.size();
                    }

                    // An unchanged response carries no records, so the full snapshot is fetched instead
                    if (cloudRecords.records == null && cloudRecords.unchanged) {
                        cloudRecords = ActivityUtil.fetchFullSnapshot(syncState);
                    }

                    // Reached when the first response had no records and either was not marked
                    // unchanged or the full snapshot also came back without records; the thrown
                    // IOException is caught below as a restore failure.
                    if (cloudRecords.records == null) {
                        throw new IOException("恢复响应未包含完整书签快照");
                    }

                    // Records are replaced and the response applied before saveSyncState, so an
                    // exception in either step skips saving, the success toast and the true
                    // callback.
                    ActivityUtil.replaceLocalRecords(syncState, cloudRecords.records);
                    ActivityUtil.applyResponse(syncState, cloudRecords);
                    ActivityUtil.saveSyncState(syncState);
                    ActivityUtil.showToast(
                            activity,
                            activity.getString(R.string.bookmark_sync_backup_restored),
                            0
                    );
                    ActivityUtil.finishSync(callback, true);
                } catch (Exception error) {
                    // Every failure, including the missing-snapshot IOException, shows the
                    // restore-failed message with the error and finishes the callback with false.
                    ActivityUtil.showSyncError(activity, R.string.bookmark_sync_restore_failed, error);
                    ActivityUtil.finishSync(callback, false);
                }
            }
            break;
            case 1: {
                FolderBookmarkView.onDeleteDialogReady(
                        (FolderBookmarkView) this.first,
                        (ArrayList) this.second,
                        (TipDialog) this.third
                );
            }
            break;
            default: {
                // Any type other than 0 or 1 lands here: first is the backup record list, second
                // the activity, third the backup callback.
                ArrayList records = (ArrayList) this.first;
                Activity activity = (Activity) this.second;
                PasswordBackupCallback callback = (PasswordBackupCallback) this.third;
                // An empty list never opens the dialog: the toast is posted through
                // Notifier.mainHandler and the backup still finishes with true.
                if (records.isEmpty()) {
                    String message = activity.getString(com.norvanex.modulefunc.R.string.password_cloud_empty_backup);
                    Notifier.mainHandler.post(new ToastRunnable(activity, message, 0));
                    Notifier.finishBackup(callback, true);
                    return;
                }

                PasswordCloudBackupAdapter popupView = new PasswordCloudBackupAdapter(
                        activity,
                        records,
                        new ActivityHolder(activity, callback)
                );
                // The adapter is already built, but a finishing activity returns here with no
                // dialog and no callback call.
                if (activity.isFinishing()) {
                    return;
                }

                try {
                    isDark = BaseApplication.getAppContext().isNightMode();
                } catch (Exception error) {
                    isDark = false;
                }

                per.goweii.anylayer.dialog.DialogLayer dialogBuilder = new per.goweii.anylayer.dialog.DialogLayer(activity);
                dialogBuilder.setContentView(com.norvanex.modulefunc.R.layout.dialog_password_cloud_backups);
                dialogBuilder.setAvoidStatusBar(true);
                // Night mode picks the "#CC000000" backdrop; a failed night-mode lookup counts as
                // day mode and picks "#370C0C0C".
                dialogBuilder.setBackgroundColorInt(Color.parseColor(isDark ? "#CC000000" : "#370C0C0C"));
                dialogBuilder.setGravity(Gravity.BOTTOM);
                dialogBuilder.setCancelableOnClickKeyBack(true);
                dialogBuilder.setCancelableOnTouchOutside(true);
                dialogBuilder.setSwipeDismiss(8);
                dialogBuilder.setContentAnimator(new DialogListener());
                dialogBuilder.addOnVisibleChangeListener(new DialogShowRunnable(popupView));
                popupView.dialog = dialogBuilder;
                dialogBuilder.show();
            }
            break;
        }
    }
}
