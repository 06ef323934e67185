/*
 * Passes the parent context to MessageBuilder2 and adds only the SessionProvider type.
 */
package unnamed;

public final class NavigationEventHandler extends MessageBuilder2 implements SessionProvider {
    public NavigationEventHandler(ParentContext parentContext) {
        super(parentContext);
    }
}
