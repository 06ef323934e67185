/*
 * A ListenerGroup.Event whose invoke only casts the listener to EventReceiver.
 */
package unnamed;

public final class ObjectCallback2 implements ListenerGroup.Event {
	public ObjectCallback2() {
	}

	@Override
	public void invoke(Object listener) {
		EventReceiver eventReceiver = (EventReceiver) listener;
	}
}
