package unnamed;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of /Navigation/add (the home icons uploaded): code 1 is success, anything else (or a body
 * that is no JSON) reports onFailure.
 */
public final class AddIconsResponseCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public AddIconsResponseCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        response.close();
        int code = 0;
        try {
            code = new JSONObject(result).getInt("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (code == 1) {
            callback.onSuccess(result);
        } else {
            callback.onFailure();
        }
    }
}
