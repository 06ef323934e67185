package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.rainhome.beans.CityNode;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Loads the province/city/district tree of the weather location picker and fills the province
 * spinner on the UI thread. A failed or unreadable download leaves the spinners empty.
 */
public final class CityDataCallback implements Callback {
    public final WeatherDialog owner;
    public final Context context;

    public CityDataCallback(WeatherDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        String json = response.body().string();
        final List<CityNode> nodes;
        try {
            nodes = new Gson().fromJson(json, new TypeToken<List<CityNode>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (nodes == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.cityData.clear();
                owner.cityData.addAll(nodes);
                owner.provinces = nodes;
                WeatherDialog.populateSpinner(context, owner.provinceSpinner, nodes);
            }
        });
    }
}
