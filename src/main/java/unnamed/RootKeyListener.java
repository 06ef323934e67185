package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the together-share overlay: closes it while it is shown and then consumes the key
 * only if the overlay is still visible.
 */
public final class RootKeyListener implements View.OnKeyListener {
    public final TogetherShareDialog dialog;

    public RootKeyListener(TogetherShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.visible) {
            dialog.dismiss();
        }
        return dialog.visible;
    }
}
