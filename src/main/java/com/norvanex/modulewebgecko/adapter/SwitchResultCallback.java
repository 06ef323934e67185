/*
 * Applies a confirmed switch change once the row's Gecko extension is found. It updates the
 * model's enabled flag, the row alpha and the status text and color, then passes the extension and
 * the requested state to the hosting context's onEnabledChanged. If that call returns a result,
 * SwitchResultListener is attached to it.
 */
package com.norvanex.modulewebgecko.adapter;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

class SwitchResultCallback implements ExtensionAdapter.OnExtensionReadyListener {
    final NightModeConfirmListener owner;

    SwitchResultCallback(final NightModeConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onExtensionReady(final WebExtension geckoExtension) {
        final PluginSwitchListener owner = this.owner.owner;
        final boolean enabled = this.owner.enable;
        // The model and row change before onEnabledChanged runs; e.g. enable false sets alpha to
        // 0.7 and the have_stoped status text.
        this.owner.owner.extension.enabled = enabled;
        owner.holder.rootLayout.setAlpha(enabled ? 1.0f : 0.7f);
        if (this.owner.owner.holder.statusView != null) {
            this.owner.owner.holder.statusView.setText(this.owner.owner.adapter.getStatusText(this.owner.enable));
            this.owner.owner.holder.statusView.setTextColor(this.owner.owner.adapter.getStatusColor(this.owner.enable));
        }
        // The context must implement `ExtensionDetailCallback`, or the cast throws. The switch
        // state is passed in as the enabled flag.
        final GeckoResult<WebExtension> privateBrowsingAllowed = ((ExtensionDetailDialog.ExtensionDetailCallback) this.owner.owner.adapter.context).onEnabledChanged(geckoExtension, this.owner.enable);
        // A null result means no follow-up listener is attached.
        if (null != privateBrowsingAllowed) {
            privateBrowsingAllowed.accept(new SwitchResultListener(this));
        }
    }
}
