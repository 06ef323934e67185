/*
 * When run, shows the localized dedup-success toast, reaching a context through the owning task's
 * chain of outer references.
 */
package unnamed;

import com.norvanex.moduleuser.R;

public final class DedupSuccessRunnable implements Runnable {
    public final DedupTask owner;

    public DedupSuccessRunnable(DedupTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String message = owner.outer.outer.context.getString(R.string.dedup_success);
        ToastUtils.postToast(message);
    }
}
