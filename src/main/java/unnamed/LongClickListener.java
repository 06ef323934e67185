/*
 * Long-click listener that always reports the event as consumed by returning true.
 */
package unnamed;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        LongClickListener listener = HotSearchViewHolder.longClickListener;
        return true;
    }
}
