/*
 * ResultProvider that returns the value of ThreadUtils.a on each call.
 */
package unnamed;

import mozilla.components.support.utils.ThreadUtils;

public final class ThreadUtilsGetter implements ResultProvider {
    @Override
    public final Object invoke() {
        return ThreadUtils.a();
    }
}
