// Stand-in for Cling UPnP (org.fourthline.cling, not served): the control point that searches and runs actions.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.model.message.header.UpnpHeader;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.Future;

public interface ControlPoint {
    UpnpServiceConfiguration getConfiguration();

    Registry getRegistry();

    void search();

    void search(UpnpHeader searchType);

    void search(UpnpHeader searchType, int mxSeconds);

    Future execute(ActionCallback callback);
}
