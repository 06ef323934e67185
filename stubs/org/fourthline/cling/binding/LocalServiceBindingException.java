// Stand-in for Cling UPnP (org.fourthline.cling, not served): error reading a local service class.
package org.fourthline.cling.binding;

public class LocalServiceBindingException extends RuntimeException {
    public LocalServiceBindingException(String message) {
        super(message);
    }

    public LocalServiceBindingException(String message, Throwable cause) {
        super(message, cause);
    }
}
