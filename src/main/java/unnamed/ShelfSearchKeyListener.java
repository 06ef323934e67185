package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;

/**
 * Enter in the shelf's search box filters the books by the typed name (on key up, so one press
 * filters once).
 */
public final class ShelfSearchKeyListener implements View.OnKeyListener {
    public final ReadShelfActivity activity;

    public ShelfSearchKeyListener(ReadShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.filterBooks(activity.searchInput.getText().toString());
            return true;
        }
        return false;
    }
}
