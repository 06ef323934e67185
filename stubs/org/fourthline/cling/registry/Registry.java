// Stand-in for Cling UPnP (org.fourthline.cling, not served): the registry of known local and remote devices.
package org.fourthline.cling.registry;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;

import java.util.Collection;

public interface Registry {
    UpnpService getUpnpService();

    void addListener(RegistryListener listener);

    void removeListener(RegistryListener listener);

    Collection<RegistryListener> getListeners();

    void addDevice(LocalDevice localDevice);

    void addDevice(RemoteDevice remoteDevice);

    boolean removeDevice(LocalDevice localDevice);

    boolean removeDevice(RemoteDevice remoteDevice);

    boolean removeDevice(UDN udn);

    void removeAllLocalDevices();

    void removeAllRemoteDevices();

    Device getDevice(UDN udn, boolean rootOnly);

    Collection<LocalDevice> getLocalDevices();

    Collection<RemoteDevice> getRemoteDevices();

    Collection<Device> getDevices();

    Collection<Device> getDevices(DeviceType deviceType);

    Collection<Device> getDevices(ServiceType serviceType);

    void shutdown();
}
