package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;

/**
 * The question mark on the shelf explains where its books come from.
 */
public final class ShelfHelpClickListener implements View.OnClickListener {
    public final ReadShelfActivity activity;

    public ShelfHelpClickListener(ReadShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(R.string.read_shelf_help)
                .setPositiveButton(R.string.sure, null)
                .show();
    }
}
