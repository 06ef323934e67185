package unnamed;

import java.util.Objects;

public final class PlaceholderView extends MessageBuilder2 implements SessionProvider {
    public PlaceholderView() {
        // Always fails with a NullPointerException before the superclass is initialized
        this(Objects.requireNonNull((ProtoMessage) null));
    }

    /**
     * Only this constructor gives a usable instance. It passes the message straight to the
     * superclass.
     */
    public PlaceholderView(ProtoMessage chatMessage) {
        super(chatMessage);
    }
}
