package unnamed;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulecolorful.MainCtrolView.TopView.plugTopView;

/** Binds a pinned extension's button into the pad top bar, on the UI thread. */
public final class PlugAddRunnable implements Runnable {
    public final HomeTopBarView owner;
    public final PlugStatusList plugin;
    public final plugTopView view;
    public final SignInStore callback;

    public PlugAddRunnable(HomeTopBarView owner, PlugStatusList plugin, plugTopView view, SignInStore callback) {
        this.owner = owner;
        this.plugin = plugin;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        owner.bindPlug(plugin, view, callback);
    }
}
