/*
 * MessageBuilder2 that also implements SessionProvider, passing its parent context to the
 * superclass.
 */
package unnamed;

public final class ExtendedWrapper extends MessageBuilder2 implements SessionProvider {
    public ExtendedWrapper(final ParentContext parentContext) {
        super(parentContext);
    }
}
