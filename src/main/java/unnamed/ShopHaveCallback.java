/*
 * Parses the shop reply into a ShopHaveBean and passes it to onSuccess. A parse error passes null,
 * as does a network failure. An exception thrown by the caller's onSuccess is caught and printed,
 * so it does not reach OkHttp's thread.
 */
package unnamed;

import com.norvanex.modulefunc.beans.ShopHaveBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ShopHaveCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public ShopHaveCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onSuccess(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String jsonStr = response.body().string();
        ShopHaveBean shopHaveBean = null;
        try {
            shopHaveBean = GsonProvider.getInstance().getGson().fromJson(jsonStr, ShopHaveBean.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The response is closed before the callback runs, since its body has already been read
        // into jsonStr.
        response.close();
        try {
            callback.onSuccess(shopHaveBean);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
