// Stand-in for Cling UPnP (org.fourthline.cling, not served): a device this app offers.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.types.DeviceType;

public class LocalDevice extends Device<DeviceIdentity, LocalDevice, LocalService> {
    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, Icon[] icons,
                       LocalService[] services) throws ValidationException {
        super(identity, type, details, icons, services);
        if (identity == null || identity.getUdn() == null) {
            throw new ValidationException("Device has no UDN");
        }
        if (type == null) {
            throw new ValidationException("Device has no type");
        }
    }
}
