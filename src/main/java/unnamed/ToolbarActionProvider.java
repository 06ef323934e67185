/*
 * Returns Toolbar.Action.b() every time it is invoked.
 */
package unnamed;

import mozilla.components.concept.toolbar.Toolbar;

public final class ToolbarActionProvider implements ResultProvider {
    @Override
    public final Object invoke() {
        return Toolbar.Action.b();
    }
}
