/*
 * Click handler that asks for confirmation before clearing history. It shows a confirm dialog with
 * the clear-history title and a no-undo message, and leaves the actual clearing to a
 * ClearHistoryAction built around the same activity.
 */
package unnamed;

import android.content.ContextWrapper;
import android.view.View;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;

public final class ClearHistoryClickListener implements View.OnClickListener {

    public final ReadShelfActivity activity;

    public ClearHistoryClickListener(ReadShelfActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        ReadShelfActivity self = this.activity;
        ContextWrapper context = self.activity;
        // When the activity's context field is null, the application context is used so the dialog
        // still gets a context.
        ClipboardUtil.showConfirmDialog(context == null ? BaseApplication.getAppContext() : context, R.string.ClearHistory, R.string.NoUndoMessage, new ClearHistoryAction(self));
    }
}
