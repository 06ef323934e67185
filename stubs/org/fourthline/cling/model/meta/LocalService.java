// Stand-in for Cling UPnP (org.fourthline.cling, not served): a service this app offers, run by its manager's implementation object.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.ServiceManager;
import org.fourthline.cling.model.types.ServiceType;

public class LocalService<T> extends Service<LocalDevice, LocalService> {
    protected final Class<T> implementationClass;
    protected ServiceManager<T> manager;

    @SuppressWarnings("unchecked")
    public LocalService(ServiceType serviceType, Class<T> implementationClass, Action[] actions) {
        super(serviceType, actions);
        this.implementationClass = implementationClass;
    }

    public Class<T> getImplementationClass() {
        return implementationClass;
    }

    public synchronized ServiceManager<T> getManager() {
        if (manager == null) {
            throw new IllegalStateException("Unmanaged service, no implementation instance available");
        }
        return manager;
    }

    public synchronized void setManager(ServiceManager<T> manager) {
        if (this.manager != null) {
            throw new IllegalStateException("Manager is final");
        }
        this.manager = manager;
    }
}
