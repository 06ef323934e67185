package app.web;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Asks a server about a link without downloading it: follows redirects, keeps the final url and
 * the response headers, and for playlists reads the body.
 */
public class HttpProbe {
    private static final int MAX_REDIRECTS = 8;
    private static final int MAX_PLAYLIST = 2 * 1024 * 1024;

    public static class HttpResponse {
        private final String url;
        private final Map<String, List<String>> headers;
        private final String content;

        public HttpResponse(String url, Map<String, List<String>> headers, String content) {
            this.url = url;
            this.headers = headers;
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        public String getContent() {
            return content;
        }

        /** File suffix of the final url's path (without the dot), or "" when it has none. */
        public String getSuffix() {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            int hash = path.indexOf('#');
            if (hash >= 0) path = path.substring(0, hash);
            int slash = path.lastIndexOf('/');
            String name = slash >= 0 ? path.substring(slash + 1) : path;
            int dot = name.lastIndexOf('.');
            return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        }
    }

    public static HttpResponse probe(String url) throws IOException {
        return probe(url, null);
    }

    public static HttpResponse probe(String url, Map<String, String> requestHeaders) throws IOException {
        return fetch(url, requestHeaders, false);
    }

    /**
     * Like probe, also reading the body when it is an m3u8 playlist; null when the request fails.
     */
    public static HttpResponse probeStream(String url, Map<String, String> requestHeaders, boolean readPlaylist) {
        try {
            return fetch(url, requestHeaders, readPlaylist);
        } catch (IOException e) {
            return null;
        }
    }

    private static HttpResponse fetch(String url, Map<String, String> requestHeaders, boolean readPlaylist) throws IOException {
        String current = url;
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
            try {
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (requestHeaders != null) {
                    for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            conn.setRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                }
                int code = conn.getResponseCode();
                if (code >= 300 && code < 400) {
                    String location = conn.getHeaderField("Location");
                    if (TextUtils.isEmpty(location)) {
                        throw new IOException("redirect without location: " + current);
                    }
                    current = new URL(new URL(current), location).toString();
                    continue;
                }
                Map<String, List<String>> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    if (e.getKey() != null) {
                        headers.put(e.getKey(), e.getValue());
                    }
                }
                String content = null;
                if (readPlaylist && code < 400 && isPlaylist(current, conn.getContentType())) {
                    content = readBody(conn.getInputStream());
                }
                return new HttpResponse(current, headers, content);
            } finally {
                conn.disconnect();
            }
        }
        throw new IOException("too many redirects: " + url);
    }

    private static boolean isPlaylist(String url, String contentType) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        return type.contains("mpegurl") || url.toLowerCase(Locale.ROOT).contains(".m3u8");
    }

    private static String readBody(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1 && out.size() < MAX_PLAYLIST) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
