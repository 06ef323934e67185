/*
 * Adapts a one-argument function into a no-argument ResultProvider that feeds it the reference's
 * element and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ElementInvoker implements ResultProvider {
    public final Function1 action;
    public final kotlin.jvm.internal.Ref.ObjectRef ref;

    public ElementInvoker(Function1 action, kotlin.jvm.internal.Ref.ObjectRef ref) {
        this.action = action;
        this.ref = ref;
    }

    @Override
    public final Object invoke() {
        // Read on each call, so later changes to the reference are seen.
        Object obj = this.ref.element;
        this.action.invoke(obj);
        return Unit.INSTANCE;
    }
}
