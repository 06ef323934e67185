package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Forwards registry changes to the cast manager on the main thread.
 */
public final class DeviceRegistryListener extends DefaultRegistryListener {
    public final DeviceListener3 target;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DeviceRegistryListener(DeviceListener3 target) {
        this.target = target;
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        this.handler.post(new DeviceTask(this, device, DeviceTask.ADDED));
    }

    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        this.handler.post(new DeviceTask(this, device, DeviceTask.UPDATED));
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        this.handler.post(new DeviceTask(this, device, DeviceTask.REMOVED));
    }
}
