/*
 * OkHttp callback that caches a response body in MMKV under "SCALEFITXTXTCACHE" only when its text
 * contains "isRegisterScale". The body is read on the callback thread, the check and write run on
 * the GeekThreadPools pool, and request or read failures are ignored.
 */
package unnamed;

import com.pelvivel.thread.GeekThreadPools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ScaleFitCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException iOException) {}

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            String string = response.body().string();
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (string.contains("isRegisterScale")) {
                            MmkvPrefs.putString("SCALEFITXTXTCACHE", string);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
        // Closed once the body string is taken, on success or read failure.
        response.close();
    }
}
