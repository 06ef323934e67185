/*
 * Takes a ResultItem and a Quadruple and runs each of the four slots through
 * SaveableTypes.saveOrFalse with the gravity-pair saver and the same ResultItem. It passes the
 * four results, in slot order, to CollectionsKt.a and returns that value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CombinedResultFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResultItem resultItem = (ResultItem) obj;
        Quadruple quadruple = (Quadruple) obj2;
        return CollectionsKt.a(new Object[]{SaveableTypes.saveOrFalse(quadruple.first, SaveableTypes.gravityPairSaver, resultItem), SaveableTypes.saveOrFalse(quadruple.second, SaveableTypes.gravityPairSaver, resultItem), SaveableTypes.saveOrFalse(quadruple.third, SaveableTypes.gravityPairSaver, resultItem), SaveableTypes.saveOrFalse(quadruple.fourth, SaveableTypes.gravityPairSaver, resultItem)});
    }
}
