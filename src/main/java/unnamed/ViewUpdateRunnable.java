package unnamed;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;



/**
 * type picks how target is cast: 1 is a Runnable, 2 is SwipeRefreshLayout,
 * and any other value is WeatherViewHolder. A target of the wrong class throws ClassCastException.
 */
public final class ViewUpdateRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ViewUpdateRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int vt = type;
        Object vv = target;
        if (vt == 1) {
            // The frame-skip notice of a video sink, handed over ready to run.
            ((Runnable) vv).run();
        } else if (vt == 2) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) vv;
            swipeRefreshLayout.setRefreshing(false);
        } else {
            WeatherViewHolder cardHolder = (WeatherViewHolder) vv;
            TextView textView = cardHolder.descView;
            if (textView != null) {
                textView.setText("Error");
            }
        }
    }
}
