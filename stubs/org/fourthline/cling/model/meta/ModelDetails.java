// Stand-in for Cling UPnP (org.fourthline.cling, not served): the model of a device.
package org.fourthline.cling.model.meta;

public class ModelDetails {
    protected final String modelName;
    protected final String modelDescription;
    protected final String modelNumber;

    public ModelDetails(String modelName, String modelDescription, String modelNumber) {
        this.modelName = modelName;
        this.modelDescription = modelDescription;
        this.modelNumber = modelNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public String getModelNumber() {
        return modelNumber;
    }
}
