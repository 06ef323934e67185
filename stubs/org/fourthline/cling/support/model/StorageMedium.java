// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): where the media of a transport is stored.
package org.fourthline.cling.support.model;

public enum StorageMedium {
    UNKNOWN, NETWORK, NONE, NOT_IMPLEMENTED
}
