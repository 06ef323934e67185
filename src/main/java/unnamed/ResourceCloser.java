/*
 * Releases an object by testing its runtime type in a fixed order: AutoCloseable, ExecutorService,
 * TypedArray, MediaMetadataRetriever, then MediaDrm. The first type that matches decides the
 * action, and an object that matches none is reported as unsupported. The class also serves as a
 * GeckoResult exception listener that hands each failure to the page extractor's d.
 */
package unnamed;

import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.PageExtractionController;

public final class ResourceCloser implements GeckoResult.OnExceptionListener {
    /**
     * Closes or releases the given resource according to its runtime type.
     */
    public static void closeResource(Cursor cursor) {
        if (cursor instanceof AutoCloseable) {
            try {
                ((AutoCloseable) cursor).close();
                return;
            } catch (Throwable t) {
                // Exceptions from close, checked ones included, are rethrown unchanged;
                // rethrowUnchecked never returns normally, and its return type only lets the call
                // sit in a throw statement.
                throw rethrowUnchecked(t);
            }
        }

        if (cursor instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) cursor;
            if (executor == ForkJoinPool.commonPool()) {
                // это общий пул → не закрываем!
                return;
            }

            // A terminated executor needs no action; otherwise shutdown refuses new tasks and the
            // loop waits for the running ones.
            boolean isShutdown = executor.isTerminated();
            if (!isShutdown) {
                executor.shutdown();
                boolean interrupted = false;
                // Waiting repeats in one-day slices until termination; the first interrupt
                // escalates to shutdownNow, later interrupts are ignored, and waiting continues
                // either way.
                while (!isShutdown) {
                    try {
                        isShutdown = executor.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            executor.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Restore interrupted state...
                    Thread.currentThread().interrupt();
                }
            }
            return;
        }

        if (cursor instanceof TypedArray) {
            ((TypedArray) cursor).recycle();
            return;
        }

        if (cursor instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) cursor).release();
            return;
        }

        if ((Object) cursor instanceof MediaDrm) {
            ((MediaDrm) (Object) cursor).release();
            return;
        }

        // This point is reached only when none of the types above matched.
        Asserts.unsupported();
    }

    @Override
    public GeckoResult onException(Throwable throwable) {
        // Returns the GeckoResult that d produces for the throwable.
        return PageExtractionController.SessionPageExtractor.d(throwable);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
