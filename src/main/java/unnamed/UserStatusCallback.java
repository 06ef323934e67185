package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.norvanex.rainhome.beans.HomeData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answer of RainHomeApi.fetchUserStatus: a code 1 reply's data.item becomes the HomeData handed to
 * the callback (content Base64-decoded, as the other home-api replies); anything else is an error.
 */
public final class UserStatusCallback implements Callback {
    public final RainHomeApi.HomeDataCallback callback;
    public final Context context;
    public final String url;

    public UserStatusCallback(RainHomeApi.HomeDataCallback callback, Context context, String url) {
        this.callback = callback;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response resp = response) {
            if (!resp.isSuccessful() || resp.body() == null) {
                throw new IOException("HTTP Error: " + resp.code() + " " + url);
            }
            JSONObject json = new JSONObject(resp.body().string());
            if (json.optInt("code") != 1) {
                throw new IOException("Api Error: " + json.optString("msg"));
            }
            JSONObject data = json.optJSONObject("data");
            JSONObject itemJson = data == null ? null : data.optJSONObject("item");
            if (itemJson == null) {
                throw new IOException("Api Error: no item");
            }
            HomeData item = RainHomeApi.parseHomeData(itemJson);
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                item.setContent(RainHomeApi.decodeBase64(content));
            }
            callback.onSuccess(item);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
