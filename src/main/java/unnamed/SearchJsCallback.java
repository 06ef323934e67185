/*
 * HTTP callback that saves a downloaded search script in the application context when the body
 * looks like a JavaScript function wrapper.
 */
package unnamed;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SearchJsCallback implements Callback {

    @Override
    public final void onFailure(Call call, IOException iOException) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            String strbody = response.body().string();
            // Only bodies that contain "(function(" are saved; all others are dropped.
            if (strbody.contains("(function(")) {
                BaseApplication.getAppContext().setYujiansearchjs(strbody, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The response is closed after the try, so this also runs when reading the body throws.
        response.close();
    }
}
