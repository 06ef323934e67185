/*
 * Provider whose invoke returns the result of Toolbar.Action.a().
 */
package unnamed;

import mozilla.components.concept.toolbar.Toolbar;

public final class ToolbarActionFactory implements ResultProvider {

    @Override
    public final Object invoke() {
        return Toolbar.Action.a();
    }
}
