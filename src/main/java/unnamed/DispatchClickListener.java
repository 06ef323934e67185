/*
 * Shares one click listener class between two targets, picked by an integer type: type 0 forwards
 * the click to a search bar's paste handler, and any other type toggles a dialog's picker
 * container.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.view.SearchViewBar;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must be the class its type expects, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ((SearchViewBar) this.target).pasteClick(view);
                return;
            default:
                WeatherDialog weatherDialog = (WeatherDialog) this.target;
                View pickerContainer = weatherDialog.pickerContainer;
                if (pickerContainer != null) {
                    // Visible becomes gone and anything else becomes visible, so each click flips
                    // the picker.
                    pickerContainer.setVisibility(pickerContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
