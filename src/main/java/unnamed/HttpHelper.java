/*
 * Fetches HTTP resources through shared OkHttp clients and, separately, through HttpURLConnection.
 * fetchWithRedirects picks a client by host: hosts containing an underscore use the client built
 * with cleartext allowed. It follows 301 and 302 itself by recursion and keeps the body text only
 * when the first line marks an m3u8 playlist. The four clients are built once at class load. Two
 * base clients have redirects disabled. Two copies have redirects on and an interceptor that
 * decompresses gzip bodies and relabels image-typed MPEG-TS packets; RoutingCallFactory picks
 * between these by host. openConnection and readConnectionBody form a separate pair: open with the
 * default headers, then read and disconnect.
 */
package unnamed;


import security.log.Logger2;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.ConnectionSpec;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public final class HttpHelper {

    /**
     * The body is empty unless the response was a playlist. url is the URL of the request that
     * produced this result, which after redirects is the last hop.
     */
    public final static class FetchResult {
        public AbstractMap headers;
        public String body;
        public String url;
    }

    /**
     * Shared mutable map that openConnection sends as request headers; the static block seeds the
     * User-Agent.
     */
    public final static HashMap defaultHeaders = new HashMap();

    static {
        defaultHeaders.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
    }

    /**
     * maxRedirects counts hops already taken and goes up by one per recursion. Started at 0, four
     * redirects are followed, and a fifth redirect returns a result with the current URL, empty
     * headers and a null body. Every exception is caught and turned into a null return, so callers
     * get null on failure instead of an IOException.
     */
    public static FetchResult fetchWithRedirects(String pUrl, Map<String, String> headers, int maxRedirects, boolean readBody) throws IOException {
        try {
            Request.Builder reqb = new Request.Builder().url(pUrl).get();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()){
                    reqb.header(entry.getKey(), entry.getValue());
                }
            }
            Request req = reqb.build();
            // The underscore test is the same rule that RoutingCallFactory and the image check in
            // the interceptor use.
            OkHttpClient client = (req.url().host().indexOf('_') >= 0) ? cleartextClient : secureClient;
            try (Response resp = client.newCall(req).execute()) {
                Headers h = resp.headers();
                // Case-insensitive keys let lookups such as content-type find the server's
                // Content-Type. They also make the put below replace it whatever case the server
                // used.
                TreeMap<String, List<String>> hdrs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : h.names()) {
                    hdrs.put(name, h.values(name));
                }
                int code = resp.code();
                StringBuilder bodyBuilder = new StringBuilder();

                ResponseBody rb = resp.body();
                if (readBody && rb != null) {
                    // contentLength is -1 when the length is unknown, so such bodies are still
                    // read. Only a known length at or above the limit skips reading.
                    if (rb.contentLength() < 12162590L) {
                        try {
                            InputStream inputStream = decodeBody(resp);
                            InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF-8");
                            try (BufferedReader reader = new BufferedReader(streamReader)) {
                                // 读取m3u8播放列表文件
                                String line = reader.readLine();
                                // Only the first line is tested. If it is not a playlist header,
                                // the rest is never read and the body stays empty; if it is,
                                // Content-Type is replaced with the playlist type.
                                if (!TextUtils.isEmpty(line) && line.contains("#EXTM3U")) {
                                    List<String> l = new ArrayList<>();
                                    l.add("application/mpegurl");
                                    hdrs.put("Content-Type",l);
                                    bodyBuilder.append(line);
                                    bodyBuilder.append("\n");
                                    while ((line = reader.readLine()) != null) {
                                        bodyBuilder.append(line);
                                        bodyBuilder.append("\n");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The rethrow is caught by the outer handler, so a read failure makes
                            // the whole call return null.
                            throw e;
                        }
                    }
                }

                // The clients chosen above do not follow redirects, so 301 and 302 are handled
                // here. Other 3xx codes come back as ordinary results.
                if (code == 302 || code == 301) {
                    if (maxRedirects >= 4) {
                        FetchResult result = new FetchResult();
                        result.url = pUrl;
                        result.headers = new HashMap();
                        return result;
                    }

                    HttpUrl locUrl = null;
                    String loc = resp.header("Location");
                    if (loc != null) {
                        // Resolving against the request URL lets a relative Location work. resolve
                        // yields null for an unparseable value, which leads to the null return
                        // below.
                        locUrl = resp.request().url().resolve(loc);
                    }
                    if (locUrl != null) {
                        String nextUrl = locUrl.toString();
                        resp.close(); // 关闭之前的 Response
                        // Passing the same headers and readBody keeps every hop consistent with
                        // the first request.
                        return fetchWithRedirects(nextUrl, headers, maxRedirects + 1, readBody);
                    }
                    return null;
                }

                FetchResult result = new FetchResult();
                result.url = pUrl;
                result.headers = hdrs;
                result.body = bodyBuilder.toString();
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static volatile boolean debugEnabled; // 开启以进行调试
    public static final class TraceEventListener extends EventListener {
        public static final class ConditionalEventListenerFactory implements EventListener.Factory {
            /**
             * debugEnabled is read each time a call is created, so changing it affects only calls
             * created afterwards. While it is off, every call shares the one no-op listener.
             */
            @Override public EventListener create(Call call) {
                if (!debugEnabled) return noopListener;
                long requestId = requestCounter.incrementAndGet();
                return new TraceEventListener();
            }
        }

        @Override public void callStart(Call call) {
            long stamp = System.nanoTime();
            String method = call.request().method();
            String path = cacheKey(call.request().url());
            String range = call.request().header("Range");
            String enc = call.request().header("Accept-Encoding");


        }
        @Override public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            String addresses = Objects.toString(inetAddressList);

        }
        @Override public void connectionAcquired(Call call, Connection connection) {
            String protocol = Objects.toString(connection.protocol());
            String address = Objects.toString(connection.route().socketAddress());
        }
        @Override public void responseHeadersEnd(Call call, Response response) {
            int code = response.code();
            String ct = response.header("Content-Type");
            String ce = response.header("Content-Encoding");
            String cl = response.header("Content-Length");
            String cr = response.header("Content-Range");
            String path = cacheKey(response.request().url());
        }
        @Override public void responseBodyEnd(Call call, long bytesRead) {

        }
        @Override public void callEnd(Call call) {
            long stamp = System.nanoTime();
        }
        @Override public void callFailed(Call call, IOException ioe) {
            long stamp = System.nanoTime();
            String path = cacheKey(call.request().url());
        }
    }

    public static final class EmptyEventListener extends EventListener {}
    /**
     * One listener with no overrides, shared by every call made while debugging is off.
     */
    public static final EmptyEventListener noopListener = new EmptyEventListener();
    /**
     * Goes up once for each call created while debugEnabled is true.
     */
    public static final AtomicLong requestCounter = new AtomicLong();

    @SuppressWarnings("HostnameVerifier")
    public static final class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override public boolean verify(String hostname, SSLSession session) { return true; }
    }

    public static final AllowAllHostnameVerifier allHosts = new AllowAllHostnameVerifier();
    // ===========================
    // 按主机名选择客户端
    // ===========================

    public static final class RoutingCallFactory implements Call.Factory {
        /**
         * The host rule matches fetchWithRedirects, but these clients follow redirects and run the
         * media interceptor.
         */
        @Override public Call newCall(Request request) {
            OkHttpClient base =
                    (request.url().host().indexOf('_') >= 0) ? cleartextRedirectClient : secureRedirectClient;
            return base.newCall(request);
        }
    }

    /**
     * Modern TLS with TLS extensions turned off; only the client that allows cleartext uses it,
     * paired with the CLEARTEXT spec.
     */
    public static final ConnectionSpec tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .supportsTlsExtensions(false)
            .build();

    /**
     * Loads the platform's default trust store by initialising the factory with a null KeyStore
     * and takes its first trust manager as the X509 one. Any GeneralSecurityException is rethrown
     * as ExceptionInInitializerError because this runs from static field initialisers, so a
     * failure stops the class from loading.
     */
    public static OkHttpClient createClient(boolean allowCleartext) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((java.security.KeyStore) null);
            final X509TrustManager trustMgr = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[] { trustMgr }, new java.security.SecureRandom());

            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder()
                            // Use the platform trust store for SSL traffic.
                            .sslSocketFactory(sc.getSocketFactory(), trustMgr)
                            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                            // Basic timeouts: fail fast if the origin doesn't respond.
                            .connectTimeout(13, TimeUnit.SECONDS)
                            .readTimeout(13, TimeUnit.SECONDS)
                            .eventListenerFactory(new TraceEventListener.ConditionalEventListenerFactory())
                            // disable redirectes
                            .followRedirects(false)    // 关闭 HTTP 重定向跟随
                            .followSslRedirects(false); // 禁止 HTTPS 重定向

            // When this is false, OkHttp's default connection specs stay in place.
            if (allowCleartext) {
                // 使用不带 TLS 扩展的规范，并允许 CLEARTEXT
                builder.connectionSpecs(Arrays.asList(tlsSpec, ConnectionSpec.CLEARTEXT));
            }
            return builder.build();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }


    /**
     * Static fields initialise in textual order, so tlsSpec and noopListener above are already set
     * here. Both base clients also exist before the static block below copies them.
     */
    public static final OkHttpClient secureClient
            = createClient(/*allowCleartext=*/false);

    public static final OkHttpClient cleartextClient
            = createClient(/*allowCleartext=*/true);

    public static final OkHttpClient secureRedirectClient;
    public static final OkHttpClient cleartextRedirectClient;

    static {
        Interceptor mediaInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request oldRequest = chain.request();
                boolean looksLikeImg = false;
                HttpUrl u0 = oldRequest.url();
                // An image is only suspected for underscore hosts whose path ends in a common
                // image extension, compared in lower case.
                if (u0.host().indexOf('_') >= 0) {
                    String path = u0.encodedPath().toLowerCase(java.util.Locale.US);
                    if (path.endsWith(".jpeg") || path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif") || path.endsWith(".webp"))
                        looksLikeImg = true;
                }

                Request upNew  = oldRequest;
                Response resp  = chain.proceed(upNew);

                ResponseBody body = resp.body();
                String contentEncoding = resp.header("Content-Encoding");
                // The body becomes a streaming gunzip of unknown length (-1). Content-Encoding and
                // Content-Length are removed because they described the compressed bytes.
                if (body != null && contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding.trim())) {
                    BufferedSource source = Okio.buffer(new GzipSource(body.source()));
                    ResponseBody decompressedBody = ResponseBody.create(body.contentType(), -1L, source);
                    String key0 = cacheKey(resp.request().url());
                    resp = resp.newBuilder()
                            .removeHeader("Content-Encoding")
                            .removeHeader("Content-Length")
                            .body(decompressedBody)
                            .build();
                }
                if (!looksLikeImg) return resp;

                String ct = resp.header("Content-Type");
                // The first six chars of Content-Type must equal image/ ignoring case, or the
                // response is returned untouched.
                if (ct == null || !ct.regionMatches(true, 0, "image/", 0, 6) || resp.body() == null) return resp;

                // 检测伪装成图片的 MPEG-TS 分片（每 188 字节一个 0x47 同步字节）
                boolean isTs = false;
                // peekBody reads up to 564 bytes, three packets of 188, without consuming the
                // body. If bytes 0, 188 and 376 are all 0x47, the type becomes video/mp2t. Bodies
                // shorter than 564 bytes are never relabelled, and an IOException while peeking
                // leaves the response as it was.
                try (ResponseBody peeked = resp.peekBody(564)) {
                    byte[] sig = peeked.bytes();
                    if (sig.length >= 564) {
                        isTs = sig[0] == 0x47 && sig[188] == 0x47 && sig[376] == 0x47;
                    }
                    if (!isTs) {
                        cacheKey(resp.request().url());
                    }
                } catch (IOException e) {
                    cacheKey(resp.request().url());
                }

                if (isTs) {
                    String final_0 = cacheKey(resp.request().url());
                    resp = resp.newBuilder().header("Content-Type", "video/mp2t").build();
                }

                return resp;
            }
        };
        // Each copy keeps its base client's trust setup, timeouts and listener factory, and only
        // adds the interceptor and turns redirect following on.
        secureRedirectClient   = secureClient.newBuilder().addInterceptor(mediaInterceptor).followRedirects(/*enabled=*/true).followSslRedirects(true).build();
        cleartextRedirectClient= cleartextClient.newBuilder().addInterceptor(mediaInterceptor).followRedirects(true).followSslRedirects(true).build();
    }

    public static final RoutingCallFactory routingFactory   = new RoutingCallFactory();

    /**
     * Only codes below 300 are read; any other code throws an IOException that carries the code.
     * Lines are joined with \n, so the text always ends in a newline. Reading stops once the
     * buffer passes 33792000 chars, so the result can exceed that by one line. The finally block
     * closes the streams and disconnects even on error.
     */
    public static String readConnectionBody(HttpURLConnection connection) throws IOException {

        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            if (connection.getResponseCode() < 300) { // success
                inputStream = connection.getInputStream();
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line).append("\n");
                    if (stringBuffer.length() > 33792000) {
                        break;
                    }
                }

            } else {
                throw new IOException("HTTP Request is not success, Response code is " + connection.getResponseCode());
            }
            return stringBuffer.toString();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
        }

    }

    /**
     * Matching is by substring with gzip checked first, so a value naming both uses GZIP.
     * GZIPInputStream reads the gzip header as it is built, so a malformed body can throw here. A
     * missing body logs a warning and returns null.
     */
    public static InputStream decodeBody(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            InputStream is = body.byteStream();
            String enconding = response.header("Content-Encoding");
            if (!TextUtils.isEmpty(enconding)) {
                if (enconding.contains("gzip")) is = new GZIPInputStream(is);
                else if (enconding.contains("deflate")) is = new InflaterInputStream(is);
            }
            return is;
        }
        Logger2.logWarning("HttpHelper", "Response body is empty");
        return null;
    }

    public static HttpURLConnection openConnection(String link) throws IOException {
        Map<String, String> param = new HashMap<String, String>();
        Map<String, String> header = defaultHeaders;
        StringBuilder tmpSb = new StringBuilder();

        URL url = new URL(link);
        tmpSb.append(url.getProtocol()).append("://");
        tmpSb.append(url.getHost()).append(url.getPort() == -1 || url.getPort() == url.getDefaultPort() ? "" : ":" + url.getPort());
        tmpSb.append(url.getPath());
        String query = url.getQuery();
        boolean allowUseQuery = query != null && query.length() != 0;
        boolean hasQuestionMask = false;
        if (allowUseQuery || param.size() > 0) {
            tmpSb.append("?");
            hasQuestionMask = true;
        }

        if (allowUseQuery) {
            tmpSb.append(query).append("&");
        }

        for (Map.Entry<String, String> nodeX : param.entrySet()){
            tmpSb.append(nodeX.getKey()).append("=").append(URLEncoder.encode(nodeX.getValue(), "UTF-8")).append("&");
        }
        // Whenever a ? was added, at least one & was appended after it, so this removes exactly
        // the trailing &.
        if (hasQuestionMask) {
            tmpSb.deleteCharAt(tmpSb.length() - 1);
        }

        System.out.println("before:" + link);
        System.out.println("after" + ":" + tmpSb.toString());
        URL uri = new URL(tmpSb.toString());
        HttpURLConnection conn = null;
        try {
            if (uri.getProtocol().toUpperCase().equals("HTTPS")) {
                try {
                    TrustManager[] trustAllCerts = new TrustManager[]{new CloudClient.PlatformTrustManager()};
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, trustAllCerts, new java.security.SecureRandom());
                    // Setting the default SSL socket factory changes it for every later
                    // HttpsURLConnection in the process. If setup fails, it is only logged and the
                    // factory already in place is used.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HttpsURLConnection conn_ = (HttpsURLConnection) uri.openConnection();
                conn_.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                conn = conn_;
            } else {
                conn = (HttpURLConnection) uri.openConnection();
            }

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(13000);
            conn.setReadTimeout(13000);
            // header is the shared defaultHeaders map itself, so this put would change it for
            // every caller; the static block normally makes it a no-op.
            if(!header.containsKey("User-Agent")){
                header.put("User-Agent","Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
            }
            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Asking for the response code sends the request here, so connect and I/O failures
            // surface inside this try, which disconnects before rethrowing.
            conn.getResponseCode();
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            throw e;
        }
        return conn;
    }

    public static String cacheKey(HttpUrl url){
        return url.scheme() +"://" +url.host() + ":" + url.port() + url.encodedPath();
    }
}
