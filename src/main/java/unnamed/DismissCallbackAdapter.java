/*
 * Dialog dismiss listener that tells the callback about a dismissal only while the shared
 * cancelled flag is false.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnDismissListener;

public final class DismissCallbackAdapter implements OnDismissListener {
    /**
     * A one-element array, so other code that holds the same array can set the flag after this
     * adapter is built. Only index 0 is read.
     */
    public final boolean[] cancelled;
    public final ConfirmDialog.Callback callback;

    public DismissCallbackAdapter(boolean[] cancelledFlags, ConfirmDialog.Callback callback) {
        this.cancelled = cancelledFlags;
        this.callback = callback;
    }

    @Override // com.kongzue.dialog.interfaces.OnDismissListener
    public final void onDismiss() {
        if (!this.cancelled[0]) {
            this.callback.onDismissed();
        }
    }
}
