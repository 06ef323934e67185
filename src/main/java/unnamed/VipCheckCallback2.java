/*
 * OkHttp callback that reads the response body on the network thread, then shows a toast on the
 * panel's host activity from the UI thread. A non-empty body containing success shows dlansuccess;
 * any other body shows you_are_not_vip.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulecommon.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class VipCheckCallback2 implements Callback {
    public final DlanUrlPanel activity;

    public VipCheckCallback2(DlanUrlPanel dlanUrlPanel) {
        this.activity = dlanUrlPanel;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // string() blocks, so the body is read here off the UI thread and captured for the
        // Runnable.
        final String string = response.body().string();
        this.activity.hostActivity.runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                DlanUrlPanel dlanUrlPanel = VipCheckCallback2.this.activity;
                String str = string;
                // The match is a substring test anywhere in the body: {"status":"success"} passes,
                // and an empty body fails.
                if (TextUtils.isEmpty(str) || !str.contains("success")) {
                    ToastUtils.showLongToastRes(dlanUrlPanel.hostActivity, R.string.you_are_not_vip);
                } else {
                    ToastUtils.showLongToastRes(dlanUrlPanel.hostActivity, R.string.dlansuccess);
                }
            }
        });
    }
}
