/*
 * Long-click listener that reports every long click as handled and does nothing else.
 */
package unnamed;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
