/*
 * A ResultProvider whose invoke returns Toolbar.ActionButton.g(), calling it again on every
 * invocation.
 */
package unnamed;

import mozilla.components.concept.toolbar.Toolbar;

public final class ToolbarActionInvoker implements ResultProvider {
    @Override
    public final Object invoke() {
        return Toolbar.ActionButton.g();
    }
}
