package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import browser.VipPlace.TvPlayActivity;

import com.norvanex.modulemain.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Answer of /Tvplayer/set (a channel sent to the user's TV player): a toast either way. */
public final class PlaylistSetCallback implements Callback {
    public final TvPlayActivity activity;

    public PlaylistSetCallback(TvPlayActivity activity) {
        this.activity = activity;
    }

    private void toast(final int text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToastRes(activity, text);
            }
        });
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        toast(R.string.fail);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        response.close();
        toast(!TextUtils.isEmpty(body) && body.contains("success") ? R.string.changesuccess : R.string.fail);
    }
}
