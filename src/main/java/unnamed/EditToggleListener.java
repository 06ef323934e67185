/*
 * Click handler for a dialog's edit button that toggles the favorites adapter between normal mode
 * and delete mode. Leaving delete mode sets the label back to the edit string and passes the
 * current favorites to the dialog's listener, if one is set. Entering delete mode shows the finish
 * string. Either way the flag is flipped and every row is rebound so the change shows.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.views.NewV2View;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

public final class EditToggleListener implements View.OnClickListener {
    public final SearchSettingsDialog dialog;
    public final TextView label;

    public EditToggleListener(SearchSettingsDialog dialog, TextView v) {
        this.dialog = dialog;
        this.label = v;
    }

    @Override
    public final void onClick(View view) {
        SearchSettingsDialog dialog = this.dialog;
        ArrayList<NewsV2Bean> arrayList = dialog.favorites;
        try {
            // Read before flipping, so it tells which mode is being left.
            boolean showClose = dialog.favoritesAdapter.showClose;
            TextView labelView = this.label;
            if (showClose) {
                labelView.setText(R.string.edit);
                NewV2View.ViewCallback newsView = dialog.listener;
                if (newsView != null) {
                    newsView.onDataLoaded(arrayList);
                }
            } else {
                labelView.setText(R.string.mfinish);
            }
            dialog.favoritesAdapter.showClose = !showClose;
            dialog.favoritesAdapter.notifyItemRangeChanged(0, arrayList.size());
        } catch (Exception unused) {
        }
    }
}
