/*
 * When GeckoView fails to install the update from its URL, passes the unchanged builder, index and
 * list back to ExtensionManager.checkUpdates and returns null so the chained result completes
 * without a value.
 */
package app.autofill;

import org.mozilla.geckoview.GeckoResult;

class OnUpdateExceptionListener implements GeckoResult.OnExceptionListener<Object> {
    final DownloadRunnable downloadRunnable;
    OnUpdateExceptionListener(final DownloadRunnable downloadRunnable) {
        this.downloadRunnable = downloadRunnable;
    }
    @Override
    public GeckoResult<Object> onException(Throwable error) throws Throwable {
        UpdateCallback state = downloadRunnable.callback;
        ExtensionManager.checkUpdates(state.index, state.builder, state.list, state.activity);
        return null;
    }
}
