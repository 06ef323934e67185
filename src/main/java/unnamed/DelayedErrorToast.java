/*
 * Runnable that shows the code-error toast on the owner's panel context, and does nothing if the
 * panel is not initialized when it runs.
 */
package unnamed;

import com.norvanex.moduleuser.R;

public final class DelayedErrorToast implements Runnable {
    public final CodeRequestCallback owner;

    public DelayedErrorToast(final CodeRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!this.owner.panel.initialized) {
            return;
        }
        ToastUtils.showShortToastRes(this.owner.panel.context, R.string.code_error);
    }
}
