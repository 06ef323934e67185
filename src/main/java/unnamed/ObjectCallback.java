package unnamed;

/**
 * A null listener passes this cast without error.
 */
public final class ObjectCallback implements ListenerDispatcher.Event {
    // Only checks the listener's type; nothing is delivered to it.
    @Override
    public final void invoke(Object obj) {
        EventReceiver receiver = (EventReceiver) obj;
    }
}
