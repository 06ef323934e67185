package unnamed;

import org.fourthline.cling.model.meta.Device;

/**
 * Receives the renderer devices that the cast registry adds, updates and removes.
 */
public interface DeviceListener3 {
    void onDeviceAdded(Device<?, ?, ?> device);

    void onDeviceUpdated(Device<?, ?, ?> device);

    void onDeviceRemoved(Device<?, ?, ?> device);
}
