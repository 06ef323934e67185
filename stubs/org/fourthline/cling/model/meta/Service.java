// Stand-in for Cling UPnP (org.fourthline.cling, not served): a service of a device: its type and actions.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Service<D extends Device, S extends Service> {
    protected final ServiceType serviceType;
    protected final Map<String, Action<S>> actions = new LinkedHashMap<>();
    protected D device;

    protected Service(ServiceType serviceType, Action<S>[] actions) {
        this.serviceType = serviceType;
        if (actions != null) {
            for (Action<S> action : actions) {
                action.setService((S) this);
                this.actions.put(action.getName(), action);
            }
        }
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public D getDevice() {
        return device;
    }

    void setDevice(D device) {
        this.device = device;
    }

    public Action<S> getAction(String name) {
        return actions.get(name);
    }

    public Action<S>[] getActions() {
        return actions.values().toArray(new Action[0]);
    }

    public boolean hasActions() {
        return !actions.isEmpty();
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + serviceType;
    }
}
