/*
 * Message type with a label, several boolean flags, a count, a list field and a presence bit
 * field, built on ParentContext. A shared default instance is registered once at class load. That
 * instance serves as the prototype for parsing, building and the lazily created parser, all handed
 * out through dynamicMethod.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SettingsMessage extends ParentContext implements SessionProvider {
    private static final SettingsMessage DEFAULT_INSTANCE;
    /**
     * Volatile, so a parser published by one thread is seen fully built by other threads after the
     * locked check in dynamicMethod.
     */
    private static volatile StreamParser PARSER;
    private int bitField0;
    private int count;
    private ProtoListInterface data;
    private boolean enabled;
    private boolean hidden;
    private String label;
    private boolean locked;
    private boolean visible;

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        ParentContext.registerDefaultInstance(SettingsMessage.class, SettingsMessage.DEFAULT_INSTANCE);
    }

    /**
     * Fresh instances start with an empty label and the shared empty list rather than null.
     */
    public SettingsMessage() {
        this.label = "";
        this.data = ProtoArrayList.EMPTY;
    }

    public static SettingsMessage parseFrom(final InputStream inputStream, final EmptyRegistry emptyRegistry) throws IOException {
        return (SettingsMessage) ParentContext.parsePartialFrom(SettingsMessage.DEFAULT_INSTANCE, inputStream, emptyRegistry);
    }

    @Override
    public final Object dynamicMethod(final int i) {
        // Codes are shifted down by one. Code 1 returns the byte 1, 3 the schema, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser; 2 and any other code
        // throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new StructuredMessage(SettingsMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", SettingsType.defaultValue(), "", "", "" });
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            case 5:
                return SettingsMessage.DEFAULT_INSTANCE;
            case 6: {
                StreamParser parser;
                if ((parser = SettingsMessage.PARSER) == null) {
                    synchronized (SettingsMessage.class) {
                        parser = SettingsMessage.PARSER;
                        if (parser == null) {
                            parser = new InstanceParser(SettingsMessage.DEFAULT_INSTANCE);
                            SettingsMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only hands the stored count to SettingsType.checkValue; no field changes here.
     */
    public final void resetState() {
        SettingsType.checkValue(this.count);
    }
}
