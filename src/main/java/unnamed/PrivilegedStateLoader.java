/*
 * Wraps StateLoader.load as a privileged action for AccessController.doPrivileged, with INSTANCE
 * as a shared instance.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

public final class PrivilegedStateLoader implements PrivilegedExceptionAction {
    public static final PrivilegedStateLoader INSTANCE = new PrivilegedStateLoader();

    @Override
    public final Object run() throws Exception {
        return StateLoader.load();
    }
}
