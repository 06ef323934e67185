/*
 * A message class holding a key id, a label and a key-info message, where bitField0_ records which
 * fields were set through the setters. A single default instance is created and registered with
 * ParentContext at class load, and builders come from it. dynamicMethod handles generic operations
 * selected by a numeric code, and it creates a shared parser lazily.
 */
package unnamed;

public final class PasskeyRecord extends ParentContext implements SessionProvider {
    private static final PasskeyRecord DEFAULT_INSTANCE;
    /**
     * Volatile so that the unsynchronized first read in dynamicMethod sees a parser that was
     * published under the class lock.
     */
    private static volatile StreamParser PARSER = null;
    private int bitField0_;
    private StreamInfoMessage keyInfo_;
    private String keyId_;
    private String label_;

    static {
        PasskeyRecord passkeyRecord = new PasskeyRecord();
        DEFAULT_INSTANCE = passkeyRecord;
        ParentContext.registerDefaultInstance(PasskeyRecord.class, passkeyRecord);
    }

    /**
     * Both strings start empty rather than null, so getKeyId on an unset record returns an empty
     * string.
     */
    public PasskeyRecord() {
        String str = "";
        this.keyId_ = str;
        this.label_ = str;
    }

    public static PlaceholderView newBuilder() {
        return (PlaceholderView) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // unnamed.ParentContext
    public final Object dynamicMethod(int i) {
        StreamParser streamParser;
        // Codes are shifted down by one: 1 returns the byte 1, 3 a StructuredMessage, 4 a new
        // record, 5 a builder, 6 the default instance, and 7 the parser; 2 and any other code
        // reach throw null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new StructuredMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            }
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        if (i2 == 6) {
                            StreamParser streamParser2 = PARSER;
                            if (streamParser2 != null) {
                                return streamParser2;
                            }
                            // Double-checked locking: the field is read again under the lock, so
                            // threads racing here create only one parser.
                            synchronized (PasskeyRecord.class) {
                                streamParser = PARSER;
                                if (streamParser == null) {
                                    streamParser = new ReflectionParser(DEFAULT_INSTANCE);
                                    PARSER = streamParser;
                                }
                            }
                            return streamParser;
                        }
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new PlaceholderView(DEFAULT_INSTANCE);
            }
            return new PasskeyRecord();
        }
        return (byte) 1;
    }

    public final String getKeyId() {
        return this.keyId_;
    }

    public final void setKeyId(String str) {
        // getClass() throws NullPointerException for a null argument before any state changes, so
        // a null id leaves the record untouched.
        str.getClass();
        // Bit 1 marks keyId as set; setKeyInfo uses bit 2 and setLabel uses bit 4.
        this.bitField0_ |= 1;
        this.keyId_ = str;
    }

    public final void setKeyInfo(StreamInfoMessage streamInfoMessage) {
        // Unlike the string setters, this has no null check, so a null keyInfo is stored and bit 2
        // is still set.
        this.keyInfo_ = streamInfoMessage;
        this.bitField0_ |= 2;
    }

    public final void setLabel(String str) {
        str.getClass();
        this.bitField0_ |= 4;
        this.label_ = str;
    }
}
