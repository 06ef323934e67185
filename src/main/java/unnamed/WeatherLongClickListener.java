/*
 * Long-click handler that only returns true, so Android treats the long press as consumed.
 */
package unnamed;

import android.view.View;

public final class WeatherLongClickListener implements View.OnLongClickListener {
    public WeatherLongClickListener() {
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
