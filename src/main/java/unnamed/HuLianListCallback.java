/*
 * Parses the list reply into a HuLianListBean and always answers through onSuccess. The parsed
 * bean is passed when its code is 1, an empty bean on any other code or a parse error, and null
 * after a network failure. With cache set, a code-1 body is also stored raw under a key ending in
 * the type.
 */
package unnamed;

import com.norvanex.modulebase.beans.HuLianListBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HuLianListCallback implements Callback {
    public final CloudClient.ResultCallback callback;
    public final boolean cache;
    public final String type;

    public HuLianListCallback(CloudClient.ResultCallback callback, boolean cache, String type) {
        this.callback = callback;
        this.cache = cache;
        this.type = type;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onSuccess(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String jsonStr = response.body().string();
        try {
            HuLianListBean huLianListBean = GsonProvider.getInstance().getGson().fromJson(jsonStr, HuLianListBean.class);
            if (huLianListBean.getCode() == 1) {
                if(cache)
                    MmkvPrefs.putString("getHuLianBookMarkv5_type_".concat(type), jsonStr);
                callback.onSuccess(huLianListBean);
            } else{
                callback.onSuccess(new HuLianListBean());
            }
        } catch (Exception e){
            callback.onSuccess(new HuLianListBean());
            e.printStackTrace();
        }
        response.close();
    }


}
