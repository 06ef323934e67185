package unnamed;

import android.content.Context;

/**
 * Reports a failed weather request on the UI thread with a short toast of the error.
 */
public final class WeatherErrorRunnable implements Runnable {
    public final Context context;
    public final Exception error;

    public WeatherErrorRunnable(Context context, Exception error) {
        this.context = context;
        this.error = error;
    }

    @Override
    public final void run() {
        ToastUtils.showShortToast(context, String.valueOf(error.getMessage()));
    }
}
