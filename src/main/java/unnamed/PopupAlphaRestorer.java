package unnamed;

import android.app.Activity;
import android.widget.PopupWindow;

/** When a popup that dimmed its activity closes (back key, outside touch), brings the window back to full alpha. */
public final class PopupAlphaRestorer implements PopupWindow.OnDismissListener {
    public final Activity activity;

    public PopupAlphaRestorer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (this.activity.getWindow().getAttributes().alpha < 1.0f) {
            ScreenUtils.animateWindowAlpha(this.activity, 0.6f, 1.0f);
        }
    }
}
