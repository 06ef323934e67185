// Stand-in for Cling UPnP (org.fourthline.cling, not served): a device type urn:NAMESPACE:device:TYPE:VERSION.
package org.fourthline.cling.model.types;

public class DeviceType {
    protected final String namespace;
    protected final String type;
    protected final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getDisplayString() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceType)) {
            return false;
        }
        DeviceType other = (DeviceType) o;
        return version == other.version && namespace.equals(other.namespace) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
