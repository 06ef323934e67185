/*
 * Shows current weather in a list row. The constructor finds three views, starts a request at
 * once, and wires a click that opens WeatherDialog, whose location callback requests again.
 * loadWeather reads an optional saved place and sends an OkHttp GET, and its callbacks parse the
 * JSON reply on a worker thread. Results reach the views only through Runnables posted to
 * itemView: ViewUpdater for data, ViewUpdateRunnable on failure. The loading flag, shared by both
 * callbacks, lets only one request run at a time.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final TextView descView;
    public final TextView tempView;
    public final ImageView iconView;
    public final OkHttpClient client;
    /**
     * Set before a request is sent and cleared in both callbacks. While it is set, loadWeather
     * returns at once, so repeated clicks or dialog updates don't stack requests.
     */
    public boolean loading = false;
    /**
     * Not changed anywhere in this class; its value is handed to the dialog's nightMode on each
     * click.
     */
    public boolean locationSet = false;

    static {
        VIEW_TYPE = 0;
    }

    public WeatherViewHolder(View view, OkHttpClient client) {
        super(view);
        this.client = client;
        this.descView = view.findViewById(R.id.tv_weather_desc);
        this.tempView = view.findViewById(R.id.tv_weather_temp);
        this.iconView = view.findViewById(R.id.iv_weather_icon);

        loadWeather();//查询数据
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherDialog weatherDialog = new WeatherDialog();
                weatherDialog.nightMode = locationSet;
                weatherDialog.setOnLocationUpdatedListener(new WeatherDialog.OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated() {
                        loadWeather();
                    }
                });
                weatherDialog.show(view.getContext());
            }
        });
        view.setOnLongClickListener(new WeatherLongClickListener());
    }

    public final void loadWeather() {
        if (loading) return;
        loading = true;

        // 检查用户设置的位置
        String customLocation = KeyValueStore2.store.decodeString("weather-custom-location", "");
        String url = "https://weather.example/api/hulian/getWeather";

        if (!TextUtils.isEmpty(customLocation)) {
            // 如果设置了位置，添加place参数
            url = "https://weather.example/api/hulian/getWeather?place=" + Uri.encode(customLocation);
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns immediately, and the callbacks run on an OkHttp worker thread, which is
        // why views are touched only through post.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loading = false;
                View view = itemView;
                if (view != null) {
                    // ViewUpdateRunnable receives this holder and the fixed value 3, and runs on
                    // the UI thread.
                    view.post(new ViewUpdateRunnable(WeatherViewHolder.this, 3));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                loading = false;
                // A non-2xx status or a missing body leaves the views unchanged, though the
                // response is still closed below.
                if (response.isSuccessful() && response.body() != null) {
                    String body = response.body().string();
                    try {
                        JSONObject json = new JSONObject(body);
                        // optInt returns 0 when code is absent or not numeric, so such replies are
                        // ignored like any other non-200 code.
                        if (json.optInt("code") == 200) {
                            JSONArray dataArray = json.optJSONArray("data");
                            if (dataArray != null && dataArray.length() > 0) {
                                // Get the second element (index 1), or first if only one exists
                                JSONObject weatherData = null;
                                if (dataArray.length() > 1) {
                                    weatherData = dataArray.getJSONObject(1);
                                } else {
                                    weatherData = dataArray.getJSONObject(0);
                                }

                                if (weatherData != null) {
                                    // optString yields an empty string for missing keys, so
                                    // ViewUpdater can receive empty text but never null.
                                    String wea1 = weatherData.optString("wea1");
                                    String wendu1 = weatherData.optString("wendu1");
                                    String img1 = weatherData.optString("img1");

                                    View view = itemView;
                                    if (view != null) {
                                        view.post(new ViewUpdater(WeatherViewHolder.this, wea1, wendu1, img1));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a non-object array entry ends here; the error is only
                        // logged and the views stay as they were.
                        e.printStackTrace();
                    }
                }
                // Runs after both successful and unsuccessful responses, releasing the response
                // once its body has been read.
                response.close();
            }
        });
    }

}
