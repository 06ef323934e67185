/*
 * Lazily supplies a single-thread scheduled executor built with StableThreadFactory. The executor
 * is wrapped in ListeningSchedulerDecorator unless it already is a ListeningScheduler. Static
 * helpers map credential exceptions to new ones carrying a DomError and context text, and test
 * strings for null or empty.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import androidx.credentials.exceptions.domerrors.DomError;

public final class SchedulerSupplier implements LazyProvider {
    public static final SchedulerSupplier INSTANCE = new SchedulerSupplier();

    public static final ThreadFactoryHolder threadFactory = new ThreadFactoryHolder(0);

    /**
     * Returns a new exception of the same kind, request or response. Any other exception,
     * including null, makes it throw UnhandledCredentialException instead.
     */
    public static Exception wrapException(DomError error, String detailContext, Exception ex) throws UnhandledCredentialException {
        if (ex instanceof CredentialRequestException) {
            return new CredentialRequestException(error, detailContext);
        } else {
            if (ex instanceof CredentialResponseException) {
                return new CredentialResponseException(error, detailContext);
            }

            throw new UnhandledCredentialException();
        }

    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    @Override
    public Object get() {
        // touches SchedulerDefaults so its static state is initialized
        Object defaults = SchedulerDefaults.DEFAULT;

        ScheduledExecutorService backgroundService = Executors.newSingleThreadScheduledExecutor(StableThreadFactory.INSTANCE);

        if (backgroundService instanceof ListeningScheduler) {
            return (ListeningScheduler) backgroundService;
        } else {
            return new ListeningSchedulerDecorator(backgroundService);
        }
    }
}
