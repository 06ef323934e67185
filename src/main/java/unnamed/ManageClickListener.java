package unnamed;

import android.view.View;

import app.web.ActivityLauncher;

import com.norvanex.geckomainbase.PlugPanel;

/**
 * Manage button of the plug panel: opens the installed-extension screen, then closes the panel.
 */
public final class ManageClickListener implements View.OnClickListener {
    public final PlugPanel panel;

    public ManageClickListener(PlugPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.startPlugActivity(panel.mContext);
        panel.dismiss();
    }
}
