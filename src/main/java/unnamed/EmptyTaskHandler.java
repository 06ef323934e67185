/*
 * TaskCallbacks whose stop and reset callbacks do nothing.
 */
package unnamed;

public final class EmptyTaskHandler implements TaskCallbacks {
    @Override
    public final void fail() {
        throw null;
    }

    @Override
    public final void onStop() {}

    @Override
    public final void onReset() {}
}
