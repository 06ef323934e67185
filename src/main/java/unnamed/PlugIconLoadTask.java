package unnamed;

import com.norvanex.geckomainbase.PlugPanel;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulecolorful.MainCtrolView.TopView.AbstractTopView;

import java.util.ArrayList;

import app.browser.delegate.ExtensionDelegate;

/**
 * Builds the extensions' status rows off the UI thread and hands them to the top bar, which shows
 * an icon for each enabled one.
 */
public final class PlugIconLoadTask implements Runnable {
    public final PlugPanel panel;
    public final ArrayList<ExtensionDelegate.ExtensionEntry> actions;
    public final PlugIconCallback callback;

    public PlugIconLoadTask(PlugPanel panel, ArrayList<ExtensionDelegate.ExtensionEntry> actions, PlugIconCallback callback) {
        this.panel = panel;
        this.actions = actions;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<PlugStatusList> list = panel.buildPlugStatusList(actions);
        if (callback.activity.bottomView instanceof AbstractTopView) {
            ((AbstractTopView) callback.activity.bottomView).bindPlugList(list, callback);
        }
    }
}
