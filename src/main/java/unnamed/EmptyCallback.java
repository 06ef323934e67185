package unnamed;

import okhttp3.sse.EventSource;

public final class EmptyCallback implements CloudClient.ResultCallback, EventSource.Listener {
    @Override
    public final void onSuccess(Object obj) {
        String it = (String) obj;
    }

    @Override
    public final void onFailure() {
    }
}
