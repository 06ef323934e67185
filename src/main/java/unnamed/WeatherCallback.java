/*
 * Handles the weather HTTP response started by WeatherDialog.fetchWeather: failures post an error
 * runnable to the dialog's root view, and a successful body whose code is 200 has its place and
 * data passed to WeatherUpdateRunnable on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherCallback implements Callback {

    public final WeatherDialog dialog;

    public final Context context;

    public WeatherCallback(WeatherDialog weatherDialog, Context context) {
        this.dialog = weatherDialog;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.dialog.rootView.post(new WeatherErrorRunnable(this.context, iOException));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Context context = this.context;
        // Responses with another code, unparseable JSON, or a context that is not an Activity are
        // only logged or ignored; the Activity cast sits inside the try, so its exception is
        // caught there.
        if (response.isSuccessful() && response.body() != null) {
            String strString = response.body().string();
            try {
                JSONObject jSONObject = new JSONObject(strString);
                if (jSONObject.optInt("code") == 200) {
                    String strOptString = jSONObject.optString("place");
                    JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("data");
                    ((Activity) context).runOnUiThread(new WeatherUpdateRunnable(this, strOptString, jSONArrayOptJSONArray));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            response.close();
        }
    }
}
