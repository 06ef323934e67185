/*
 * Contract for three asynchronous lookups, each returning an untyped ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface DataSourceProvider {

    ListenableFuture getPrimaryData();

    ListenableFuture getSecondaryData();

    ListenableFuture getFallbackData();
}
