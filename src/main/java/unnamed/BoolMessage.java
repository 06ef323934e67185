/*
 * Protobuf-style message that holds one boolean, with a single shared default instance registered
 * with ProtoMessage at class load. All generic operations go through dispatchMethod, which maps an
 * integer code to a constant byte, structured message info, a new instance, a builder, the default
 * instance or the parser.
 */
package unnamed;

public final class BoolMessage extends ProtoMessage implements ProtoMessageView
{
    private static final BoolMessage DEFAULT_INSTANCE;
    private static volatile StreamParser PARSER;
    private int bitField0_;
    private boolean value_;

    public static BoolMessage getDefaultInstance() {
        return BoolMessage.DEFAULT_INSTANCE;
    }

    static {
        ProtoMessage.registerDefaultInstance(BoolMessage.class, DEFAULT_INSTANCE = new BoolMessage());
    }

    public final boolean getValue() {
        return this.value_;
    }

    @Override
    public final Object dispatchMethod(final int value) {
        // Codes are shifted down by one. 1 gives byte 1, 3 the StructuredMessage, 4 a new message,
        // 5 a builder, 6 the default instance and 7 the parser. 2 and any other code reach throw
        // null, which throws a NullPointerException.
        final int n = value - 1;
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n != 5) {
                            if (n == 6) {
                                StreamParser parser;
                                // Double-checked locking: the volatile PARSER is read once without
                                // the lock and again inside it, so only one DefaultInstanceParser
                                // is created even when threads race.
                                if ((parser = BoolMessage.PARSER) == null) {
                                    synchronized (BoolMessage.class) {
                                        parser = BoolMessage.PARSER;
                                        if (parser == null) {
                                            BoolMessage.PARSER = parser = new DefaultInstanceParser(BoolMessage.DEFAULT_INSTANCE);
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return BoolMessage.DEFAULT_INSTANCE;
                    }
                    return new BoolMessageBuilder(BoolMessage.DEFAULT_INSTANCE);
                }
                else {
                    return new BoolMessage();
                }
            }
            else {
                final Object[] args = new Object[] { "", "" };
                return new StructuredMessage(BoolMessage.DEFAULT_INSTANCE, "", args);
            }
        }
        else {
            return (byte)1;
        }
    }
}
