/*
 * Failure handler for an extension install; it returns null for every exception, so no follow-up
 * step runs.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;

public final class InstallErrorListener implements GeckoResult.OnExceptionListener<Object> {
    @Override
    public final GeckoResult<Object> onException(Throwable data) throws Throwable {
        return null;
    }
}
