/*
 * Click listener that closes the given PlugActivity by calling finish, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import custom.PlugActivity;

public final class PlugActivityClickListener implements View.OnClickListener {
    public final PlugActivity activity;
    public PlugActivityClickListener(PlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();

    }

}
