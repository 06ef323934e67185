package unnamed;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles /Together/senddanmu for a danmu typed in the room. The danmu is already on the sender's
 * screen; only a failed send is told, on the UI thread.
 */
public final class DanmuSendCallback implements Callback {
    public final VideoTogetherActivity activity;

    public DanmuSendCallback(final VideoTogetherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToastRes(activity, R.string.network_connection_failed);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
