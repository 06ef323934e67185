// Stand-in for GeckoView (the page engine, not rebuilt): GeckoWebExecutor, the engine's fetch API.
// Requests are handed on to OkHttp.
package org.mozilla.geckoview;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GeckoWebExecutor {
    public static final int FETCH_FLAGS_NONE = 0;
    public static final int FETCH_FLAGS_ANONYMOUS = 1;
    public static final int FETCH_FLAGS_NO_REDIRECTS = 2;

    private static OkHttpClient sClient;
    private final GeckoRuntime mRuntime;

    public GeckoWebExecutor(final GeckoRuntime runtime) {
        mRuntime = runtime;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public GeckoResult<WebResponse> fetch(final WebRequest request) {
        return fetch(request, FETCH_FLAGS_NONE);
    }

    public GeckoResult<WebResponse> fetch(final WebRequest request, final int flags) {
        final GeckoResult<WebResponse> result = new GeckoResult<>();
        final Request.Builder builder;
        try {
            builder = new Request.Builder().url(request.uri);
        } catch (IllegalArgumentException e) {
            result.completeExceptionally(new WebRequestError(WebRequestError.ERROR_MALFORMED_URI,
                    WebRequestError.ERROR_CATEGORY_URI));
            return result;
        }
        for (final Map.Entry<String, String> h : request.headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (request.referrer != null) {
            builder.header("Referer", request.referrer);
        }
        RequestBody body = null;
        if (request.body != null) {
            final byte[] bytes = new byte[request.body.remaining()];
            request.body.duplicate().get(bytes);
            final String type = request.headers.get("Content-Type");
            body = RequestBody.create(bytes, type != null ? MediaType.parse(type) : null);
        }
        builder.method(request.method, body);
        final OkHttpClient client = (flags & FETCH_FLAGS_NO_REDIRECTS) != 0
                ? client().newBuilder().followRedirects(false).followSslRedirects(false).build() : client();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                result.completeExceptionally(toError(e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER); // as the engine's
                for (final String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                result.complete(new WebResponse(response.request().url().toString(), headers, response.code(),
                        response.priorResponse() != null, response.body() != null ? response.body().byteStream() : null));
            }
        });
        return result;
    }

    private static WebRequestError toError(final IOException e) {
        if (e instanceof UnknownHostException) {
            return new WebRequestError(WebRequestError.ERROR_UNKNOWN_HOST, WebRequestError.ERROR_CATEGORY_URI);
        }
        if (e instanceof SocketTimeoutException) {
            return new WebRequestError(WebRequestError.ERROR_NET_TIMEOUT, WebRequestError.ERROR_CATEGORY_NETWORK);
        }
        if (e instanceof ConnectException) {
            return new WebRequestError(WebRequestError.ERROR_CONNECTION_REFUSED, WebRequestError.ERROR_CATEGORY_NETWORK);
        }
        if (e instanceof SSLException) {
            return new WebRequestError(WebRequestError.ERROR_SECURITY_SSL, WebRequestError.ERROR_CATEGORY_SECURITY);
        }
        return new WebRequestError(WebRequestError.ERROR_NET_INTERRUPT, WebRequestError.ERROR_CATEGORY_NETWORK);
    }
}
