package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands a site's block list to the listener; a failed request or a site without one (no 2xx
 * reply) reports nothing.
 */
public final class HostBlockCallback implements Callback {
    public final BlockListListener listener;
    public final String host;

    public HostBlockCallback(BlockListListener listener, String host) {
        this.listener = listener;
        this.host = host;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful() && response.body() != null) {
                listener.onBlockList(host, response.body().string());
            }
        } finally {
            response.close();
        }
    }
}
