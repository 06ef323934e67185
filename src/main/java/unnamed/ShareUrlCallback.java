/*
 * Handles the server's reply to the share-link upload from TogetherShareDialog.uploadUrl. OkHttp
 * calls these methods off the UI thread, so each UI effect is posted with runOnUiThread. The
 * effect is a failure toast, a not-VIP toast, or a UrlReadyTask carrying the returned user id.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulecommon.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/** @param bean  the logged-in user whose key signs the share link */
public final class ShareUrlCallback implements Callback {
    public final TogetherShareDialog dialog;
    public final UserMsgBean bean;
    public ShareUrlCallback(final TogetherShareDialog dialog, final UserMsgBean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }
    /**
     * A network failure shows the failure toast on the UI thread.
     */
    @Override public void onFailure(Call call, IOException e) {
        Activity activity = dialog.activity;
        activity.runOnUiThread(() -> ToastUtils.showLongToastRes(activity, R.string.fail));
    }
    @Override public void onResponse(Call call, Response response) throws IOException {
        Activity activity = dialog.activity;
        // A response body can be read only once. An empty body, or one without the text success,
        // counts as a rejection.
        String body = response.body().string();
        if (TextUtils.isEmpty(body) || !body.contains("success")) {
            activity.runOnUiThread(new NotVipTask(this));
            return;
        }
        try {
            JSONObject jo = new JSONObject(body);
            String userId = jo.getString("userid");
            activity.runOnUiThread(new UrlReadyTask(this, userId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
