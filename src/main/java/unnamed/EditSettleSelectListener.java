package unnamed;

import browser.ui.activities.DeleteConfirmListener;
import browser.ui.activities.DownloadedActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Edit bar of the downloads screen, by position: 0 selects all (or none when all are selected),
 * 1 deletes the selected records, 2 deletes them with their files, 3 leaves edit mode.
 */
public final class EditSettleSelectListener implements MutiCtrolRecycleView.PosCallback {
    public final DownloadedActivity activity;

    public EditSettleSelectListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        DownloadedListAdapter adapter = activity.adapter;
        if (position == 3) {
            activity.exitEditMode();
            return;
        }
        if (adapter == null || adapter.checkedStates == null) {
            return;
        }
        if (position == 0) {
            boolean all = !adapter.checkedStates.isEmpty() && !adapter.checkedStates.contains(Boolean.FALSE);
            Collections.fill(adapter.checkedStates, !all);
            adapter.notifyDataSetChanged();
            return;
        }
        ArrayList<DownloadV2Bean> selected = new ArrayList<>();
        for (int i = 0; i < adapter.checkedStates.size() && i < adapter.beans.size(); i++) {
            if (Boolean.TRUE.equals(adapter.checkedStates.get(i))) {
                selected.add(adapter.beans.get(i));
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        if (position == 1) {
            ClipboardUtil.showConfirmDialog(activity, R.string.tip, R.string.download_delete_waring,
                    new DeleteDownloadsListener(activity, selected));
        } else if (position == 2) {
            ClipboardUtil.showConfirmDialog(activity, R.string.tip, R.string.download_delete_waring,
                    new DeleteConfirmListener(activity, selected));
        }
    }
}
