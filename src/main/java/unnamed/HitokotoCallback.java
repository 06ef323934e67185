/*
 * OkHttp callback that reads a JSON reply, takes its hitokoto string and hands it to the owner's
 * activity on the UI thread through HitokotoUpdater; failures are ignored.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class HitokotoCallback implements Callback {
    public final HitokotoHolder owner;

    public HitokotoCallback(HitokotoHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String data = response.body().string().trim();
        HitokotoHolder holder = owner;

        // Bodies that are empty or lack the hitokoto text are skipped without parsing.
        if (!TextUtils.isEmpty(data) && data.contains("hitokoto")) {

            try {

                data = new JSONObject(data).getString("hitokoto");

                // OkHttp runs this callback off the main thread, so the update is posted to the UI
                // thread.
                holder.host.activity.runOnUiThread(new HitokotoUpdater(holder, data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        response.close();
    }
}
