/*
 * Click handler for a history group row that passes its group to the adapter's item listener,
 * marked as checked with true. If the adapter has no listener set at click time, the click is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

public final class HistoryGroupClickListener implements View.OnClickListener {
    public final GroupAdapter adapter;
    public final HistoryGroupBean group;

    public HistoryGroupClickListener(final GroupAdapter adapter, final HistoryGroupBean group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        final ExpandableAdapter.ExpandListener<HistoryGroupBean, HistoryChildBean> listener = adapter.itemListener;
        if (listener != null) {
            listener.onGroupCheck(group, true);
        }
    }
}
