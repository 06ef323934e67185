/*
 * OkHttp callback that passes a response body to a ResultCallback4 and caches it under the key
 * "getJSSupportMsg". When a later request fails, the cached text is replayed to the same listener.
 */
package unnamed;

import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsSupportCallback implements Callback {
    public final ResultCallback4 listener;

    public JsSupportCallback(ResultCallback4 resultCallback4) {
        this.listener = resultCallback4;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Falls back to the cached message when the request fails
        try {
            String string = MmkvPrefs.getString("getJSSupportMsg", "");
            if (!TextUtils.isEmpty(string)) {
                this.listener.onSuccess(string);
            } else {
                // With nothing cached, the listener is never called and only the tip dialog is
                // closed.
                TipDialog.dismiss();
            }
        } catch (Exception e) {
            iOException.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String string = response.body().string();
            // The body is stored before the listener runs, so the next failure can replay it.
            MmkvPrefs.putString("getJSSupportMsg", string);
            this.listener.onSuccess(string);
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
