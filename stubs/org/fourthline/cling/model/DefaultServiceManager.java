// Stand-in for Cling UPnP (org.fourthline.cling, not served): creates the implementation of a local service once, on first use.
package org.fourthline.cling.model;

import org.fourthline.cling.model.meta.LocalService;

public class DefaultServiceManager<T> implements ServiceManager<T> {
    protected final LocalService<T> service;
    protected final Class<T> serviceClass;
    protected T serviceImpl;

    public DefaultServiceManager(LocalService<T> service, Class<T> serviceClass) {
        this.service = service;
        this.serviceClass = serviceClass;
    }

    protected DefaultServiceManager(LocalService<T> service) {
        this(service, null);
    }

    @Override
    public LocalService<T> getService() {
        return service;
    }

    @Override
    public synchronized T getImplementation() {
        if (serviceImpl == null) {
            try {
                serviceImpl = createServiceInstance();
            } catch (Exception e) {
                throw new RuntimeException("Could not create service instance: " + e, e);
            }
        }
        return serviceImpl;
    }

    protected T createServiceInstance() throws Exception {
        if (serviceClass == null) {
            throw new IllegalStateException("No service class, override createServiceInstance()");
        }
        return serviceClass.getDeclaredConstructor().newInstance();
    }
}
