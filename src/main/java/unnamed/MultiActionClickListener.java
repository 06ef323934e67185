/*
 * Serves two click actions chosen by the action code: 0 treats target as a CleanLayer and asks for
 * confirmation before ClearSelectedConfirmListener runs, and any other code treats target as a
 * HistoryPanel and passes the active tab's selected ids to a background task. A target of the
 * wrong type throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;

import java.util.HashSet;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CleanLayer layer = (CleanLayer) obj;
                MessageDialog.show((AppCompatActivity) layer.context, R.string.tip, R.string.clean_layer_clear_selected_items_confirm).setOnOkButtonClickListener(new ClearSelectedConfirmListener(layer));
                return;
            default:
                HistoryPanel panel = (HistoryPanel) obj;
                // A missing adapter counts as an empty selection, so the click then does nothing.
                HashSet<Long> selectedIds = panel.webTab 
                    ? (panel.webAdapter != null ? panel.webAdapter.selectedIds : new HashSet<>())
                    : (panel.videoAdapter != null ? panel.videoAdapter.selectedIds : new HashSet<>());
                if (selectedIds.isEmpty()) return;
                PanelCallback callback = new PanelCallback(panel, 1);
                // The web and video tabs use different tasks but share the same callback.
                if (panel.webTab) {
                    GeekThreadPools.executeWithGeekThreadPool(new WebSelectionTask(selectedIds, callback, 1));
                } else {
                    GeekThreadPools.executeWithGeekThreadPool(new VideoSelectionTask(selectedIds, callback));
                }
                return;
        }
    }
}
