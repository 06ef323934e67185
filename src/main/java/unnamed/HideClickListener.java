package unnamed;

import android.view.View;

import com.norvanex.geckomainbase.PlugPanel;

/**
 * Hide button of the plug panel: closes the panel.
 */
public final class HideClickListener implements View.OnClickListener {
    public final PlugPanel panel;

    public HideClickListener(PlugPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.dismiss();
    }
}
