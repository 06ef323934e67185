/*
 * Cancellation exception signalling a detached Modifier.Node, always carrying the same fixed
 * message.
 */
package unnamed;

public final class DetachedNodeException extends java.util.concurrent.CancellationException {
    public static final int $stable = 8;

    public DetachedNodeException() {
        super("The Modifier.Node was detached");
    }
}
