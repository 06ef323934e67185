package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norvanex.rainhome.beans.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The wallpaper archive's answer: cached under KEY_BING_WALLPAPERS, then shown in the strip. */
public final class WallpaperFetchCallback implements Callback {
    public final RainHomeSettings settings;
    public final WallpaperAdapter adapter;

    public WallpaperFetchCallback(RainHomeSettings settings, WallpaperAdapter adapter) {
        this.settings = settings;
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response resp = response) {
            if (!resp.isSuccessful() || resp.body() == null) {
                return;
            }
            String json = resp.body().string();
            JSONArray array = new JSONObject(json).getJSONArray("images");
            ArrayList parsedList = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String copyright = obj.getString("copyright");
                WallpaperItem item = new WallpaperItem();
                item.setUrl("https://cn.bing.com" + obj.getString("url"));
                item.setTitle(copyright.split("\\(")[0].trim());
                item.setCopyright(copyright);
                parsedList.add(item);
            }
            KeyValueStore2.mmkv.encode("KEY_BING_WALLPAPERS", json);
            new Handler(Looper.getMainLooper()).post(new WallpaperLoadTask(settings, 1, parsedList, adapter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
