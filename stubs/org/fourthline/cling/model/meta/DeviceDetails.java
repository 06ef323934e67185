// Stand-in for Cling UPnP (org.fourthline.cling, not served): the descriptive details of a device.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    protected final String friendlyName;
    protected final ManufacturerDetails manufacturerDetails;
    protected final ModelDetails modelDetails;

    public DeviceDetails(String friendlyName) {
        this(friendlyName, null, null);
    }

    public DeviceDetails(String friendlyName, ManufacturerDetails manufacturerDetails, ModelDetails modelDetails) {
        this.friendlyName = friendlyName;
        this.manufacturerDetails = manufacturerDetails == null ? new ManufacturerDetails(null) : manufacturerDetails;
        this.modelDetails = modelDetails == null ? new ModelDetails(null, null, null) : modelDetails;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public ManufacturerDetails getManufacturerDetails() {
        return manufacturerDetails;
    }

    public ModelDetails getModelDetails() {
        return modelDetails;
    }
}
