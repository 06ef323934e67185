// Stand-in for Cling UPnP (org.fourthline.cling, not served): a UPnP device: identity, type, details and services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    protected final DI identity;
    protected final DeviceType type;
    protected final DeviceDetails details;
    protected final Icon[] icons;
    protected final S[] services;

    protected Device(DI identity, DeviceType type, DeviceDetails details, Icon[] icons, S[] services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.icons = icons == null ? new Icon[0] : icons;
        this.services = services;
        if (services != null) {
            for (S service : services) {
                service.setDevice(this);
            }
        }
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Icon[] getIcons() {
        return icons;
    }

    public S[] getServices() {
        return services;
    }

    public boolean hasServices() {
        return services != null && services.length > 0;
    }

    public S findService(ServiceType serviceType) {
        if (services != null) {
            for (S service : services) {
                if (service.getServiceType().implementsVersion(serviceType)) {
                    return service;
                }
            }
        }
        return null;
    }

    public String getDisplayString() {
        return details != null && details.getFriendlyName() != null ? details.getFriendlyName() : type.getDisplayString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return identity.equals(((Device) o).identity);
    }

    @Override
    public int hashCode() {
        return identity.hashCode();
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") Identity: " + identity + ", Type: " + type;
    }
}
