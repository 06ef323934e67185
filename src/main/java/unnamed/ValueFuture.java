/*
 * ListenableFuture subtype that adds no methods of its own.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface ValueFuture<V> extends ListenableFuture<V> {
}
