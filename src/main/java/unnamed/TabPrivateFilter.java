/*
 * Function object that holds one private-mode flag and passes it with each TabSessionState to
 * TabListReducerKt.a; other argument types fail the cast.
 */
package unnamed;

import mozilla.components.browser.state.reducer.TabListReducerKt;
import mozilla.components.browser.state.state.TabSessionState;

public final class TabPrivateFilter
implements ls2 {
    public final boolean isPrivate;

    public TabPrivateFilter(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public final Object invoke(Object object) {
        return TabListReducerKt.a(this.isPrivate, (TabSessionState)object);
    }
}
