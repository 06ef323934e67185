/*
 * Runs after a history group is deleted: it posts the success toast, using a string read from the
 * given activity, and then has the listener's owner reload the web history.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.moduleuser.R;

public final class DeleteSuccessRunnable implements Runnable {
    public final HistoryGroupDeleteListener owner;
    /**
     * The activity is used only to look up the toast string.
     */
    public final Activity activity;

    public DeleteSuccessRunnable(HistoryGroupDeleteListener owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts the toast, then reloads the owner's list by calling loadWebHistory(false).
        ToastUtils.postToast(activity.getString(R.string.delete_success));
        owner.owner.loadWebHistory(false);
    }
}
