/*
 * Kotlin function object of one argument that places every LayoutPlaceable in the captured list at
 * the origin of the given placement scope, in list order.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PlaceablesPlacer extends Lambda implements Function1 {
    final List<LayoutPlaceable> $placeables;

    public PlaceablesPlacer(List<? extends LayoutPlaceable> list) {
        super(1);
        this.$placeables = (List<LayoutPlaceable>) list;
    }

    @Override
    public Object invoke(Object placementScope) {
        // The generic entry point casts its argument to PlacementScope, so any other type throws
        // ClassCastException. It returns UnitResult.INSTANCE as the result.
        invoke((LayoutPlaceable.PlacementScope) placementScope);
        return UnitResult.INSTANCE;
    }

    public final void invoke(LayoutPlaceable.PlacementScope placementScope) {
        List<LayoutPlaceable> list = this.$placeables;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LayoutPlaceable.PlacementScope.placeAtOrigin(placementScope, list.get(i));
        }
    }
}
