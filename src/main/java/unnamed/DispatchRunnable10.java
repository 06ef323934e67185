/*
 * Runs one of two actions by the kind fixed at construction; the target is cast only when run()
 * executes, so its type must match the kind or a ClassCastException follows.
 */
package unnamed;

import settings.SettingsStore;
import browser.ui.activities.settle.BookmarkSettleActivity;

import com.norvanex.modulebase.beans.AddLocalEvent;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.EglBase14Impl;

/**
 * 按类型执行：在书签设置页启用书签加密，或处理 EglConnection
 * @see BookmarkSettleActivity
 */
public final class DispatchRunnable10 implements Runnable {
    public final int kind;

    public final Object target;

    public DispatchRunnable10(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BookmarkSettleActivity activity = (BookmarkSettleActivity) target;
                // The flag is saved before the event is posted and the activity is notified, so
                // code reacting to either already reads it as true.
                SettingsStore.putBoolean("BOOKMARK_ENCRYPT_ENABLED", true);
                EventBus.getDefault().post(new AddLocalEvent());
                activity.onEncryptEnabled();
                break;
            }
            default:
                ((EglBase14Impl.EglConnection) target).release();
                break;
        }
    }
}
