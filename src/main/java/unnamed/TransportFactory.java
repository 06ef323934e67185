/*
 * Abstract factory whose create builds a ClientResponse from a ProtoDataStoreConfig, a key, an
 * Executor and a ClientCallback.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class TransportFactory {
    public abstract ClientResponse create(ProtoDataStoreConfig config, String key, Executor e, ClientCallback cb);
}
