/*
 * Answers image requests in the share page's WebView itself rather than leaving them to the
 * WebView. When a URL's extension contains one of the non-GIF image extensions, it loads the URL
 * with the request's headers through the activity's RequestBuilder. It then waits for the
 * resulting file and returns it as the response, with a MIME type looked up in MediaFormats. Any
 * other URL, or any failure, falls back to the default handling, and no navigation is overridden.
 */
package unnamed;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;

import app.web.FileUtils;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvanex.moduleuser.ui.activitys.ShareActivity;

import java.io.File;
import java.io.FileInputStream;

public final class ShareWebViewClient extends WebViewClient {
    public final ShareActivity activity;

    public ShareWebViewClient(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String mimeType;
        try {
            String uri = webResourceRequest.getUrl().toString();
            String urlExtension = FileUtils.getUrlExtension(uri);
            if (!TextUtils.isEmpty(urlExtension)) {
                for (String extension : MediaFormats.imageExtensionsNoGif) {
                    // Matching is by substring, so an extension that merely contains a listed one
                    // also counts.
                    if (!TextUtils.isEmpty(urlExtension) && urlExtension.contains(extension)) {
                        GlideUrl imageUrl = new GlideUrl(uri, new RequestHeadersSource(webResourceRequest));
                        int i = 0;
                        // Takes the second column of the first mimeTypeMap row whose first column
                        // occurs in the extension.
                        while (true) {
                            String[][] mimeTypes = MediaFormats.mimeTypeMap;
                            // When no MIME entry matches, mimeType stays null and the response has no
                            // MIME type.
                            if (i >= mimeTypes.length) {
                                mimeType = null;
                                break;
                            } else if (urlExtension.contains(mimeTypes[i][0])) {
                                mimeType = mimeTypes[i][1];
                                break;
                            } else {
                                i++;
                            }
                        }
                        RequestBuilder imageRequestBuilder = this.activity.requestBuilder;
                        imageRequestBuilder = imageRequestBuilder.load(imageUrl);
                        // submit().get() blocks the calling thread until the request finishes,
                        // then the resulting File is streamed back as the response body with utf-8
                        // encoding.
                        return new WebResourceResponse(mimeType, "utf-8", new FileInputStream((File) imageRequestBuilder.submit().get()));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached for non-image URLs and whenever any step above throws, since the exception is
        // swallowed.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Returning false lets the WebView load every navigation itself.
        return false;
    }
}
