/*
 * Opens a remote history entry. When the owning adapter has a listener, a click posts a sticky
 * event asking for the child's URL in a new tab, then dismisses the tab switcher popup.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.utils.TabSwitcherPopup;

public final class HistoryItemClickListener2 implements View.OnClickListener {
    public final HistoryChildBean child;
    public final RemoteDeviceAdapter.DeviceViewHolder owner;

    public HistoryItemClickListener2(final RemoteDeviceAdapter.DeviceViewHolder deviceViewHolder, final HistoryGroupBean historyGroupBean, final HistoryChildBean historyChildBean) {
        this.owner = deviceViewHolder;
        this.child = historyChildBean;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, the click does nothing.
        RemoteDeviceAdapter.OnDeviceActionListener onDeviceActionListener = owner.adapter.listener;
        if (onDeviceActionListener != null) {
            // The listener must be a RemoteHistoryDialog.DeviceActionHandler; any other
            // implementation throws ClassCastException here.
            RemoteHistoryDialog.DeviceActionHandler handler = (RemoteHistoryDialog.DeviceActionHandler) onDeviceActionListener;
            HistoryChildBean historyChildBean = child;
            String url = historyChildBean.getUrl();
            // Because the event is posted sticky, a subscriber that registers later still receives
            // it.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
            TabSwitcherPopup.getInstance(handler.adapter.owner.child).dismissDialog();
        }
    }
}
