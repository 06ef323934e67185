/*
 * OkHttp callback that parses a response body as JSON into a FoxPlugTypeBean with the shared Gson
 * and passes it to a PlugStoreCallback.
 */
package unnamed;

import com.norvanex.modulebase.beans.FoxPlugTypeBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FoxPlugCallback implements Callback {
    public final PlugStoreCallback callback;

    public FoxPlugCallback(PlugStoreCallback plugStoreCallback) {
        this.callback = plugStoreCallback;
    }

    /**
     * A network failure calls nothing, so the PlugStoreCallback gets no result on this path.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        PlugStoreCallback plugStoreCallback = this.callback;
        try {
            plugStoreCallback.onResult((FoxPlugTypeBean) GsonProvider.getInstance().getGson().fromJson(response.body().string(), FoxPlugTypeBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure reading or parsing the body is reported as null, and the response is
            // closed here.
            plugStoreCallback.onResult(null);
            response.close();
        }
    }
}
