package unnamed;

public final class FallbackStub extends MessageBuilder2 implements SessionProvider {
    public FallbackStub() {
        // always fails with a NullPointerException before the superclass constructor runs
        super(failConstruction());
    }

    /**
     * This is the only constructor that completes; the message goes straight to MessageBuilder2.
     */
    public FallbackStub(ProtoMessage message) {
        super(message);
    }

    private static ProtoMessage failConstruction() {
        throw null;
    }
}
