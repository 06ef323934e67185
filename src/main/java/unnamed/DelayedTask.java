/*
 * Runnable that picks its work by an action code fixed at construction and casts the target to
 * match. Code 0 posts a dedup success toast and reloads a history panel's web history; any other
 * code updates a PlayerState.
 */
package unnamed;

import com.norvanex.moduleuser.R;

public final class DelayedTask implements Runnable {
    public final int action;
    public final Object target;

    public DelayedTask(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                HistoryPanel historyPanel = (HistoryPanel) obj;
                ToastUtils.postToast(historyPanel.activity.getString(R.string.dedup_success));
                historyPanel.loadWebHistory(false);
                return;
            default:
                ((PlayerState) obj).update();
                return;
        }
    }
}
