/*
 * Adapts OkHttp's Callback to a CloudClient.ResultCallback: transport errors and non-2xx responses
 * call onFailure, otherwise the body text goes to onSuccess, as null when it is empty.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public ResponseCallback(
            CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful covers codes 200 to 299; any other response is closed before the failure is
        // reported.
        if (!response.isSuccessful()) {
            response.close();
            callback.onFailure();
            return;
        }
        String data = response.body().string();
        if (TextUtils.isEmpty(data))
            //数据为空
            callback.onSuccess(null);
        else {
            //成功获取数据并且解析
            try {
                // An exception thrown by onSuccess is caught only in this non-empty branch.
                callback.onSuccess(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        response.close();
    }
}
