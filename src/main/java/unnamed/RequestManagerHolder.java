/*
 * Process-wide holder that lazily creates one ContextHolder on first request and hands the same
 * instance to every later caller.
 */
package unnamed;

import android.content.Context;

public final class RequestManagerHolder {
    public static final RequestManagerHolder INSTANCE;
    public ContextHolder requestManager;

    static {
        RequestManagerHolder requestManagerHolder = new RequestManagerHolder();
        requestManagerHolder.requestManager = null;
        INSTANCE = requestManagerHolder;
    }

    public static ContextHolder getRequestManager(Context context) {
        ContextHolder requestManager2;
        RequestManagerHolder requestManagerHolder = INSTANCE;
        // Creation and read happen under INSTANCE's lock, so concurrent first calls build only one
        // ContextHolder; contexts passed by later callers are ignored.
        synchronized (requestManagerHolder) {
            if (requestManagerHolder.requestManager == null) {
                // The application context is kept when there is one, and the caller's own context
                // is used only if it is null.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                requestManagerHolder.requestManager = new ContextHolder(context);
            }
            requestManager2 = requestManagerHolder.requestManager;
        }
        return requestManager2;
    }
}
