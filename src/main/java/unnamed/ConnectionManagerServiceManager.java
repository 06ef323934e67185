/*
 * Cling service manager for the given LocalService and class. Each createServiceInstance call
 * returns a new ConnectionManagerService from Cling's support library.
 */
package unnamed;

import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.support.connectionmanager.ConnectionManagerService;

public final class ConnectionManagerServiceManager extends DefaultServiceManager {
    @Override
    public final Object createServiceInstance() throws Exception {
        return new ConnectionManagerService();
    }

    public ConnectionManagerServiceManager(LocalService localService, Class cls) {
        super(localService, cls);
    }
}
