/*
 * Adapts OkHttp to the HttpURLConnection API. connect copies the URL, method and request headers
 * into an OkHttp request and runs it synchronously on a client derived from CLIENT, using this
 * connection's timeouts and redirect flag. It keeps the Response. Each getter that needs response
 * data calls ensureConnected first, so reading a header or the status also sends the request.
 * disconnect cancels the call, closes the response and clears all state, so a later getter
 * connects again. No request body is ever sent, because the request is always built with a null
 * body.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An implementation of {@link HttpURLConnection} that is backed by {@link okhttp3.OkHttpClient}.
 */
public final class OkHttpUrlConnection extends HttpURLConnection {

    /**
     * Shared client; each connection derives its own client from it with its timeouts and redirect settings.
     */
    public static final OkHttpClient CLIENT;
    static {
        // Two specs are allowed: modern TLS without TLS extensions, and cleartext. The second slot
        // is filled only after the SSL setup succeeds.
        ConnectionSpec[] specs = new ConnectionSpec[2];
        specs[0] = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).supportsTlsExtensions(false).build();

        final RequestInterceptor interceptor = new RequestInterceptor();

        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // The first manager is cast to X509TrustManager, which OkHttp's sslSocketFactory needs
            // alongside the socket factory.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            var ssl = sslContext.getSocketFactory();
            specs[1] = ConnectionSpec.CLEARTEXT;

            // The interceptor sits on the shared client, so it also runs for each client derived
            // from it in connect.
            CLIENT = new okhttp3.OkHttpClient.Builder().sslSocketFactory(ssl, trustManager)
                    .connectionSpecs(Arrays.asList(specs))
                    .addInterceptor(interceptor)
                    .build();
        } catch (final GeneralSecurityException e) {
            // If TLS setup fails, class initialization fails, and every later use of the class
            // then throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public Call call;
    public InputStream bodyStream;

    public Response response;

    public OkHttpUrlConnection(final URL url) {
        super(url);
        // Redirects are followed by default. connect passes this flag to both followRedirects and
        // followSslRedirects.
        this.setInstanceFollowRedirects(true);
    }

    /**
     * Lets getters connect lazily. This unsynchronized check is only a shortcut, because connect
     * checks again under its lock.
     */
    public void ensureConnected() throws IOException {
        if (this.connected) {
            return;
        }

        this.connect();
    }

    public InputStream getBodyStream() throws IOException {
        // Needs a completed connect, because response is read directly.
        final ResponseBody body = this.response.body();
        if (body == null) {

            // The built message is discarded and null is returned, so a missing body gives the
            // caller no stream rather than an exception.
            MessageBuilder3.build(this.url, "Response body is empty: ");
            return null;
        }
        // The stream is cached so getInputStream and getErrorStream return the same stream instead
        // of opening the body twice.
        if (this.bodyStream == null) {
            this.bodyStream = body.byteStream();
        }

        return this.bodyStream;
    }

    @Override
    public synchronized void connect()
    throws IOException {
        if (this.connected) {
            return;
        }

        final Request.Builder builder =
                new Request.Builder().url(this.url);

        final Map<String, List<String>> requestProperties =
                this.getRequestProperties();

        for (final Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
            final String key = entry.getKey();
            // Entries with a null key, such as a status line, cannot become OkHttp headers and are
            // skipped. Null values are skipped the same way.
            if (key == null) {
                continue;
            }

            final List<String> values = entry.getValue();
            for (final String value : values) {
                if (value == null) {
                    continue;
                }

                builder.addHeader(key, value);
            }
        }

        // A null body is passed for every method, so no request payload is ever sent.
        builder.method(this.getRequestMethod(), null);

        final Request request =
                builder.build();

        // newBuilder shares the connection pool and dispatcher with CLIENT while applying this
        // connection's settings. A timeout of 0 means no timeout in both APIs.
        this.call =
                CLIENT.newBuilder()
                        .connectTimeout(this.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(this.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .followRedirects(this.getInstanceFollowRedirects())
                        .followSslRedirects(this.getInstanceFollowRedirects())
                        .build()
                        .newCall(request)
        ;

        // execute blocks until the response headers arrive and throws IOException on failure.
        // connected then stays false, so a later call tries again.
        this.response =
                this.call.execute();

        this.connected = true;
    }

    @Override
    public synchronized void disconnect() {
        // Cancel and close run only on what exists, so disconnect works before connect and when
        // called twice.
        if (this.call != null) {
            this.call.cancel();
        }

        if (this.response != null) {
            this.response.close();
        }

        this.bodyStream = null;
        this.response = null;
        this.call = null;

        this.connected = false;
    }

    @Override
    public int getContentLength() {
        final long length = getContentLengthLong();
        // A length above Integer.MAX_VALUE cannot fit in an int, so it is reported as -1, the same
        // value body.contentLength gives for an unknown length.
        if (length > Integer.MAX_VALUE) {
            return -1;
        }

        return (int) length;
    }

    @Override
    public long getContentLengthLong() {
        try {
            this.ensureConnected();
            final ResponseBody body = this.response.body();
            if (body == null) {
                return -1;
            }

            return body.contentLength();
        } catch (final IOException e) {
            return -1;
        }
    }

    @Override
    public String getContentType() {
        return this.getHeaderField("Content-Type");
    }

    @Override
    public InputStream getErrorStream() {
        try {
            this.ensureConnected();
            // Only status 400 or above gives a stream. For example, a 404 returns the body here,
            // while getInputStream throws FileNotFoundException for it.
            if (this.response.code() >= 400) {
                return this.getBodyStream();
            }

            return null;
        } catch (final IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderField(final String name) {
        try {
            this.ensureConnected();
            // A null name asks for the status line, which is built with a fixed HTTP/1.1 prefix
            // whatever protocol was actually used.
            if (name == null) {
                final Response response = this.response;
                return "HTTP/1.1 " + response.code() + " " + response.message();
            }
            return this.response.header(name);
        } catch (final IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        try {
            this.ensureConnected();
            return this.response.headers().toMultimap();
        } catch (final IOException e) {
            return Collections.emptyMap();
        }
    }

    @Override
    public InputStream getInputStream()
    throws IOException {
        this.ensureConnected();
        if (this.response.code() >= 400) {
            throw new FileNotFoundException(this.url.toString());
        }

        return this.getBodyStream();
    }

    @Override
    public int getResponseCode()
    throws IOException {
        this.ensureConnected();
        return this.response.code();
    }

    @Override
    public String getResponseMessage()
    throws IOException {
        this.ensureConnected();
        return this.response.message();
    }

    @Override
    public URL getURL() {
        // After connect, this is the final request's URL, so it shows where redirects led. Before
        // connect, it is the URL passed to the constructor.
        if (this.response != null) {
            return this.response.request().url().url();
        }

        return super.getURL();
    }

    @Override
    public boolean usingProxy() {
        // Always false; any proxy the OkHttp client uses is not reported.
        return false;
    }
}
