/*
 * A one-argument Kotlin function (arity 1) that asks a FocusNode to move focus in the fixed
 * direction and returns its answer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FocusMoveFilter extends ArityLambda<Boolean> implements Function1<FocusNode, Boolean> {
    final int $focusDirection;

    public FocusMoveFilter(int focusDirection) {
        super(1);
        this.$focusDirection = focusDirection;
    }

    @Override
    public final Boolean invoke(FocusNode it) {
        return it.moveFocus(this.$focusDirection);
    }
}
