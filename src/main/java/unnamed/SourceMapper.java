/*
 * Implements a Guava AsyncFunction that ignores its Void input, takes the registry from the
 * source's installApi, and returns the future from registering a Callback2 built from the source
 * and listener.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;

public final class SourceMapper implements AsyncFunction {
    public final Source2 source;

    public final Listener2 listener;

    public SourceMapper(Source2 source, Listener2 listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final ListenableFuture apply(Object task) {
        // The input must be null or a Void, otherwise this cast throws.
        Void unused = (Void) task;

        Source2 host = this.source;
        GapiRegistry registry = (GapiRegistry) host.installApi.get();

        return registry.registerListener(new Callback2(host,listener));
    }

}
