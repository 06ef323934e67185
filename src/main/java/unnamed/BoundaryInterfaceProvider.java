/*
 * Interface exposing the boundary interfaces for drop data, the proxy controller, statics and the
 * webkit-to-compat converter, plus the supported feature names.
 */
package unnamed;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface BoundaryInterfaceProvider {
    DropDataContentProviderBoundaryInterface getDropDataProvider();

    ProxyControllerBoundaryInterface getProxyController();

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    /**
     * Each element is one feature name.
     */
    String[] getSupportedFeatures();
}
