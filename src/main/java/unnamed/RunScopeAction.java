/*
 * A Kotlin lambda that places its viewport at offset 0, 0 in the given scope.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RunScopeAction extends Lambda implements Function1 {
    final ViewportSize viewport;

    public final void invoke(ViewportSize.Scope DrawScope) {
        ViewportSize.Scope.placeAt(DrawScope, this.viewport, 0, 0);
    }

    /**
     * Bridge for untyped Function1 callers: casts the argument to Scope and returns Unit.
     */
    @Override
    public Object invoke(Object arg) {
        this.invoke((ViewportSize.Scope) arg);
        return Unit.INSTANCE;
    }

    public RunScopeAction(ViewportSize viewport) {
        // Arity 1 tells Lambda that this is a one-argument function.
        super(1);
        this.viewport = viewport;
    }
}
