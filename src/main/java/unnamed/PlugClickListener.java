package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

/**
 * Plug button of the pad top bar: opens the extensions' menu of the home screen.
 */
public final class PlugClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public PlugClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.activity instanceof HomeActivity) {
            ((HomeActivity) owner.activity).openPlugMenu();
        }
    }
}
