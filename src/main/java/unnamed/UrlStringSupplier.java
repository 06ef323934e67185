/*
 * Returns, on every invoke, the result of the static URLStringUtils.a call.
 */
package unnamed;

import mozilla.components.support.ktx.util.URLStringUtils;

public final class UrlStringSupplier implements ResultProvider {
    @Override
    public final Object invoke() {
        return URLStringUtils.a();
    }
}
