package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;

public final class RainHomeRunnable implements Runnable {
    public final RainHomeView.RefreshCallback callback;

    public RainHomeRunnable(RainHomeView.RefreshCallback refreshCallback) {
        this.callback = refreshCallback;
    }

    @Override
    public final void run() {
        // The enclosing view of the inner callback
        RainHomeView view = this.callback.this$0;
        // The adapter may be absent; without one there is nothing to refresh.
        if (RainHomeView.getAdapter(view) != null) {
            RainHomeView.getAdapter(view).refresh();
        }
    }
}
