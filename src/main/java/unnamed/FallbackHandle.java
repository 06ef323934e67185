/*
 * A SessionProvider MessageBuilder2; only the parent-taking constructor completes, the no-argument
 * one throws.
 */
package unnamed;

public final class FallbackHandle extends MessageBuilder2 implements SessionProvider {
    public FallbackHandle() {
        super((ParentContext) null);
        throw null;
    }

    public FallbackHandle(ParentContext parent) {
        super(parent);
    }

}
