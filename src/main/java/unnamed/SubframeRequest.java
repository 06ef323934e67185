/*
 * Adapts a GeckoView LoadRequest to WebRequestInfo for subframe loads: the URL is parsed from
 * request.uri and the redirect flag comes from the request, while isForMainFrame and hasGesture
 * are always false and method and headers are null.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

import org.mozilla.geckoview.GeckoSession;

public final class SubframeRequest implements WebRequestInfo {
    public final GeckoSession.NavigationDelegate.LoadRequest request;

    public SubframeRequest(GeckoSession.NavigationDelegate.LoadRequest request) {
        this.request = request;
    }

    @Override
    public String getMethod() {
        return null;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public Uri getUrl() {
        return Uri.parse(this.request.uri);
    }

    @Override
    public boolean isForMainFrame() {
        return false;
    }

    @Override
    public boolean isRedirect() {
        return this.request.isRedirect;
    }

    @Override
    public boolean hasGesture() {
        return false;
    }

}
