/*
 * Parses the version-check reply into a FoxVersionBean with the shared Gson. Network and parsing
 * problems alike are reported as onSuccess(null), never as onFailure.
 */
package unnamed;

import com.norvanex.modulebase.beans.FoxVersionBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FoxVersionCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public FoxVersionCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onSuccess(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String json;
        try {
            json = response.body().string();
            // An empty body makes Gson return null, which also reaches onSuccess as null.
            FoxVersionBean lastFoxVersionBean2 = GsonProvider.getInstance().getGson().fromJson(json, FoxVersionBean.class);
            callback.onSuccess(lastFoxVersionBean2);
        } catch (Exception e){
            e.printStackTrace();
            callback.onSuccess(null);
            response.close();
        }
    }
}
