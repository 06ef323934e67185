/*
 * Unbinds a service connection while swallowing the exceptions that unbinding raises, such as the
 * IllegalArgumentException thrown when the connection is not registered.
 */
package unnamed;

import android.content.Context;

import java.util.NoSuchElementException;
import android.content.ServiceConnection;

public final class ServiceUnbinder {

    public static volatile ServiceUnbinder instance;
    public static final Object lock = new Object();

    public final void unbindServiceSafely(final Context context, final ServiceConnection serviceConnection) {
        try {
            // Any exception outside the three caught types still propagates to the caller.
            context.unbindService(serviceConnection);
            return;
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        }
        return;
    }
}
