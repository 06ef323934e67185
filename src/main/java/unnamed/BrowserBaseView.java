package unnamed;

public final class BrowserBaseView extends MessageBuilder2 implements SessionProvider {
    public BrowserBaseView() {
        super(failConstruction());
    }

    /**
     * The only constructor that completes; the context goes straight to MessageBuilder2.
     */
    public BrowserBaseView(ParentContext parentContext) {
        super(parentContext);
    }

    // The no-argument constructor always fails before the superclass is initialised
    private static ParentContext failConstruction() {
        throw new NullPointerException();
    }
}
