package unnamed;

import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answer of the sentence widget's request: shows the sentence (code 1, data.msg) in the holder's
 * view on the UI thread. Either way the holder may send a new request afterwards.
 */
public final class SentenceCallback implements Callback {
    public final SentenceViewHolder holder;

    public SentenceCallback(SentenceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        holder.loaded = false;
        TextView view = holder.quoteView;
        if (view != null) {
            view.post(new TextSetter(view, "获取失败"));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful() && response.body() != null) {
                JSONObject result = new JSONObject(response.body().string());
                JSONObject data = result.optJSONObject("data");
                if (result.optInt("code") == 1 && data != null) {
                    String msg = data.optString("msg");
                    holder.quote = msg;
                    TextView view = holder.quoteView;
                    if (view != null) {
                        view.post(new TextSetter(view, msg));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            holder.loaded = false;
        }
    }
}
