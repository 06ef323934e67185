/*
 * Parses a script descriptor reply into a JSFromNetBean and passes it to onSuccess only when the
 * body contains "jsname" and parses as a JSON object. Network failures, other bodies and parse
 * errors produce no callback call at all.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsFromNetCallback implements Callback {
    public final CloudClient.ResultCallback listener;

    public JsFromNetCallback(CloudClient.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            String body = response.body().string();
            // The contains check runs on the raw text, so it also matches "jsname" inside a value
            // rather than only as a key.
            if (!TextUtils.isEmpty(body) && body.contains("jsname")) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                    Gson gson = new Gson();
                    JSFromNetBean jsFromNetBean = gson.fromJson(jsonObject, JSFromNetBean.class);
                    listener.onSuccess(jsFromNetBean);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        response.close();
    }
}
