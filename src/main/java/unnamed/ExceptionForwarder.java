package unnamed;

import org.mozilla.geckoview.GeckoResult;

public final class ExceptionForwarder implements GeckoResult.OnExceptionListener<Object> {
    public final WebViewCallbacks.ClientDelegate owner;

    public ExceptionForwarder(WebViewCallbacks.ClientDelegate taskOwner) {
        this.owner = taskOwner;
    }

    @Override // org.mozilla.geckoview.GeckoResult.OnExceptionListener
    public final GeckoResult<Object> onException(Throwable th) throws Throwable {
        // Any exception hands the owner no bitmap. The throwable is ignored and no follow-up result
        // is returned.
        this.owner.onCapture(null);
        return null;
    }
}
