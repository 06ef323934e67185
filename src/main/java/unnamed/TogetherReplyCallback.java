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
 * The common part of the watch-together replies (/Together/...), handled on OkHttp's thread: a
 * reply containing "success" is a JSON object, handed to onSuccess; other replies and network
 * failures change nothing.
 */
public abstract class TogetherReplyCallback implements Callback {
    public final VideoTogetherActivity activity;

    protected TogetherReplyCallback(final VideoTogetherActivity activity) {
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
            onSuccess(new JSONObject(body));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A successful reply, on OkHttp's thread. */
    protected abstract void onSuccess(JSONObject json) throws Exception;

    /**
     * The danmus of a reply ("list" of DanmuBean) with ids above startId go into danmuList and onto
     * the danmaku layer, and startId moves to the last one, so the next request asks only for
     * newer ones.
     */
    protected void showDanmus(JSONObject json) {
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
