/*
 * Dismisses the tip dialog, then refreshes the view helper reached through the task's chain of
 * outer references, but only when that helper's content view is visible.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;

public final class TipDismissRunnable implements Runnable {
    public final DialogButtonTask task;

    public TipDismissRunnable(final DialogButtonTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        TipDialog.dismiss();
        DialogButtonHandler handler = this.task.outer4;
        // Visibility 0 is View.VISIBLE, so hidden or gone content is skipped.
        if (handler.outer3.outer2.outer1.outer0.viewHelper.contentView.getVisibility() == 0) {
            handler.outer3.outer2.outer1.outer0.viewHelper.refresh();
        }
    }
}
