package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

/** OK of the player history's "clear" confirmation: the activity's HistoryLoader clears and reloads it. */
public final class ClearHistoryConfirmListener implements OnDialogButtonClickListener {
    public final PlayerHistoryActivity activity;

    public ClearHistoryConfirmListener(PlayerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        this.activity.new HistoryLoader();
        return false;
    }
}
