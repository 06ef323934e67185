/*
 * Show listener for LoginCodeDialog. Once the layer is shown, it posts a BackgroundLayoutRunnable
 * to the content view's message queue, so the runnable runs later on the UI thread. onPreShow does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.norvanex.moduleuser.R;

public final class LayerShowListener implements per.goweii.anylayer.Layer.OnShowListener {
    public final LoginCodeDialog host;

    public LayerShowListener(final LoginCodeDialog host) {
        this.host = host;
    }

    @Override
    public final void onPreShow(per.goweii.anylayer.Layer layer) {
    }

    @Override
    public final void onPostShow(per.goweii.anylayer.Layer layer) {
        try {
            LoginCodeDialog dialog = host;
            View container = dialog.getContentView();
            View bg = dialog.getView(R.id.ll_bg);
            Activity activity = dialog.getActivity();
            // The runnable is posted only when the content view, the ll_bg view and the activity
            // are all non-null. Any Exception from the lookups is swallowed, so onPostShow does
            // not throw it.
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
