/*
 * OkHttp callback for an update check: it reads the body and, when the body looks like an update
 * reply, parses it into an UpdateBean for the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.beans.UpdateBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UpdateCheckCallback implements Callback {
    public final UpdateListener listener;

    public UpdateCheckCallback(final UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * A network failure doesn't notify the listener.
     */
    @Override
    public final void onFailure(final Call call, final IOException ex) {
    }

    @Override
    public final void onResponse(final Call call, final Response response) throws IOException {
        final UpdateListener listener = this.listener;
        final String string = response.body().string();
        // Requires a non-empty body that contains loadok and a status other than 404; otherwise
        // the listener isn't called at all.
        if (!TextUtils.isEmpty(string) && string.contains("loadok") && response.code() != 404) {
            try {
                final JsonObject asJsonObject = new JsonParser().parse(string).getAsJsonObject();
                listener.onUpdate(new Gson().fromJson(asJsonObject, UpdateBean.class));
            } catch (Exception e) {
                // Malformed JSON, or a body that isn't a JSON object, reaches onError.
                listener.onError();
            }
        }
        response.close();
    }
}
