package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.norvanex.modulewebbase.WebClientHelper;

import java.util.Map;

/** Wraps a request and adds the "requestmo" header carrying the request method. */
public final class WebRequestWrapper2 implements WebResourceRequest {
    public final Uri url;
    public final WebClientHelper owner;
    public final WebRequestInfo request;

    public WebRequestWrapper2(final WebClientHelper owner, final Uri url, final WebRequestInfo req) {
        this.owner = owner;
        this.url = url;
        this.request = req;
    }

    @Override
    public final String getMethod() { return request.getMethod(); }

    @Override
    public final Map<String, String> getRequestHeaders() {
        Map<String, String> headers = request.getRequestHeaders();
        // The helper's returned map receives the extra header, so it must be mutable.
        Map<String, String> base = WebClientHelper.access$200(owner, headers);
        // Added only for a non-empty method, e.g. "POST" gives requestmo: POST.
        if (!TextUtils.isEmpty(request.getMethod()))
            base.put("requestmo", request.getMethod());
        return base;
    }

    /**
     * Returns the URL given at construction, which may differ from the wrapped request's.
     */
    @Override
    public final Uri getUrl() { return url; }

    @Override
    public final boolean hasGesture() { return request.hasGesture(); }

    @Override
    public final boolean isForMainFrame() { return request.isForMainFrame(); }

    @Override
    public final boolean isRedirect() { return request.isRedirect(); }
}
