package unnamed;

import org.mozilla.geckoview.GeckoResult;

/**
 * Hands the request JSON of a page's WebAuthn call back to the page, through the GeckoResult the
 * page is waiting on.
 */
public final class ResultCallback3 {
    public final GeckoResult result;

    public ResultCallback3(GeckoResult result) {
        this.result = result;
    }

    public final void onResult(String json) {
        this.result.complete(json);
    }
}
