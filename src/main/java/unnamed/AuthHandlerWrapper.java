package unnamed;

import android.webkit.HttpAuthHandler;

/**
 * Holds the platform HttpAuthHandler behind the HttpAuthHandlerProxy type that WebBaseClient
 * receives.
 */
public final class AuthHandlerWrapper implements HttpAuthHandlerProxy {
    public final HttpAuthHandler handler;

    public AuthHandlerWrapper(HttpAuthHandler httpAuthHandler) {
        this.handler = httpAuthHandler;
    }
}
