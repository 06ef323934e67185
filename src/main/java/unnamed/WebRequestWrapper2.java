package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.norvanex.modulewebbase.WebBaseClient;

import java.util.Map;

/** Wraps a request and adds the "requestmo" header carrying the request method. */
public final class WebRequestWrapper2 implements WebResourceRequest {
    public final Uri url;
    public final WebBaseClient owner;
    public final WebRequestInfo request;

    public WebRequestWrapper2(final WebBaseClient owner, final Uri url, final WebRequestInfo req) {
        this.owner = owner;
        this.url = url;
        this.request = req;
    }

    @Override
    public final String getMethod() { return request.getMethod(); }

    @Override
    public final Map<String, String> getRequestHeaders() {
        Map<String, String> headers = request.getRequestHeaders();
        // The extra header goes into a copy, so the wrapped request's map stays as it is.
        Map<String, String> base = WebBaseClient.copyToLinkedHashMap(headers);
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
