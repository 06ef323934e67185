/*
 * OkHttp callback that turns a JSON status reply into listener calls. Status 0 saves the returned
 * cookie and reports 0. Status 1 reports 1. A network error or any other reply reports failure.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class StatusCallback2 implements Callback {
    public final StatusListener listener;

    public StatusCallback2(StatusListener statusListener) {
        this.listener = statusListener;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.listener.notifyFailure();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        StatusListener statusListener = this.listener;
        // An empty body, a body without the text "status", or HTTP 404 fails before any parsing.
        if (TextUtils.isEmpty(string) || !string.contains("status") || response.code() == 404) {
            statusListener.notifyFailure();
        } else if (!TextUtils.isEmpty(string) && string.startsWith("{")) {
            try {
                JSONObject jSONObject = new JSONObject(string);
                int i = jSONObject.getInt("status");
                // getString throws when detail is missing, and the catch then notifies failure.
                jSONObject.getString("detail");
                if (i == 0) {
                    // A missing cookie throws into the catch, so status 0 is then reported as
                    // failure and nothing is saved.
                    MmkvPrefs.saveLoginMessage(jSONObject.getString("cookie"));
                    statusListener.notifyStatus(i);
                } else if (i == 1) {
                    statusListener.notifyStatus(i);
                } else {
                    statusListener.notifyFailure();
                }
            } catch (Exception e) {
                e.printStackTrace();
                statusListener.notifyFailure();
            }
        } else {
            statusListener.notifyFailure();
        }
        // The response is closed after every branch of the parsing above.
        response.close();
    }
}
