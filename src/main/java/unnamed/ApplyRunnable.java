/*
 * Applies a fetched SubscribeBean to the host UI after FetchCallback posts it to the application
 * handler, reaching the manager through the callback's task and listener.
 */
package unnamed;

import com.norvanex.modulebase.beans.SubscribeBean;

public final class ApplyRunnable implements Runnable
{
    public final FetchCallback callback;
    public final SubscribeBean bean;

    public ApplyRunnable(FetchCallback callback, SubscribeBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        FetchTask task = callback.task;
        SubscribeBean b = bean;

        // When subscriptions are open, the entry is shown only if not yet subscribed. A positive
        // count shows the badge unless the sheet was left through a link.
        if (b.getIsOpenSubscrbe()) {
            if (!SubscribeManager.subscribed) {
                ((BrowserBridge) task.listener.manager.activity).showSubscribeEntry();
            }
            if (b.getNum() > 0 && !task.listener.manager.openedFromLink) {
                task.listener.manager.showFloatBadge(b.getNum());
            }
        } else {
            if (SubscribeManager.subscribed) {
                ((BrowserBridge) task.listener.manager.activity).hideSubscribeEntry();
            }
        }
    }
}
