/*
 * Opens the main screen from a history row, then posts an event asking it to add a tab for the
 * item's origin URL.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;

public final class HistoryItemClickListener3 implements View.OnClickListener {
    public final PlayerHistoryAdapter.ChildViewHolder holder;
    public final HistoryPlayerItem item;

    public HistoryItemClickListener3(final PlayerHistoryAdapter.ChildViewHolder holder, final HistoryPlayerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // The context comes from the row's origin URL view, so the holder must still hold that
        // view.
        ActivityLauncher2.openMain(this.holder.originUrlView.getContext(), "");
        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, this.item.getOriginurl()));
    }
}
