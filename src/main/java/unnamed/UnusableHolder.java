package unnamed;

public final class UnusableHolder extends MessageBuilder2 implements SessionProvider {
    public UnusableHolder() {
        super(unsupported());
    }

    /**
     * This is the only working constructor, and it passes the template straight to
     * MessageBuilder2.
     */
    public UnusableHolder(MessageTemplate template) {
        super(template);
    }

    // The no-argument form is not supported and always fails.
    private static MessageTemplate unsupported() {
        throw new NullPointerException();
    }
}
