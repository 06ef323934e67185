package unnamed;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Refresh fetches a new hitokoto sentence (as the widget does) into the dialog's text field. */
public final class BlurRefreshClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public BlurRefreshClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Request request = new Request.Builder().url("https://v1.hitokoto.cn/").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                // Bodies without a "hitokoto" field leave the current text as it is.
                if (TextUtils.isEmpty(body) || !body.contains("hitokoto")) {
                    return;
                }
                try {
                    String hitokoto = new JSONObject(body).getString("hitokoto");
                    owner.activity.runOnUiThread(() -> owner.urlEditText.setText(hitokoto));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
