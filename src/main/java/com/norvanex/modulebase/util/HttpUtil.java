package com.norvanex.modulebase.util;

import java.io.IOException;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks a sniffed media address the way the film player needs it (SeeVipActivity.addSniffTask):
 * a GET with the page's request headers, following redirects when asked, giving the final
 * address, the reply headers and, for a playlist (m3u8 address or mpegurl type), its text. Other
 * bodies (video files) are not read. Blocking: call it off the UI thread.
 */
public final class HttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpUtil() {
    }

    public static class HttpResult {
        private final String finalUrl;
        private final Map<String, List<String>> headers;
        private final String body;

        HttpResult(String finalUrl, Map<String, List<String>> headers, String body) {
            this.finalUrl = finalUrl;
            this.headers = headers;
            this.body = body;
        }

        public String getFinalUrl() {
            return finalUrl;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        public String getBody() {
            return body;
        }
    }

    /** Null when the request fails. */
    public static HttpResult request(String url, Map<String, String> headers, boolean followRedirects) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        OkHttpClient client = CLIENT.newBuilder().followRedirects(followRedirects).followSslRedirects(followRedirects).build();
        try (Response response = client.newCall(builder.build()).execute()) {
            String type = response.header("Content-Type", "");
            String body = "";
            if (response.body() != null && (url.contains("m3u8") || type.toLowerCase().contains("mpegurl"))) {
                body = response.body().string();
            }
            return new HttpResult(response.request().url().toString(), response.headers().toMultimap(), body);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
