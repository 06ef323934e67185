/*
 * Serves both as a GeckoResult exception mapper that delegates to IPProtectionController.a and as
 * a listener event whose invoke only casts and null-checks a PlayerEventListener.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.IPProtectionController;

public final class GeckoErrorMapper implements ListenerSet.Event, GeckoResult.OnExceptionMapper {
    public static void throwWithDetails(String msg, Object o1, Object o2, Throwable cause) {
        // The message joins msg, both objects and the cause with no separators.
        String details = new StringBuilder(msg).append(o1).append(o2).append(cause).toString();
        throw new RuntimeException(details, cause);
    }

    @Override
    public Throwable onException(Throwable t) {
        return IPProtectionController.a(t);
    }

    @Override
    public void invoke(Object it) {
        ((PlayerEventListener) it).getClass();
    }
}
