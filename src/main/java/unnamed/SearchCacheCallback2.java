/*
 * OkHttp callback that refreshes the owner's cached list from a response. The body is read on the
 * callback thread and parsed on a GeekThreadPools thread. A non-empty body with any status but 404
 * is parsed with Gson into owner.chatEnginesCache and stored raw in MmkvPrefs. Request failures
 * and parse errors change nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SearchCacheCallback2 implements Callback {
    public final CloudClient owner;
    @Override
    public final void onFailure(Call call, IOException e) {

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read into a string before the close below, since the pool task runs later
        // and needs only the string and the status code.
        String body = response.body().string();
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                if (!TextUtils.isEmpty(body) && response.code() != 404) {
                    owner.chatEnginesCache = (ArrayList) GsonProvider.getInstance().getGson().fromJson(body, new NewsListTypeToken().getType());
                    // Saved after parsing succeeds, so a body that fails to parse is not stored.
                    MmkvPrefs.putString("SEARCHV2LOCALCHATCACHENETv2", body);
                }
            } catch (Exception ignored) {

            }
        });
        response.close();
    }

    public SearchCacheCallback2(CloudClient owner) {
        this.owner = owner;
    }
}
