package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.DanmuBean;
import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles a guest's /Together/getPositionv2 replies on OkHttp's thread. A reply containing
 * "success" carries the owner's last saved position under "positon" (the key the owner sends it
 * with) and the room's danmus after startid under "list".
 */
public final class PositionQueryCallback implements Callback {
    /** A guest further than this from the owner's position jumps to it. */
    public static final long MAX_DRIFT_MS = 5000;

    public final VideoTogetherActivity activity;

    public PositionQueryCallback(final VideoTogetherActivity activity) {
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
            JSONObject json = new JSONObject(body);
            final long position = json.getLong("positon");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Math.abs(activity.playerView.getCurrentPosition() - position) > MAX_DRIFT_MS) {
                        activity.playerView.seekTo(position);
                    }
                }
            });
            showDanmus(activity, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The danmus of a position reply ("list" of DanmuBean) with ids above startId go into danmuList
     * and onto the danmaku layer, and startId moves to the last one, so the next request asks only
     * for newer ones.
     */
    public static void showDanmus(final VideoTogetherActivity activity, JSONObject json) {
        JSONArray list = json.optJSONArray("list");
        if (list == null) {
            return;
        }
        final ArrayList<DanmuBean> beans = new Gson().fromJson(list.toString(), new TypeToken<ArrayList<DanmuBean>>() {
        }.getType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DanmuBean bean : beans) {
                    if (bean.getId() <= activity.startId) {
                        continue;
                    }
                    activity.danmuList.add(bean);
                    activity.danmakuView.addDanmaku(bean.getContent(), false);
                    activity.startId = bean.getId();
                }
            }
        });
    }
}
