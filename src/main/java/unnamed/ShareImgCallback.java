/*
 * OkHttp callback that parses a JSON array response into ShareImgBean objects and passes the list
 * to a ShareListCallback. A network failure is ignored. A body that is empty, that contains "fail"
 * anywhere, or that comes with status 404 produces no callback.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norvanex.moduleuser.ui.activitys.ShareListCallback;
import com.norvanex.modulenetrequest.model.ShareImgBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ShareImgCallback
        implements Callback {

    public final ShareListCallback listener;

    public ShareImgCallback(ShareListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        ShareListCallback listener = this.listener;

        try {
            // string() reads and consumes the whole body, so the body can be read only this once.
            String bodyStr = response.body().string();

            // The text check runs before the status check, so even a 404 body is read in full
            // first.
            if (!TextUtils.isEmpty(bodyStr)
                    && !bodyStr.contains("fail")
                    && response.code() != 404) {

                List<ShareImgBean> imgBeans = new ArrayList<>();

                JsonElement e = new JsonParser().parse(bodyStr);
                // getAsJsonArray throws if the top-level JSON is not an array; the catch only
                // prints it, and the listener is not called.
                JsonArray obj = e.getAsJsonArray();

                Gson gson = new Gson();

                // An empty array still calls onSuccess, with an empty list.
                for (JsonElement type : obj) {
                    imgBeans.add(
                            gson.fromJson(type, ShareImgBean.class)
                    );
                }

                listener.onSuccess(imgBeans);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try/catch, so the response is also closed when parsing fails.
        response.close();
    }
}
