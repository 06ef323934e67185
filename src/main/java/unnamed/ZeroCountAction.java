/*
 * Provider that calls the reset callback when the active counter reads zero, and always returns
 * xu7.a.
 */
package unnamed;

public final class ZeroCountAction implements ResultProvider {
    public final ActiveCounter counter;
    public final ResetCallback resetCallback;

    public ZeroCountAction(ActiveCounter counter, ResetCallback resetCallback) {
        this.counter = counter;
        this.resetCallback = resetCallback;
    }

    @Override
    public final Object invoke() {
        // The count is read once, so a drop to zero after this check does not trigger the reset.
        if (counter.count.get() == 0) {
            resetCallback.invoke();
        }

        return xu7.a;
    }
}
