/*
 * Passes every click on to the panel's handleClick, whichever view was clicked.
 */
package unnamed;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    public final DlanUrlPanel panel;

    public PresenterClickListener(final DlanUrlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.handleClick();
    }
}
