package unnamed;

import android.webkit.HttpAuthHandler;

/**
 * Holds the platform HttpAuthHandler behind the HttpAuthRequest type that WebBaseClient
 * receives.
 */
public final class AuthHandlerWrapper implements HttpAuthRequest {
    public final HttpAuthHandler handler;

    public AuthHandlerWrapper(HttpAuthHandler httpAuthHandler) {
        this.handler = httpAuthHandler;
    }
}
