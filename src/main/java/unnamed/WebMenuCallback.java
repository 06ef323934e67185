package unnamed;

import com.pelvivel.thread.GeekThreadPools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that reads the response body and stores it in MMKV under WEBMENU_URL_DETAIL. The
 * check and the write run on the thread pool. Network failures are ignored.
 */
public final class WebMenuCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            // The body is read here, on the callback thread, before the response is closed below;
            // only the finished string goes to the pool.
            final String result = response.body().string();
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Only store the response when it carries the expected marker.
                        if (result.contains("yujianselect_cvsdvbkjeve")) {
                            MmkvPrefs.putString("WEBMENU_URL_DETAIL", result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
        response.close();
    }
}
