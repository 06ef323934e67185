/*
 * Handles the confirm button of a delete dialog. It reaches the list activity through
 * itemListener, takes the item at the stored position, and removes it by name through
 * SinglePowerActivity.removeItem. It then calls onSetupComplete on that same activity to refresh
 * it.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.settle.NoFreshSettleActivity;
import browser.ui.activities.settle.SinglePowerActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DeleteConfirmListener implements OnDialogButtonClickListener {
    public final SettleItemClickListener itemListener;
    /**
     * Index into the activity's items as they stand when the button is pressed, not a stored copy
     * of the item.
     */
    public final int position;

    public DeleteConfirmListener(final SettleItemClickListener itemListener, final int position) {
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        SettleListSetupTask setupTask = this.itemListener.setupTask;
        SimpleListv2Activity listActivity = setupTask.loader.activity;
        SinglePowerActivity.removeItem(listActivity.items.get(position).getName());
        setupTask.loader.activity.onSetupComplete();
        return false;
    }
}
