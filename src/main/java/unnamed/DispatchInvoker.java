/*
 * Wraps a fixed owner and argument as a one-argument Kotlin function: each call casts its input to
 * SparseMap, rejects null, calls dispatch on the owner with the stored argument and that map, and
 * returns Unit.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
public final class DispatchInvoker implements Function1 {

    public final DispatchOwner owner;
    public final WorkDatabase2 argument;

    public DispatchInvoker(DispatchOwner dispatchQueue, WorkDatabase2 state) {
        this.owner = dispatchQueue;
        this.argument = state;
    }

    @Override
    public final Object invoke(Object obj) {
        SparseMap cacheNode = (SparseMap) obj;
        // A null input throws NullPointerException before dispatch.
        cacheNode.getClass();
        this.owner.dispatch(this.argument, cacheNode);
        return Unit.INSTANCE;
    }
}
