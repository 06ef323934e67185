package unnamed;

import android.view.View;

/**
 * Row tap of SyncDeviceAdapter: reports the row's position to the adapter's listener.
 */
public final class DeviceClickListener implements View.OnClickListener {
    public final SyncDeviceAdapter adapter;
    public final int position;

    public DeviceClickListener(SyncDeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onDeviceSelected(position);
        }
    }
}
