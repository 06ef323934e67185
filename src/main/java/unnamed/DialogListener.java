/*
 * Rebuilds the subscription sheet each time it starts to close, then starts a background count
 * refresh whose result flows through FetchTask, FetchCallback and ApplyRunnable back to the
 * manager.
 */
package unnamed;

import android.view.ViewGroup;

import com.pelvivel.thread.GeekThreadPools;

public final class DialogListener implements per.goweii.anylayer.Layer.OnDismissListener
{

    public final SubscribeManager manager;
    public DialogListener(SubscribeManager manager) {
        this.manager = manager;
    }
    @Override
    public void onPreDismiss(per.goweii.anylayer.Layer layer) {
        SubscribeManager manager = this.manager;
        // The view must leave the old dialog before createDialog reuses it as content, since an
        // Android view can have only one parent.
        if (manager.subscribeView.getParent() != null) {
            ((ViewGroup) manager.subscribeView.getParent()).removeView(manager.subscribeView);
        }
        manager.createDialog();
        if (manager.openedFromLink) {
            manager.showFloatBadge(0);
        }
        //重新加载计数，再度显示徽标
        GeekThreadPools.executeWithGeekThreadPool(new FetchTask(this));
    }

    @Override
    public void onPostDismiss(per.goweii.anylayer.Layer layer) {
    }
}
