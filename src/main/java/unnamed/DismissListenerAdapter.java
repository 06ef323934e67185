/*
 * Clears the popup's dialog fragment state when the popup layer starts dismissing: the pre-dismiss
 * callback calls matches(null) on the fragment held in the popup's rootHolder, and the
 * post-dismiss callback does nothing.
 */
package unnamed;

public final class DismissListenerAdapter implements per.goweii.anylayer.Layer.OnDismissListener {
    public final PasswordListPopup passwordListPopup;

    public DismissListenerAdapter(PasswordListPopup passwordListPopup) {
        this.passwordListPopup = passwordListPopup;
    }

    @Override
    public final void onPostDismiss(per.goweii.anylayer.Layer layer) {

    }

    @Override
    public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
        Object rootHolder = passwordListPopup.rootHolder;
        if (rootHolder != null) {
            // The cast throws ClassCastException if rootHolder holds anything other than a
            // CustomerStyleDialogFragment.
            CustomerStyleDialogFragment customerStyleDialogFragment = (CustomerStyleDialogFragment) rootHolder;
            customerStyleDialogFragment.matches(null);
        }
    }
}
