// Stand-in for Cling UPnP (org.fourthline.cling, not served): gives the implementation object behind a local service.
package org.fourthline.cling.model;

import org.fourthline.cling.model.meta.LocalService;

public interface ServiceManager<T> {
    LocalService<T> getService();

    T getImplementation();
}
