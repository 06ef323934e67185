// Stand-in for Cling UPnP (org.fourthline.cling, not served): a typed UPnP message header.
package org.fourthline.cling.model.message.header;

public abstract class UpnpHeader<T> {
    protected T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public abstract String getString();
}
