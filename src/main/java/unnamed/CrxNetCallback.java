/*
 * OkHttp callback that turns a response body into a CrxNet through the shared Gson and reports it
 * to a listener. The listener gets null on network failure, or when reading or parsing throws.
 */
package unnamed;

import com.norvanex.modulefunc.beans.CrxNet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CrxNetCallback implements Callback {
    public final CrxNetListener listener;

    public CrxNetCallback(final CrxNetListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(final Call call, final IOException ex) {
        listener.onResult(null);
    }

    @Override
    public final void onResponse(final Call call, final Response response) throws IOException {
        final CrxNetListener listener = this.listener;
        CrxNet result;
        try {
            result = GsonProvider.getInstance().getGson().fromJson(response.body().string(), CrxNet.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        listener.onResult(result);
        // Closed only after the listener has returned.
        response.close();
    }
}
