package unnamed;

import com.kongzue.dialog.interfaces.OnDismissListener;

/**
 Listener invoked when a dialog is dismissed.
 在对话框关闭时调用的监听器。
 */
public final class DismissCallback implements OnDismissListener {
    public final boolean[] handled;
    public final ClipboardUtil.CancelCallback callback;

    public DismissCallback(
            boolean[] handled,
            ClipboardUtil.CancelCallback callback
    ) {
        this.handled = handled;
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        /* Notify the callback only when the dialog was dismissed without being handled. */
        if (!handled[0]) {
            callback.onCancel();
        }
    }
}
