package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import java.util.Collections;

/**
 * Select-all button of the downloads screen's edit bar: selects every row, or clears the
 * selection when every row is already selected.
 */
public final class CloseToolboxClickListener implements View.OnClickListener {
    public final Downloadedv2Activity activity;
    public final int kind;

    public CloseToolboxClickListener(Downloadedv2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DownloadV2Adapter adapter = activity.adapter;
        if (adapter == null || adapter.checkedStates == null) {
            return;
        }
        boolean all = !adapter.checkedStates.isEmpty() && !adapter.checkedStates.contains(Boolean.FALSE);
        Collections.fill(adapter.checkedStates, !all);
        adapter.notifyDataSetChanged();
    }
}
