/*
 * View click listener that ignores the clicked view and forwards every click to handleClick on its
 * ClickTarget.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder3 implements View.OnClickListener {
    public final ClickTarget handler;

    public ClickForwarder3(final ClickTarget handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(final View view) {
        this.handler.handleClick();
    }
}
