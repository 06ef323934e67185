// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the ConnectionManager service; this build makes no connections.
package org.fourthline.cling.support.connectionmanager;

public class ConnectionManagerService {
    public ConnectionManagerService() {
    }
}
