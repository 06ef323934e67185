/*
 * Returns a builder taken from a freshly built OkHttpClient, so callers start from default
 * settings.
 */
package unnamed;

import okhttp3.OkHttpClient;

public final class HttpClientMapper {

    public static OkHttpClient.Builder newHttpBuilder() {
      return new OkHttpClient().newBuilder();
    }
}
