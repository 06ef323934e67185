/*
 * Protobuf-style message with two optional sub-records. One default instance is registered at
 * class load and serves as the template for builders, parsing and the operation dispatch in
 * dynamicMethod. Getters never return null: an unset record yields that type's default instance.
 * Setting the first record also sets bit 0 of the presence bits.
 */
package unnamed;

public final class ParsedMessage extends ProtoMessage implements SessionProvider {
    /**
     * Built lazily inside dynamicMethod; volatile so the double-checked locking there publishes a
     * fully constructed parser.
     */
    private static volatile StreamParser PARSER;
    private static final ParsedMessage DEFAULT_INSTANCE = new ParsedMessage();
    /**
     * Presence bits; bit 0 is set by setFirst.
     */
    private int bitField0;
    private ProtoRecord first;
    private SecondaryRecord second;

    public static ParsedMessageBuilder newBuilder() {
        return (ParsedMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ProtoMessage.registerDefaultInstance(ParsedMessage.class, DEFAULT_INSTANCE);
    }

    public static ParsedMessage parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidProtocolException {
        return (ParsedMessage) ProtoMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final ProtoRecord getFirst() {
        ProtoRecord protoRecord = this.first;
        return protoRecord == null ? ProtoRecord.getDefaultInstance() : protoRecord;
    }

    public final SecondaryRecord getSecond() {
        SecondaryRecord record = this.second;
        return record == null ? SecondaryRecord.getDefaultInstance() : record;
    }

    public final void setFirst(ProtoRecord value) {
        this.first = value;
        this.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Subtracting 1 makes the selector 1-based: selector 1 reaches case 0 and selector 7
        // reaches case 6. Selector 2, and anything outside 1 to 7, falls to the default branch.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new StructuredMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ParsedMessage();
            case 4:
                return new ParsedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read inside the lock stops two threads from each building one.
                StreamParser parser = PARSER;
                if (parser == null) {
                    synchronized (ParsedMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
