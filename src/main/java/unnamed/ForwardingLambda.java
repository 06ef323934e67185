/*
 * Replays a call on invoke: the owner's c gets both stored arguments, the composer cast to bw0,
 * and hb4.b(flags) with bit 1 set.
 */
package unnamed;

public final class ForwardingLambda implements zs2 {
    public final ev0 owner;
    public final Object firstArg;
    public final Object secondArg;
    public final int flags;

    public ForwardingLambda(ev0 owner, Object firstArg, Object secondArg, int flags) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        bw0 composerState = (bw0) composer;
        ((Integer) changed).intValue();
        this.owner.c(this.firstArg, this.secondArg, composerState, hb4.b(this.flags) | 1);
        return xu7.a;
    }
}
