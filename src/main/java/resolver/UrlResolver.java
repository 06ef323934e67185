package resolver;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Turns a media address into the one to hand on (cast, share, watch together): an http(s) address
 * is followed through its redirects to the final address; any other address comes back as it is.
 * The callback runs on a worker thread and always gets an address: on a network failure, the one
 * it was given.
 */
public final class UrlResolver {

    private static final UrlResolver INSTANCE = new UrlResolver();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build();

    public static UrlResolver getInstance() {
        return INSTANCE;
    }

    /**
     * body, when not empty, is posted to the address (a form-encoded string); otherwise only the
     * headers are requested.
     */
    public void resolve(final String url, final String body, final Callback callback) {
        GeekThreadPools.executeWithGeekThreadPool(() -> callback.onResult(resolveNow(url, body)));
    }

    String resolveNow(String url, String body) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (TextUtils.isEmpty(body)) {
            builder.head();
        } else {
            builder.post(RequestBody.create(body, MediaType.parse("application/x-www-form-urlencoded")));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            return response.request().url().toString();
        } catch (Exception e) {
            return url;
        }
    }

    public interface Callback {
        void onResult(String url);
    }
}
