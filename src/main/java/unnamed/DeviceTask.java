package unnamed;

import org.fourthline.cling.model.meta.Device;

/**
 * One registry change handed to the listener's target.
 */
public final class DeviceTask implements Runnable {
    public static final int REMOVED = 0;
    public static final int ADDED = 1;
    public static final int UPDATED = 2;
    public final DeviceRegistryListener listener;
    public final Device device;
    public final int kind;

    public DeviceTask(DeviceRegistryListener listener, Device device, int kind) {
        this.listener = listener;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void run() {
        DeviceListener3 target = this.listener.target;
        if (this.kind == ADDED) {
            target.onDeviceAdded(this.device);
        } else if (this.kind == UPDATED) {
            target.onDeviceUpdated(this.device);
        } else {
            target.onDeviceRemoved(this.device);
        }
    }
}
