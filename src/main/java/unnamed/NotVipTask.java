package unnamed;

import com.norvanex.modulecommon.R;

/** Posted by ShareUrlCallback.onResponse() when the server reply does not report success. */
public final class NotVipTask implements Runnable {
    public final ShareUrlCallback callback;
    public NotVipTask(final ShareUrlCallback callback) { this.callback = callback; }
    @Override
    public void run() {
        ToastUtils.showLongToastRes(callback.dialog.activity, R.string.you_are_not_vip);
    }
}
