/*
 * Adapts an UpdateReceiver to ValueConsumer2 by casting each value to UpdateEvent; any other type
 * throws ClassCastException.
 */
package unnamed;

public final class ConsumerAdapter2 implements ValueConsumer2 {
    public final UpdateReceiver delegate;

    public ConsumerAdapter2(final UpdateReceiver delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(final Object t) {
        delegate.onUpdate((UpdateEvent) t);
    }
}
