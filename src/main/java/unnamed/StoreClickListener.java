package unnamed;

import android.view.View;

import app.web.ActivityLauncher;

import com.norvanex.geckomainbase.PlugPanel;

/**
 * Store button of the plug panel: opens the extension screen on its store page (type -1), then closes the panel.
 */
public final class StoreClickListener implements View.OnClickListener {
    public final PlugPanel panel;

    public StoreClickListener(PlugPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.startPlugActivityWithType(panel.mContext, -1);
        panel.dismiss();
    }
}
