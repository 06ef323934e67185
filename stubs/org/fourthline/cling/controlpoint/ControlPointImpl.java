// Stand-in for Cling UPnP (org.fourthline.cling, not served): control point with no network: a search finds nothing beyond the devices the
// registry already holds, and an action sent to a device reports failure through its callback.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.model.message.header.STAllHeader;
import org.fourthline.cling.model.message.header.UpnpHeader;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ControlPointImpl implements ControlPoint {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    protected final UpnpServiceConfiguration configuration;
    protected final Registry registry;

    public ControlPointImpl(UpnpServiceConfiguration configuration, Registry registry) {
        this.configuration = configuration;
        this.registry = registry;
    }

    @Override
    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public void search() {
        search(new STAllHeader(), 3);
    }

    @Override
    public void search(UpnpHeader searchType) {
        search(searchType, 3);
    }

    @Override
    public void search(UpnpHeader searchType, int mxSeconds) {
        // No network discovery in this build: devices come only from Registry.addDevice.
    }

    @Override
    public Future execute(ActionCallback callback) {
        callback.setControlPoint(this);
        return EXECUTOR.submit(callback);
    }
}
