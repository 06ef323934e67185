/*
 * Click handler that opens PlugSettleActivity from the panel's context and then dismisses the
 * panel.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.settle.PlugSettleActivity;

import com.norvanex.geckomainbase.PlugPanel;
import com.norvanex.modulecommon.DrawerDialog;

public final class SettleClickListener implements View.OnClickListener {
    public final PlugPanel panel;

    public SettleClickListener(PlugPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // PlugPanel is used through its DrawerDialog type for both mContext and dismiss.
        DrawerDialog panel = this.panel;
        panel.mContext.startActivity(new Intent(panel.mContext, PlugSettleActivity.class));
        panel.dismiss();
    }
}
