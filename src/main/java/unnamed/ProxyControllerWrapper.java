/*
 * Extends ProxyControllerBase with a public, mutable field holding a Chromium support-library
 * proxy controller boundary.
 */
package unnamed;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

public final class ProxyControllerWrapper extends ProxyControllerBase {

    public ProxyControllerBoundaryInterface proxyController;
}
