package unnamed;

import com.norvanex.modulebase.beans.FoxPlugBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads a /crx/getFoxByType answer as a FoxPlugBean and hands it to the result callback. A network
 * failure reports onFailure; an unreadable or unparsable body reports onSuccess(null).
 */
public final class HttpResponseCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public HttpResponseCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) {
        FoxPlugBean bean = null;
        try {
            String json = response.body().string();
            bean = GsonProvider.getInstance().getGson().fromJson(json, FoxPlugBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
        callback.onSuccess(bean);
    }
}
