// Stand-in for Cling UPnP (org.fourthline.cling, not served): a device found on the network.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device<DeviceIdentity, RemoteDevice, RemoteService> {
    public RemoteDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, RemoteService[] services)
            throws ValidationException {
        super(identity, type, details, null, services);
        if (identity == null || identity.getUdn() == null) {
            throw new ValidationException("Device has no UDN");
        }
    }
}
