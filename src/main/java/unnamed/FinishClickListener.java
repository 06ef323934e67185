/*
 * Click listener that closes the given PlugActivity by calling finish, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import custom.PlugActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final PlugActivity activity;

    public FinishClickListener(final PlugActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.finish();
    }
}
