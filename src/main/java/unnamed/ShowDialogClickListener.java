/*
 * Click handler on a plug-in panel that unfreezes extensions and then refreshes the panel's
 * frozen-state tip.
 */
package unnamed;

import android.view.View;

import com.norvanex.geckomainbase.PlugPanel;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final PlugPanel host;

    public ShowDialogClickListener(PlugPanel plugPanel) {
        this.host = plugPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExtensionManager.unfreezeExtensions(this.host.mContext, new ExtensionManager.Callback2() {
            @Override
            public final void onDone() {
                ShowDialogClickListener.this.host.updateFrozenTip();
            }
        }, true);
    }
}
