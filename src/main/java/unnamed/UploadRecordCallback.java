/*
 * Handles the reply to the launcher-record upload. JSON code 1 calls onSuccess with the raw body
 * and then empties the LAUNCHERRECORD preference. Anything else, including network errors and
 * bodies that cannot be parsed, calls onFailure.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class UploadRecordCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public UploadRecordCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        response.close();
        // code starts at 0, so a missing or unreadable code counts as failure.
        int code = 0;
        try {
            JSONObject object = new JSONObject(result);
            code = object.getInt("code");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (code == 1) {
            callback.onSuccess(result);
            MmkvPrefs.putString("LAUNCHERRECORD", "");
        } else
            callback.onFailure();
    }


}
