package unnamed;

/**
 * Message with flag, string, list and nested-message fields, built around one shared default
 * instance that the static block registers when the class loads. dispatch handles every request
 * through an integer code: 1 returns the byte 1, 3 returns schema info, 4 a new empty message, 5 a
 * builder, 6 the default instance and 7 the shared parser. Any other code, 2 included, throws a
 * NullPointerException through throw null.
 */
public final class BoolFlagsMessage extends ProtoLiteMessage implements ProtoMessageContract {
    /**
     * Volatile, so the double-checked creation in dispatch publishes a fully built parser and at
     * most one is kept.
     */
    private static volatile ProtoParser PARSER;
    private static final BoolFlagsMessage DEFAULT_INSTANCE = new BoolFlagsMessage();
    private int bitField0;
    private boolean hasFlag;
    private LinkedMessage nestedMessage;
    private boolean boolFlagL;
    private boolean boolFlagM;
    private BoolMessage subMessage;
    private boolean boolFlagO;
    private ByteChunk unknownFields = ByteChunk.EMPTY;
    private String stringValue = "";
    private ProtoList intList = ArrayProtoList.EMPTY;
    /**
     * Starts as the same empty list as intList.
     */
    private ProtoList otherList = intList;
    private IntProtoList mapField = IntArrayProtoList.EMPTY;

    static {
        ProtoLiteMessage.registerDefaultInstance(BoolFlagsMessage.class, DEFAULT_INSTANCE);
    }

    public static BoolFlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i) {
        int i2 = i - 1;
        if (i2 == 0) return (byte) 1;
        else if (i2 != 2) {
            if (i2 == 3) return new BoolFlagsMessage();
            else if (i2 == 4) return new BoolFlagsMessageBuilder(DEFAULT_INSTANCE);
            else if (i2 == 5) return DEFAULT_INSTANCE;
            else if (i2 == 6) {
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (BoolFlagsMessage.class) {
                        if ((parser = PARSER) == null) {
                            parser = new DefaultProtoParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            } else throw null;
        } else return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ProtoEnumType.verifier(), "", "", "", "", ""});
    }
}
