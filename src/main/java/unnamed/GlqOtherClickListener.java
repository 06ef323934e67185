package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * "I have installed it" in the need-an-extension dialog: HANDLEINSTALLSCRIPT is set, so later
 * checks finish at once, and the caller goes on.
 */
public final class GlqOtherClickListener implements OnDialogButtonClickListener {
    public final ExtensionManager.Callback2 callback;

    public GlqOtherClickListener(ExtensionManager.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        MmkvPrefs.putBoolean("HANDLEINSTALLSCRIPT", true);
        if (callback != null) {
            callback.onDone();
        }
        return false;
    }
}
