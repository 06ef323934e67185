/*
 * A message with a text field and a single one-of value in kind_, whose type is tagged by
 * kindCase_: 2 long, 3 bool, 4 double, 5 string, 6 bytes, 0 unset. Each value setter overwrites
 * both kind_ and the tag, so setting one value drops any other. Getters return their zero default
 * unless the tag matches. One default instance, registered with ParentContext at class load, backs
 * newBuilder and dynamicMethod.
 */
package unnamed;

public final class ScalarValueMessage extends ParentContext implements SessionProvider {
    private static final ScalarValueMessage DEFAULT_INSTANCE;
    private static volatile StreamParser PARSER;
    private int bitField0_;
    private String text_ = "";
    private Object kind_;
    private int kindCase_ = 0;

    static {
        ScalarValueMessage msg = new ScalarValueMessage();
        DEFAULT_INSTANCE = msg;
        ParentContext.registerDefaultInstance(ScalarValueMessage.class, msg);
    }

    public static FallbackWidget newBuilder() {
        return (FallbackWidget) DEFAULT_INSTANCE.createBuilder();
    }

    public String getText() {
        return this.text_;
    }

    public long getLongValue() {
        if (this.kindCase_ == 2) {
            return (long) this.kind_;
        }
        return 0L;
    }

    public boolean getBoolValue() {
        if (this.kindCase_ == 3) {
            return (boolean) this.kind_;
        }
        return false;
    }

    public double getDoubleValue() {
        if (this.kindCase_ == 4) {
            return (double) this.kind_;
        }
        return 0.0d;
    }

    public String getStringValue() {
        if (this.kindCase_ == 5) {
            return (String) this.kind_;
        }
        return "";
    }

    public ByteString3 getBytesValue() {
        if (this.kindCase_ == 6) {
            return (ByteString3) this.kind_;
        }
        return ByteString3.EMPTY;
    }

    public void setText(String value) {
        // getClass() dereferences the value, so a null argument throws NullPointerException; bit 0
        // of bitField0_ marks text as set.
        value.getClass();
        this.bitField0_ |= 1;
        this.text_ = value;
    }

    public void setLongValue(long value) {
        this.kindCase_ = 2;
        this.kind_ = value;
    }

    public void setBoolValue(boolean value) {
        this.kindCase_ = 3;
        this.kind_ = value;
    }

    public void setDoubleValue(double value) {
        this.kindCase_ = 4;
        this.kind_ = value;
    }

    public void setStringValue(String value) {
        value.getClass();
        this.kindCase_ = 5;
        this.kind_ = value;
    }

    public void setBytesValue(ByteString3 value) {
        value.getClass();
        this.kindCase_ = 6;
        this.kind_ = value;
    }

    /**
     * Maps the stored tag to a separate numbering: tags 2..6 become 1..5, unset 0 becomes 6, and
     * any other tag gives 0. Example: after setBoolValue, kindCase_ is 3 and this returns 2.
     */
    public int getKindCase() {
        int kc = this.kindCase_;
        if (kc == 0) {
            return 6;
        }
        switch (kc) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public Object dynamicMethod(int method) {
        // Dispatches on method - 1: 0 returns byte 1, 2 builds message info from the default
        // instance, 3 a new instance, 4 a builder, 5 the default instance, and 6 the shared
        // parser. Any other value, including 1, reaches throw null, which throws
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                return new StructuredMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScalarValueMessage();
            case 4:
                return new FallbackWidget(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                StreamParser p = PARSER;
                // Double-checked locking on the volatile PARSER field creates the parser once,
                // even with concurrent callers.
                if (p == null) {
                    synchronized (ScalarValueMessage.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new InstanceParser(DEFAULT_INSTANCE);
                            PARSER = p;
                        }
                    }
                }
                return p;
            default:
                throw null;
        }
    }
}
