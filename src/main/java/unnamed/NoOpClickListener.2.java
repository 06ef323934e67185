package unnamed;

import android.view.View;

/**
 * Setting this listener makes the view clickable; a click does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
