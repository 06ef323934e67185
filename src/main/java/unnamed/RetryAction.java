package unnamed;

import android.view.View;

/**
 * Retry button of the plugin store's error panel (kind 1): a failed category load loads the
 * categories again, a failed list load reloads the first page.
 */
public final class RetryAction implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public RetryAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 1) {
            return;
        }
        if (owner instanceof PlugStoreCallback) {
            PlugStoreFragment fragment = ((PlugStoreCallback) owner).fragment;
            if (fragment.errorView != null) {
                fragment.errorView.hide();
            }
            fragment.loadFoxTypes();
        } else if (owner instanceof PlugStoreFragment) {
            PlugStoreFragment fragment = (PlugStoreFragment) owner;
            if (fragment.errorView != null) {
                fragment.errorView.hide();
            }
            fragment.page = 0;
            fragment.loadPage();
        }
    }
}
