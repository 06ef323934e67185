/*
 * On click, the dialog's current imagePath is applied as its icon image; the path is read at click
 * time.
 */
package unnamed;

import android.view.View;

public final class ToolbarClickListener2 implements View.OnClickListener {
    public final AddIconDialog presenter;

    public ToolbarClickListener2(final AddIconDialog presenter) {
        this.presenter = presenter;

    }

    @Override
    public final void onClick(View view) {
        AddIconDialog presenter = this.presenter;
        presenter.setIconImage(presenter.imagePath);
    }
}
