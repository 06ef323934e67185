package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;

/**
 * The shelf's back arrow closes the screen.
 */
public final class ShelfGoBackClickListener implements View.OnClickListener {
    public final ReadShelfActivity activity;

    public ShelfGoBackClickListener(ReadShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
