/*
 * An OkHttp callback that reads the response body as a string on the calling thread. It then
 * parses the string on a pool thread into the listener's search-engine cache and stores the raw
 * text under a fixed preference key. Failures are ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SearchCacheCallback implements Callback {
    public final CloudClient listener;

    public SearchCacheCallback(final CloudClient client) {
        this.listener = client;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
    }

    @Override
    public final void onResponse(Call call, final Response response) throws IOException {
        // The body is read into a string before close(), so the pool task uses only that string
        // and the status code.
        final String string = response.body().string();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                try {
                    // An empty body or a 404 leaves both the cache and the stored copy as they
                    // were. If fromJson throws, the assignment and putString are both skipped, and
                    // the exception is swallowed.
                    if (!TextUtils.isEmpty(string) && response.code() != 404) {
                        SearchCacheCallback.this.listener.searchEnginesCache = (ArrayList) GsonProvider.get().gson().fromJson(string, new NewsListTypeToken().getType());
                        MmkvPrefs.putString("SEARCHV2LOCALCACHENETv2", string);
                    }
                } catch (Exception e) {
                }
            }
        });
        response.close();
    }
}
