/*
 * Captures a ruler array and acts as a two-argument function that passes a scope and a float to
 * RulerPositions.computePosition, always with true as the flag.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class RulerPositionFunction extends Lambda2 implements Function2 {
    final RouteInfo[] $rulers;

    public RulerPositionFunction(RouteInfo[] rulerArr) {
        super(2);
        this.$rulers = rulerArr;
    }

    public final Float invoke(ViewportSize.Scope scope, float f) {
        return RulerPositions.computePosition(scope, true, this.$rulers, f);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The generic entry casts the first argument to a Scope and unboxes any Number as the
        // float.
        return invoke((ViewportSize.Scope) o, ((Number) o1).floatValue());
    }
}
