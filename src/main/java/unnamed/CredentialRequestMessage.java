/*
 * Message type laid out like protocol-buffer lite messages. It holds a name, payload bytes, a
 * label, an enabled flag, a timestamp, a repeated list of ValueMessage items and a repeated list
 * of string tags. One default instance is created and registered in the static block, and
 * dynamicMethod hands the runtime its parser, default instance, builder, new instance or field
 * description by index. Setters record presence in bitField0: bit 1 for name, 2 for payload, 4 for
 * label, 8 for enabled and 16 for timestamp.
 */
package unnamed;

public final class CredentialRequestMessage extends ParentContext implements SessionProvider {
    private static final CredentialRequestMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private boolean enabled_;
    private String label_ = "";
    private String name_ = "";
    private ListParser items_;
    private ByteString3 payload_;
    private ListParser tags_;
    private long timestamp_;

    static {
        CredentialRequestMessage defaultInstance = new CredentialRequestMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ParentContext.registerDefaultInstance(CredentialRequestMessage.class, defaultInstance);
    }

    /**
     * The payload and both lists start as shared EMPTY constants rather than fresh objects, so the
     * add methods must copy a list before writing to it.
     */
    public CredentialRequestMessage() {
        final ByteString3 payload_ = ByteString3.EMPTY;
        this.payload_ = payload_;
        ListParser items_ = ProtoArrayList.EMPTY;
        this.items_ = items_;
        ListParser tags_ = ProtoArrayList.EMPTY;
        this.tags_ = tags_;
    }

    public static FallbackHandle newBuilder() {
        return (FallbackHandle)DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * A shared or frozen list is not modifiable, so it is first replaced by a copy with capacity
     * size + size. For example, a 4-element list is copied with room for 8, and later adds reuse
     * that copy.
     */
    public final void addItems(final ValueMessage valueMessage) {
        if (!this.items_.isModifiable()) {
            final int size = this.items_.size();
            this.items_ = this.items_.copyWithCapacity(size + size);
        }
        this.items_.add(valueMessage);
    }

    /**
     * s.getClass() throws NullPointerException for a null tag before the list is touched; the
     * setters below use the same check.
     */
    public final void addTags(final String s) {
        s.getClass();
        if (!this.tags_.isModifiable()) {
            final int size = this.tags_.size();
            this.tags_ = this.tags_.copyWithCapacity(size + size);
        }
        this.tags_.add(s);
    }

    @Override
    public final Object dynamicMethod(final int i) {
        // Dispatches on i - 1. Index 7 returns the lazily built parser, 6 the default instance, 5
        // a new builder, 4 a new empty message, 3 the field description and 1 the byte 1. Any
        // other index reaches throw null, which throws NullPointerException.
        switch (i - 1) {
            default: {
                throw null;
            }
            case 6: {
                // Double-checked locking on the volatile PARSER field, so concurrent first calls
                // still create a single parser.
                MessageParser parser = CredentialRequestMessage.PARSER;
                if (parser == null) {
                    synchronized (CredentialRequestMessage.class) {
                        parser = CredentialRequestMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(CredentialRequestMessage.DEFAULT_INSTANCE);
                            CredentialRequestMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return CredentialRequestMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new FallbackHandle(CredentialRequestMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new CredentialRequestMessage();
            }
            case 2: {
                return new StructuredMessage(CredentialRequestMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", ValueMessage.class, "", "", "" });
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public final String getLabel() {
        return this.label_;
    }

    public final String getName() {
        return this.name_;
    }

    public final ListParser getItems() {
        return this.items_;
    }

    public final ByteString3 getPayload() {
        return this.payload_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    /**
     * Each setter ORs in its own presence bit; nothing in this class ever clears a bit.
     */
    public final void setEnabled(final boolean enabled_) {
        this.bitField0 |= 0x8;
        this.enabled_ = enabled_;
    }

    public final void setLabel(final String s) {
        s.getClass();
        this.bitField0 |= 0x4;
        this.label_ = s;
    }

    public final void setName(final String name_) {
        name_.getClass();
        this.bitField0 |= 0x1;
        this.name_ = name_;
    }

    public final void setPayload(final ByteString3 payload_) {
        payload_.getClass();
        this.bitField0 |= 0x2;
        this.payload_ = payload_;
    }

    public final void setTimestamp(final long timestamp_) {
        this.bitField0 |= 0x10;
        this.timestamp_ = timestamp_;
    }

    /**
     * Only the payload bit is tested, so a payload set explicitly to an empty value still counts
     * as present.
     */
    public final boolean hasPayload() {
        return (this.bitField0 & 0x2) != 0x0;
    }
}
