/*
 * Keeps a device list and its view adapter in step as devices are discovered: each added device is
 * appended to the very list handed to the constructor, then the adapter is told its data changed.
 */
package unnamed;

import java.util.ArrayList;

import com.vellanex.hapdlna.DeviceAdapter;

import org.fourthline.cling.model.meta.Device;

public final class DeviceListener implements DeviceListener3 {
    public final ArrayList devices;
    public final DeviceAdapter adapter;

    public DeviceListener(ArrayList deviceList, DeviceAdapter viewAdapter) {
        this.devices = deviceList;
        this.adapter = viewAdapter;
    }

    @Override
    public final void onDeviceRemoved(Device<?, ?, ?> device) {
    }

    @Override
    public final void onDeviceUpdated(Device<?, ?, ?> device) {
    }

    @Override
    public final void onDeviceAdded(Device<?, ?, ?> device) {
        this.devices.add(device);
        this.adapter.notifyDataSetChanged();
    }
}
