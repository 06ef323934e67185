/*
 * Protobuf-style message with a name and a one-of value that can be a long, boolean, double,
 * string or byte string. valueCase_ records which variant value_ holds, with 0 meaning none. Each
 * setter overwrites value_ and switches the case, and each getter returns its value only when the
 * case matches, otherwise a default. Generic operations go through dispatchMethod, which also
 * creates the parser lazily.
 */
package unnamed;

public final class ValueMessage extends ProtoMessage implements ProtoMessageView
{
    private static final ValueMessage DEFAULT_INSTANCE;
    private static volatile StreamParser PARSER;
    private int bitField0_;
    private String name_;
    /**
     * 0 is none, 1 long, 2 boolean, 3 double, 4 string, 5 bytes.
     */
    private int valueCase_;
    private Object value_;

    public ValueMessage() {
        this.valueCase_ = 0;
        this.name_ = "";
    }

    public static ValueMessageBuilder newBuilder() {
        // Builders start from the shared default instance. The cast assumes createBuilder returns
        // a ValueMessageBuilder.
        return (ValueMessageBuilder)ValueMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public static ValueMessage getDefaultInstance() {
        return ValueMessage.DEFAULT_INSTANCE;
    }

    static {
        ProtoMessage.registerDefaultInstance(ValueMessage.class, DEFAULT_INSTANCE = new ValueMessage());
    }

    public final ByteString3 getBytesValue() {
        if (this.valueCase_ == 5) {
            return (ByteString3)this.value_;
        }
        return ByteString3.EMPTY;
    }

    public final String getName() {
        return this.name_;
    }

    public final void setName(final String s) {
        // Calling getClass on null throws NullPointerException, so a null name is refused before
        // the presence bit is set.
        s.getClass();
        this.bitField0_ |= 0x1;
        this.name_ = s;
    }

    public final void setIntValue(final long value_) {
        this.valueCase_ = 1;
        // The long is boxed into value_ and replaces whatever variant was stored before. After
        // setIntValue(7) and then setBoolValue(true), getIntValue returns 0.
        this.value_ = value_;
    }

    public final void setBoolValue(final boolean value_) {
        this.valueCase_ = 2;
        this.value_ = value_;
    }

    public final void setDoubleValue(final double value_) {
        this.valueCase_ = 3;
        this.value_ = value_;
    }

    public final void setStringValue(final String value_) {
        value_.getClass();
        this.valueCase_ = 4;
        this.value_ = value_;
    }

    public final void setBytesValue(final ByteString3 value_) {
        value_.getClass();
        this.valueCase_ = 5;
        this.value_ = value_;
    }

    public final long getIntValue() {
        if (this.valueCase_ == 1) {
            return (long)this.value_;
        }
        return 0L;
    }

    public final boolean getBoolValue() {
        // Short-circuiting keeps the cast from running when value_ holds another type.
        return this.valueCase_ == 2 && (boolean)this.value_;
    }

    public final double getDoubleValue() {
        if (this.valueCase_ == 3) {
            return (double)this.value_;
        }
        return 0.0;
    }

    public final String getStringValue() {
        if (this.valueCase_ == 4) {
            return (String)this.value_;
        }
        return "";
    }

    // An unset value is reported as 6.
    public final int getValueCase() {
        // Any stored case outside 0 to 5 is reported as 0.
        switch (this.valueCase_) {
            default: {
                return 0;
            }
            case 5: {
                return 5;
            }
            case 4: {
                return 4;
            }
            case 3: {
                return 3;
            }
            case 2: {
                return 2;
            }
            case 1: {
                return 1;
            }
            case 0: {
                return 6;
            }
        }
    }

    @Override
    public final Object dispatchMethod(final int value) {
        // Codes map as in BoolMessage: 1 gives byte 1, 3 the StructuredMessage, 4 a new instance,
        // 5 a builder, 6 the default instance and 7 the parser. 2 and any other code throw.
        final int n = value - 1;
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n != 5) {
                            if (n == 6) {
                                StreamParser parser;
                                // Double-checked locking on the volatile PARSER creates one shared
                                // DefaultInstanceParser, even when threads race.
                                if ((parser = ValueMessage.PARSER) == null) {
                                    synchronized (ValueMessage.class) {
                                        parser = ValueMessage.PARSER;
                                        if (parser == null) {
                                            ValueMessage.PARSER = parser = new DefaultInstanceParser(ValueMessage.DEFAULT_INSTANCE);
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return ValueMessage.DEFAULT_INSTANCE;
                    }
                    else {
                        return new ValueMessageBuilder(ValueMessage.DEFAULT_INSTANCE);
                    }
                }
                else {
                    return new ValueMessage();
                }
            }
            else {
                final Object[] args = new Object[] { "", "", "", "" };
                return new StructuredMessage(ValueMessage.DEFAULT_INSTANCE, "", args);
            }
        }
        else {
            return (byte)1;
        }
    }
}
