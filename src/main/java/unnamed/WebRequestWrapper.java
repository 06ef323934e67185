/*
 * Adapts an android.webkit.WebResourceRequest to the WebRequestInfo interface by forwarding each
 * getter to the wrapped request.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.norvanex.modulefunc.activitys.PermissionsActivity;

import java.util.Map;

public final class WebRequestWrapper implements WebRequestInfo {
    /**
     * Held as Object; each getter casts it to WebResourceRequest, so any other object makes that
     * getter throw ClassCastException.
     */
    public final Object request;

    public WebRequestWrapper(Object request) {
        this.request = request;
    }

    public WebRequestWrapper(PermissionsActivity permissionsActivity) {
        this.request = permissionsActivity.getApplicationContext();
    }

    @Override
    public String getMethod() {
        return ((WebResourceRequest) this.request).getMethod();
    }

    @Override
    public Map getRequestHeaders() {
        // The header map is whatever the wrapped request returns; no copy or filtering happens
        // here.
        return ((WebResourceRequest) this.request).getRequestHeaders();
    }

    @Override
    public Uri getUrl() {
        return ((WebResourceRequest) this.request).getUrl();
    }

    @Override
    public boolean hasGesture() {
        return ((WebResourceRequest) this.request).hasGesture();
    }

    @Override
    public boolean isForMainFrame() {
        return ((WebResourceRequest) this.request).isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return ((WebResourceRequest) this.request).isRedirect();
    }
}
