/*
 * Message type with two integer fields, modeValue and formatValue, whose presence is tracked in
 * bitField0. The static initializer creates and registers a single default instance. dynamicMethod
 * dispatches on an operation number to return that instance, a new instance, a builder, a cached
 * parser or a structural description.
 */
package unnamed;

public final class StreamInfoMessage extends ProtoMessage implements SessionProvider {

    private static final StreamInfoMessage DEFAULT_INSTANCE;
    private static volatile StreamParser parser;
    private int bitField0;
    private int modeValue;
    private int formatValue;

    static {
        StreamInfoMessage defaultInstance = new StreamInfoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(StreamInfoMessage.class, defaultInstance);
    }

    public static PlaceholderItem newBuilder() {
        return (PlaceholderItem) DEFAULT_INSTANCE.newBuilderInstance();
    }

    @Override
    public final Object dynamicMethod(int which) {
        // Cases are keyed on which - 1; any value not listed, such as which equal to 2, reaches
        // throw null and raises a NullPointerException.
        switch (which - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] flagInfo = new Object[]{"", "", ""};
                StructuredMessage message = new StructuredMessage(DEFAULT_INSTANCE, "", flagInfo);
                return message;
            }
            case 3:
                return new StreamInfoMessage();
            case 4:
                return new PlaceholderItem(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on a volatile field creates one MessageParser, which all
                // callers then share.
                StreamParser cachedParser = parser;
                if (cachedParser == null) {
                    synchronized (StreamInfoMessage.class) {
                        cachedParser = parser;
                        if (cachedParser == null) {
                            cachedParser = new MessageParser(DEFAULT_INSTANCE);
                            parser = cachedParser;
                        }
                    }
                }
                return cachedParser;
            default:
                throw null;
        }
    }

    public final void setModeValue(int i) {
        // The stored value is the argument minus 2, and bit 0 marks it set; e.g. setModeValue(3)
        // stores 1.
        modeValue = i - 2;
        bitField0 |= 1;
    }

    public final void setFormatValue(int i) {
        // 1 is treated as an unknown enum value and reported through WebPushErrorConsumer.fail
        // without storing anything; other values are stored as i - 2 with bit 1 set.
        if (i != 1) {
            formatValue = i - 2;
            bitField0 |= 2;
            return;
        }
        byte[] defaultBytes = ByteTables.DEFAULT;
        String msg = "Can't get the number of an unknown enum value.";
        WebPushErrorConsumer.fail(msg);
    }
}
