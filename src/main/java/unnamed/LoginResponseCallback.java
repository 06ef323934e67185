package unnamed;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the password login or registration: status 0 carries the login cookie, which is saved
 * before the callback hears of the success; anything else, or no reply, is a failure.
 */
public final class LoginResponseCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public LoginResponseCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) {
        String cookie = null;
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (json.optInt("status", -1) == 0) {
                cookie = json.optString("cookie", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
        if (cookie == null || cookie.isEmpty()) {
            callback.onFailure();
            return;
        }
        MmkvPrefs.saveLoginMessage(cookie);
        callback.onSuccess(cookie);
    }
}
