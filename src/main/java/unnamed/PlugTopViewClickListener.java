package unnamed;

import android.text.TextUtils;
import android.view.View;

import app.browser.delegate.ExtensionDelegate;

import com.norvanex.geckomainbase.MainBaseActivity;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulecolorful.R;

/**
 * Tap on a pinned extension in the pad top bar: runs the extension's toolbar action, the same
 * entry the extensions menu offers. A disabled or action-less extension only gets the
 * "no response" toast.
 */
public final class PlugTopViewClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;
    /** Its store is the main screen (MainBaseActivity) that holds the extensions' actions. */
    public final SignInStore callback;
    public final PlugStatusList plugin;

    public PlugTopViewClickListener(HomeTopBarView owner, SignInStore callback, PlugStatusList plugin) {
        this.owner = owner;
        this.callback = callback;
        this.plugin = plugin;
    }

    @Override
    public final void onClick(View v) {
        if (plugin.isEnable() && callback != null && callback.store instanceof MainBaseActivity) {
            ExtensionDelegate model = ((MainBaseActivity) callback.store).plugMenuModel;
            if (model != null && model.actionList != null) {
                for (ExtensionDelegate.ExtensionEntry entry : model.actionList) {
                    if (entry.extension != null && TextUtils.equals(entry.extension.id, plugin.id) && entry.getAction() != null) {
                        entry.getAction().click();
                        return;
                    }
                }
            }
        }
        ToastUtils.showShortToast(owner.activity, owner.activity.getString(R.string.norespond));
    }
}
