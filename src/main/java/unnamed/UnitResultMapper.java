/*
 * Casts its argument to Request2, ignores it and returns Kotlin's Unit; any other non-null
 * argument type throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;

public final class UnitResultMapper implements ObjectFunction {  
    @Override 
    public final Object invoke(Object obj) {
        Request2 request2 = (Request2) obj;
        return Unit.INSTANCE;
    }
}
