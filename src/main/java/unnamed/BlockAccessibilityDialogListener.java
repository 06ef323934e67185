/*
 * Dialog button handler that flips the stored BLOCKACCESSBILITYv2 flag, then has the settings
 * activity, reached through the item listener's setup task, finish setup and show its restart
 * dialog.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class BlockAccessibilityDialogListener implements OnDialogButtonClickListener {
    public final SettleItemClickListener itemClickListener;

    public BlockAccessibilityDialogListener(final SettleItemClickListener itemClickListener1) {
        this.itemClickListener = itemClickListener1;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        // Reads the flag with false as its default and writes the opposite, so each click toggles
        // it.
        KeyValueStore.putBoolean("BLOCKACCESSBILITYv2", !KeyValueStore.kv.decodeBool("BLOCKACCESSBILITYv2", false));
        SettleListSetupTask setupTask = itemClickListener.setupTask;
        setupTask.loadTask.activity.onSetupComplete();
        setupTask.loadTask.activity.showRestartDialog();
        return false;
    }
}
