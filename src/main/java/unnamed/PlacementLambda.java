/*
 * Kotlin one-argument lambda that, given a ViewportSize.Placer scope, places the captured
 * ViewportSize through ViewportSize.Placer.place.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PlacementLambda extends Lambda implements Function1 {
    final ViewportSize placeable;

    public PlacementLambda(ViewportSize viewportSize) {
        // The argument 1 passed to super is the lambda's arity.
        super(1);
        this.placeable = viewportSize;
    }

    public final void invoke(ViewportSize.Placer scope) {
        ViewportSize.Placer.place(scope, this.placeable);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ViewportSize.Placer) obj);
        return Unit.INSTANCE;
    }
}
