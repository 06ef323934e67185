package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads a reply whose body is a JSON list of NewsV2Bean and hands the parsed list to the callback.
 * A network failure, or a body that does not parse, reports onFailure.
 */
public final class CloudApiCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public CloudApiCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Object list;
        try {
            list = GsonProvider.getInstance().getGson().fromJson(response.body().string(), new NewsListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            response.close();
        }
        if (list == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(list);
        }
    }
}
