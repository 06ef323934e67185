/*
 * Dismiss listener for an anylayer Layer whose pre- and post-dismiss callbacks both do nothing.
 */
package unnamed;

public final class EmptyLayerListener implements per.goweii.anylayer.Layer.OnDismissListener {
    @Override
    public final void onPostDismiss(per.goweii.anylayer.Layer layer) {
    }

    @Override
    public final void onPreDismiss(per.goweii.anylayer.Layer layer) {

    }
}
