/*
 * OkHttp callback that reads a JSON reply shaped as data.token. It stores the token in MMKV under
 * HULIANTOKEN and in TabsUploader.uploadToken. Parse errors are only logged, and network failures
 * are ignored.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class TokenFetchCallback implements Callback {

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject obj = null;
        // Reads the whole body as a string; the body can be consumed only once.
        String result = response.body().string();
        try {
            obj = new JSONObject(result);
            JSONObject data = obj.getJSONObject("data");
            String token = data.getString("token");
            // A missing data object or token field throws before this line, so nothing is stored
            // in that case.
            MmkvPrefs.putString("HULIANTOKEN", token);
            try {
                final String su = token;
                TabsUploader.uploadToken = su;
            } catch (Exception ignored) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing the response releases the connection; it is reached after parse errors too,
        // because those are caught above.
        response.close();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }
}
