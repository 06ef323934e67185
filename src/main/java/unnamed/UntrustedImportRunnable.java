package unnamed;

import com.norvanex.modulefunc.R;

/**
 * Tells the user that a bookmark import from a host that is not trusted was refused.
 */
public final class UntrustedImportRunnable implements Runnable {
    @Override
    public final void run() {
        ToastUtils.showToastRes(R.string.book_import_error);
    }
}
