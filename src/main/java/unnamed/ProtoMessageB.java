/*
 * A MessageBuilder2 that adds only the SessionProvider interface; the parent goes straight to the
 * superclass.
 */
package unnamed;

public final class ProtoMessageB extends MessageBuilder2 implements SessionProvider {

	public ProtoMessageB(ParentContext parent) {
		super(parent);
	}
}
