// Stand-in for Cling UPnP (org.fourthline.cling, not served): a device or service model that is not valid.
package org.fourthline.cling.model;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
