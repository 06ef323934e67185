// Stand-in for Cling UPnP (org.fourthline.cling, not served): the maker of a device.
package org.fourthline.cling.model.meta;

public class ManufacturerDetails {
    protected final String manufacturer;

    public ManufacturerDetails(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
