package unnamed;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests to the app's own service: the path is added to CloudUrls.baseApiUrl() and the form is
 * posted with the given client.
 */
public final class HttpRequestFactory {
    /** sb gets the full address of path; returns it. */
    public static String buildUrl(StringBuilder sb, String path) {
        sb.append(CloudUrls.baseApiUrl());
        sb.append(path);
        return sb.toString();
    }

    public static Call newCall(StringBuilder sb, String path, Request.Builder builder, RequestBody body, OkHttpClient client) {
        return client.newCall(builder.url(buildUrl(sb, path)).post(body).build());
    }
}
