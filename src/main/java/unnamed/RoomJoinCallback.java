package unnamed;

import android.text.TextUtils;

import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Handles /Together/getroom replies on OkHttp's thread: a reply containing "success" carries the
 * room's "roomid", which the position and danmu requests send from then on. A guest asks for the
 * room's position at once instead of waiting for the first timer run.
 */
public final class RoomJoinCallback implements Callback {
    public final VideoTogetherActivity activity;

    public RoomJoinCallback(final VideoTogetherActivity activity) {
        this.activity = activity;
    }

    /**
     * Network failures leave roomId at -1; the next resume asks again.
     */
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
            final int roomId = new JSONObject(body).getInt("roomid");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.roomId = roomId;
                    if (!activity.isOwner && activity.controller.syncEnabled) {
                        VideoTogetherActivity.requestPosition(activity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
