/*
 * One-argument function object that asks a FocusNavigator to move focus in the stored direction
 * and hands back its Boolean answer.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class FocusDirectionFunction extends Lambda<Boolean>
implements ls2<FocusNavigator, Boolean> {
    final int focusDirection;

    public FocusDirectionFunction(int focusDirection) {
    // Arity 1, matching the single FocusNavigator argument of invoke.
    super(1);
    this.focusDirection = focusDirection;
    }

    /**
     * Dispatches focus change request using focusDirection and returns result.
     */
    @Override
    public final Boolean invoke(FocusNavigator focusTarget) {
        return focusTarget.moveFocus(focusDirection);
    }
}
