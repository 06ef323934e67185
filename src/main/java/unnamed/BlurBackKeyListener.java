package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** The back key closes the widget dialog; it is consumed only while the dialog shows. */
public final class BlurBackKeyListener implements View.OnKeyListener {
    public final BlurredWidgetDialog owner;

    public BlurBackKeyListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean showing = this.owner.isShowing;
        if (keyCode == KeyEvent.KEYCODE_BACK && showing) {
            this.owner.dismiss();
        }
        return showing;
    }
}
