package browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * WebDAV client for backups: the server settings live in the "webdav_prefs" preferences (base_url,
 * username, password); backups are uploaded into the configured folder with PUT.
 */
public class WebDAVUtil {

    /** Told how many bytes of the upload are sent. */
    public interface ProgressListener {
        void onProgress(long done, long total);
    }

    public static final class Config {
        private final String baseUrl;
        private final String username;
        private final String password;

        public Config(String baseUrl, String username, String password) {
            this.baseUrl = baseUrl == null ? "" : baseUrl;
            this.username = username == null ? "" : username;
            this.password = password == null ? "" : password;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getUrl() {
            return baseUrl;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static Config loadConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("webdav_prefs", Context.MODE_PRIVATE);
        return new Config(prefs.getString("base_url", ""), prefs.getString("username", ""),
                prefs.getString("password", ""));
    }

    /** Trims the value; null becomes "". */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    private static String folderUrl(String baseUrl) {
        String url = normalize(baseUrl);
        return url.endsWith("/") ? url : url + "/";
    }

    private Request.Builder request(String url, String username, String password) {
        Request.Builder builder = new Request.Builder().url(url);
        if (!normalize(username).isEmpty()) {
            builder.header("Authorization", Credentials.basic(normalize(username), password == null ? "" : password));
        }
        return builder;
    }

    /** Asks the server for the folder (PROPFIND, depth 0); throws when it is unreachable or refuses. */
    public void validateConfig(String baseUrl, String username, String password) throws IOException {
        Request request = request(folderUrl(baseUrl), username, password)
                .header("Depth", "0")
                .method("PROPFIND", RequestBody.create("", MediaType.parse("text/xml; charset=utf-8")))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("WebDAV " + response.code() + " " + response.message());
            }
        }
    }

    /** Uploads the file into the configured folder and returns its remote URL. */
    public String uploadBackup(Context context, final File file, final ProgressListener listener) throws IOException {
        Config config = loadConfig(context);
        if (config.getBaseUrl().isEmpty()) {
            throw new IOException("WebDAV not configured");
        }
        final long total = file.length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/zip");
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    long done = 0;
                    long read;
                    while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                        sink.flush();
                        done += read;
                        if (listener != null) {
                            listener.onProgress(done, total);
                        }
                    }
                }
            }
        };
        String url = folderUrl(config.getBaseUrl()) + file.getName();
        Request request = request(url, config.getUsername(), config.getPassword()).put(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("WebDAV " + response.code() + " " + response.message());
            }
        }
        return url;
    }

    /**
     * Lists the backup files (".zip") in the configured folder (PROPFIND, depth 1), newest name
     * first; the names are the hrefs' last path parts, URL-decoded.
     */
    public java.util.List<String> listBackups(Context context) throws IOException {
        Config config = loadConfig(context);
        if (config.getBaseUrl().isEmpty()) {
            throw new IOException("WebDAV not configured");
        }
        Request request = request(folderUrl(config.getBaseUrl()), config.getUsername(), config.getPassword())
                .header("Depth", "1")
                .method("PROPFIND", RequestBody.create("", MediaType.parse("text/xml; charset=utf-8")))
                .build();
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("WebDAV " + response.code() + " " + response.message());
            }
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("<(?:[A-Za-z0-9]+:)?href>([^<]+)</(?:[A-Za-z0-9]+:)?href>")
                    .matcher(response.body().string());
            while (m.find()) {
                String href = m.group(1).trim();
                if (href.endsWith("/")) {
                    continue;
                }
                String name = href.substring(href.lastIndexOf('/') + 1);
                try {
                    name = java.net.URLDecoder.decode(name, "UTF-8");
                } catch (Exception ignored) {
                }
                if (name.toLowerCase(java.util.Locale.ROOT).endsWith(".zip") && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        java.util.Collections.sort(names, java.util.Collections.reverseOrder());
        return names;
    }

    /** Downloads the named backup from the configured folder into target. */
    public File downloadBackup(Context context, String name, File target) throws IOException {
        Config config = loadConfig(context);
        String url = folderUrl(config.getBaseUrl()) + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        Request request = request(url, config.getUsername(), config.getPassword()).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("WebDAV " + response.code() + " " + response.message());
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (okio.BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                sink.writeAll(response.body().source());
            }
        }
        return target;
    }
}
