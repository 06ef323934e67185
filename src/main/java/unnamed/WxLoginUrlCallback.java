package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class WxLoginUrlCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public WxLoginUrlCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A network failure is reported as onSuccess with Integer -1, not onFailure. Any
        // response, whatever its status, hands its raw body to the caller.
        callback.onSuccess(-1);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String jsonStr = response.body().string();
        callback.onSuccess(jsonStr);
        response.close();
    }
}
