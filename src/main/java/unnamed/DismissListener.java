/*
 * Before a login code dialog's layer dismisses, resets the dialog's flags and stops its countdown
 * timer, so no tick arrives while it closes; after dismissal it does nothing.
 */
package unnamed;

import android.os.CountDownTimer;

public final class DismissListener implements per.goweii.anylayer.Layer.OnDismissListener {
    public final LoginCodeDialog owner;

    public DismissListener(final LoginCodeDialog thisObj) {
        this.owner = thisObj;
    }

    @Override
    public final void onPreDismiss(final per.goweii.anylayer.Layer dialogLayer) {
        final LoginCodeDialog dialog = owner;
        dialog.initialized = false;
        //关闭动画的时候停止计时器
        final CountDownTimer timer = dialog.dialogOptions;
        if (timer != null) {
            timer.cancel();
            // Nulling the field after cancel lets a later dismiss skip the cancel, and leaves the
            // field empty for a new timer.
            dialog.dialogOptions = null;
        }
        dialog.counting = false;
    }

    @Override
    public final void onPostDismiss(final per.goweii.anylayer.Layer dialogLayer) {
    }
}
