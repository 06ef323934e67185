package unnamed;

import android.app.Activity;
import android.view.View;

import com.norvanex.moduleuser.R;

public final class LayerShowListener implements per.goweii.anylayer.c.n {
    public final LoginCodeDialog host;

    public LayerShowListener(final LoginCodeDialog host) {
        this.host = host;
    }

    @Override
    public final void a() {
    }

    /**
     * Posts the background layout to run after the current layout pass. It is skipped if the
     * container, background or activity is missing. Any exception is swallowed so showing never
     * fails here.
     */
    @Override
    public final void b() {
        try {
            LoginCodeDialog dialog = host;
            View container = dialog.M();
            View bg = dialog.d(R.id.ll_bg);
            Activity activity = dialog.activity;
            if (container != null) {
                if (bg != null) {
                    if (activity != null) {
                        container.post(new BackgroundLayoutRunnable(dialog, activity, container, bg));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
