/*
 * Handles an OkHttp response by storing its body text in MmkvPrefs under "AITXTRULE", but only
 * when the text contains "JSInterface.addhtml". Failed calls and other bodies leave the stored
 * value as it was.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AiTxtRuleCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException iOException) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            String string = response.body().string();
            if (string.contains("JSInterface.addhtml")) {
                MmkvPrefs.putString("AITXTRULE", string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        response.close();
    }
}
