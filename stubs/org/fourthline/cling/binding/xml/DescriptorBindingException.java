// Stand-in for Cling UPnP (org.fourthline.cling, not served): error reading or writing a device descriptor.
package org.fourthline.cling.binding.xml;

public class DescriptorBindingException extends Exception {
    public DescriptorBindingException(String message) {
        super(message);
    }

    public DescriptorBindingException(String message, Throwable cause) {
        super(message, cause);
    }
}
