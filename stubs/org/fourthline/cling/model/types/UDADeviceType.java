// Stand-in for Cling UPnP (org.fourthline.cling, not served): a device type in the schemas-upnp-org namespace.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public static final String DEFAULT_NAMESPACE = "schemas-upnp-org";

    public UDADeviceType(String type) {
        this(type, 1);
    }

    public UDADeviceType(String type, int version) {
        super(DEFAULT_NAMESPACE, type, version);
    }
}
