/*
 * Fetches source.uri at once through source.fetch and wraps the result in a future that is already
 * complete; obj is not read.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import com.google.common.util.concurrent.ListenableFuture;

public final class UriFutureCallable implements zq9 {
    public final ClientResponse source;

    public UriFutureCallable(final ClientResponse source) {
        this.source = source;
    }

    @Override
    public final ListenableFuture call(final Object obj) throws IOException, ExecutionException {
        // A null uri fails at checkNotNull, and errors from fetch are thrown by call itself
        // instead of being held in the future.
        return FutureTransforms.immediateFuture(this.source.fetch((Uri) FutureTransforms.checkNotNull(this.source.uri)));
    }
}
