// Stand-in for Cling UPnP (org.fourthline.cling, not served): an icon of a device.
package org.fourthline.cling.model.meta;

public class Icon {
    protected final String mimeType;
    protected final int width;
    protected final int height;

    public Icon(String mimeType, int width, int height) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
