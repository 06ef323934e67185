/*
 * A GeckoView exception listener that, when the watched result fails, loads the dialog's fallback
 * icon and returns null as its chained result.
 */
package unnamed;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.GeckoResult;

public final class GeckoExceptionHandler implements GeckoResult.OnExceptionListener<Object> {
    public final ExtensionDetailDialog dialog;

    public GeckoExceptionHandler(final ExtensionDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final GeckoResult<Object> onException(Throwable throwable) throws Throwable {
        // Posting to the icon view runs loadFallbackIcon on the UI thread, not on the thread that
        // delivers the exception.
        dialog.iconView.post(new Runnable() {
            @Override
            public final void run() {
                dialog.loadFallbackIcon();
            }
        });
        return null;
    }
}
