// Stand-in for Cling UPnP (org.fourthline.cling, not served): the UPnP stack: a registry and a control point, no network.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface UpnpService {
    UpnpServiceConfiguration getConfiguration();

    ControlPoint getControlPoint();

    Registry getRegistry();

    void shutdown();
}
