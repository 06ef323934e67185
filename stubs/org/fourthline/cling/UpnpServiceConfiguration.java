// Stand-in for Cling UPnP (org.fourthline.cling, not served): the stack's settings.
package org.fourthline.cling;

public interface UpnpServiceConfiguration {
    /** How often local devices are re-announced; 0 lets the stack choose. */
    int getAliveIntervalMillis();
}
