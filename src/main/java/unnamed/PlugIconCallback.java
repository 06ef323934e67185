package unnamed;

import com.norvanex.geckomainbase.MainBaseActivity;
import com.norvanex.geckomainbase.PlugPanel;
import com.norvanex.modulecolorful.MainCtrolView.TopView.PadTopView;

import app.browser.delegate.ExtensionDelegate;

/**
 * A tap on an extension icon of the top bar: that extension's browser action is clicked.
 */
public final class PlugIconCallback implements PadTopView.PlugActionCallback {
    public final MainBaseActivity activity;

    public PlugIconCallback(MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(String id) {
        ExtensionDelegate.ExtensionEntry entry = PlugPanel.getInstance(activity).plugInfoById.get(id);
        if (entry != null && entry.getAction() != null) {
            entry.getAction().click();
        }
    }
}
