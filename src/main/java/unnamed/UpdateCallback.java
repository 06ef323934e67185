package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * Shows the fade below the hot list only while the list can still scroll down.
 */
public final class UpdateCallback implements Runnable {
    public final HotSearchViewHolder holder;
    public final int kind;

    public UpdateCallback(HotSearchViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View fade = holder.fadeView;
        ScrollView scroll = holder.itemsScroll;
        if (fade == null || scroll == null) {
            return;
        }
        fade.setVisibility(scroll.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }
}
