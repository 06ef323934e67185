/*
 * Click handler that shows a confirm dialog with the ClearHistory and NoUndoMessage strings,
 * handing it a ClearHistoryConfirmListener built on the same activity.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

public final class ClearHistoryClickListener2 implements View.OnClickListener {
    public final PlayerHistoryActivity activity;

    public ClearHistoryClickListener2(final PlayerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClipboardUtil.showConfirmDialog(activity.getActivityContext(), R.string.ClearHistory, R.string.NoUndoMessage, new ClearHistoryConfirmListener(activity));
    }
}
