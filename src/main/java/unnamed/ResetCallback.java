/*
 * Each invoke() resets the owning adapter and returns the fixed value xu7.a.
 */
package unnamed;

public final class ResetCallback implements ResultProvider {
    public final ViewAdapter owner;

    public ResetCallback(ViewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        owner.reset();
        return xu7.a;
    }
}
