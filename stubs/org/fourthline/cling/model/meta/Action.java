// Stand-in for Cling UPnP (org.fourthline.cling, not served): an action a service offers, by name.
package org.fourthline.cling.model.meta;

public class Action<S extends Service> {
    protected final String name;
    protected S service;

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public S getService() {
        return service;
    }

    void setService(S service) {
        this.service = service;
    }
}
