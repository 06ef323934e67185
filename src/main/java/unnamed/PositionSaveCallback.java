package unnamed;

import android.text.TextUtils;

import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Handles the owner's /Together/setPositionv2 replies on OkHttp's thread. The owner sends startid
 * too, so a reply containing "success" brings the guests' danmus after it, shown as a guest's
 * position reply shows them.
 */
public final class PositionSaveCallback implements Callback {
    public final VideoTogetherActivity activity;

    public PositionSaveCallback(final VideoTogetherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        if (TextUtils.isEmpty(body) || !body.contains("success")) {
            return;
        }
        try {
            PositionQueryCallback.showDanmus(activity, new JSONObject(body));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
