/*
 * A MessageBuilder2 that adds only the SessionProvider interface; the parent goes straight to the
 * superclass.
 */
package unnamed;

public final class ProtoMessageA extends MessageBuilder2 implements SessionProvider {

	public ProtoMessageA(ParentContext parent) {
		super(parent);
	}
}
