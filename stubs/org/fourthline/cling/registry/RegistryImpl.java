// Stand-in for Cling UPnP (org.fourthline.cling, not served): a registry holding the devices it is given, keyed by UDN; listeners are called
// on the calling thread. Nothing expires and nothing is discovered.
package org.fourthline.cling.registry;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryImpl implements Registry {
    protected final UpnpService upnpService;
    protected final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    protected final Map<UDN, LocalDevice> localDevices = new LinkedHashMap<>();
    protected final Map<UDN, RemoteDevice> remoteDevices = new LinkedHashMap<>();

    public RegistryImpl(UpnpService upnpService) {
        this.upnpService = upnpService;
    }

    @Override
    public UpnpService getUpnpService() {
        return upnpService;
    }

    @Override
    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Collection<RegistryListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void addDevice(LocalDevice localDevice) {
        synchronized (this) {
            localDevices.put(localDevice.getIdentity().getUdn(), localDevice);
        }
        for (RegistryListener listener : listeners) {
            listener.localDeviceAdded(this, localDevice);
        }
    }

    @Override
    public void addDevice(RemoteDevice remoteDevice) {
        RemoteDevice previous;
        synchronized (this) {
            previous = remoteDevices.put(remoteDevice.getIdentity().getUdn(), remoteDevice);
        }
        for (RegistryListener listener : listeners) {
            if (previous != null) {
                listener.remoteDeviceUpdated(this, remoteDevice);
            } else {
                listener.remoteDeviceAdded(this, remoteDevice);
            }
        }
    }

    @Override
    public boolean removeDevice(LocalDevice localDevice) {
        LocalDevice removed;
        synchronized (this) {
            removed = localDevices.remove(localDevice.getIdentity().getUdn());
        }
        if (removed == null) {
            return false;
        }
        for (RegistryListener listener : listeners) {
            listener.localDeviceRemoved(this, removed);
        }
        return true;
    }

    @Override
    public boolean removeDevice(RemoteDevice remoteDevice) {
        RemoteDevice removed;
        synchronized (this) {
            removed = remoteDevices.remove(remoteDevice.getIdentity().getUdn());
        }
        if (removed == null) {
            return false;
        }
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceRemoved(this, removed);
        }
        return true;
    }

    @Override
    public boolean removeDevice(UDN udn) {
        Device device = getDevice(udn, true);
        if (device instanceof LocalDevice) {
            return removeDevice((LocalDevice) device);
        }
        return device instanceof RemoteDevice && removeDevice((RemoteDevice) device);
    }

    @Override
    public void removeAllLocalDevices() {
        for (LocalDevice device : getLocalDevices()) {
            removeDevice(device);
        }
    }

    @Override
    public void removeAllRemoteDevices() {
        for (RemoteDevice device : getRemoteDevices()) {
            removeDevice(device);
        }
    }

    @Override
    public synchronized Device getDevice(UDN udn, boolean rootOnly) {
        Device device = localDevices.get(udn);
        return device != null ? device : remoteDevices.get(udn);
    }

    @Override
    public synchronized Collection<LocalDevice> getLocalDevices() {
        return new ArrayList<>(localDevices.values());
    }

    @Override
    public synchronized Collection<RemoteDevice> getRemoteDevices() {
        return new ArrayList<>(remoteDevices.values());
    }

    @Override
    public synchronized Collection<Device> getDevices() {
        List<Device> all = new ArrayList<>(localDevices.values());
        all.addAll(remoteDevices.values());
        return all;
    }

    @Override
    public synchronized Collection<Device> getDevices(DeviceType deviceType) {
        List<Device> found = new ArrayList<>();
        for (Device device : getDevices()) {
            if (device.getType().equals(deviceType)) {
                found.add(device);
            }
        }
        return found;
    }

    @Override
    public synchronized Collection<Device> getDevices(ServiceType serviceType) {
        List<Device> found = new ArrayList<>();
        for (Device device : getDevices()) {
            if (device.findService(serviceType) != null) {
                found.add(device);
            }
        }
        return found;
    }

    @Override
    public void shutdown() {
        for (RegistryListener listener : listeners) {
            listener.beforeShutdown(this);
        }
        synchronized (this) {
            localDevices.clear();
            remoteDevices.clear();
        }
        for (RegistryListener listener : listeners) {
            listener.afterShutdown();
        }
        listeners.clear();
    }
}
