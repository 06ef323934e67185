// Stand-in for Cling UPnP (org.fourthline.cling, not served): a service of a device found on the network.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class RemoteService extends Service<RemoteDevice, RemoteService> {
    @SuppressWarnings("unchecked")
    public RemoteService(ServiceType serviceType, Action[] actions) {
        super(serviceType, actions);
    }
}
