/*
 * Click handler that dismisses the ViewFinder instance obtained for the owning fragment's
 * activity.
 */
package unnamed;

import android.view.View;

public final class NavigateClickListener implements View.OnClickListener {
    public final LocalTabsFragment owner;

    public NavigateClickListener(LocalTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ViewFinder.getInstance(this.owner.activity).dismiss();
    }
}
