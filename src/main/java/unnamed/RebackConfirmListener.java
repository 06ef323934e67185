/*
 * Confirm-button handler for the restore dialog; it keeps the menu listener and chosen index, and
 * when the button is pressed it starts RebackPluginTask on the pool, off the UI thread.
 */
package unnamed;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class RebackConfirmListener implements OnDialogButtonClickListener {
    public final PluginMenuClickListener menuListener;
    public final int index;

    public RebackConfirmListener(PluginMenuClickListener menuListener, int index) {
        this.menuListener = menuListener;
        this.index = index;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        GeekThreadPools.executeWithGeekThreadPool(new RebackPluginTask(this));
        return false;
    }
}
