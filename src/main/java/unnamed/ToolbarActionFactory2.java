/*
 * Supplier returning the value produced by the toolbar ActionButton helper on each call.
 */
package unnamed;

import mozilla.components.concept.toolbar.Toolbar;

public final class ToolbarActionFactory2 implements ResultProvider {
    @Override
    public final Object invoke() {
        return Toolbar.ActionButton.e();
    }
}
