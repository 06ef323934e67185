// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): a service manager for implementations that event through LastChange.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.meta.LocalService;

public class LastChangeAwareServiceManager<T> extends DefaultServiceManager<T> {
    protected final LastChangeParser lastChangeParser;

    public LastChangeAwareServiceManager(LocalService<T> localService, LastChangeParser lastChangeParser) {
        this(localService, null, lastChangeParser);
    }

    public LastChangeAwareServiceManager(LocalService<T> localService, Class<T> serviceClass, LastChangeParser lastChangeParser) {
        super(localService, serviceClass);
        this.lastChangeParser = lastChangeParser;
    }

    public LastChangeParser getLastChangeParser() {
        return lastChangeParser;
    }
}
