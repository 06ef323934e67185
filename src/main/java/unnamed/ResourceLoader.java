/*
 * Opens a resource by URI with options, either synchronously or asynchronously with a listener,
 * and exposes an error through getError.
 */
package unnamed;

public interface ResourceLoader extends ResourceCallback {

    ResourceResult openResource(String uri, RequestOptions options, boolean async, RequestListener listener);

    Exception getError();
}
