/*
 * Message class with fixed default field values and a bitField for field presence. Getters for
 * sub-messages return the type's default instance when a field is unset, so they never return
 * null. One shared default instance serves as the template for parsing, builders and the schema.
 * dynamicMethod answers the runtime's requests by index, and the static block registers the class
 * with ParentContext.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public final class ProtoRecord extends ParentContext implements SessionProvider {
    private long timestamp;
    /**
     * Presence bits: 0x1 is read by hasFirst, 0x8 is set by setTimestamp and 0x10 is read by
     * hasExtra.
     */
    private int bitField;
    private ByteString3 payload = ByteString3.EMPTY;
    private boolean enabled;
    private String name = "";
    private ProtoListInterface listA = ProtoLists.EMPTY;
    /**
     * Starts as the same list object as listA.
     */
    private ProtoListInterface listB = listA;
    private RawList rawList = RawLists.EMPTY;
    private Settings settings;
    private boolean autoStart;
    private boolean flagB;
    private BoolMessage details;
    private boolean ready;
    /**
     * Volatile so that the double-checked lazy setup in dynamicMethod publishes a fully built
     * parser.
     */
    private static volatile StreamParser parser;
    private static final ProbeCallbackSource probeCallback = new ProbeCallback();
    /**
     * Declared before the static block, so it already exists when register runs.
     */
    private static final ProtoRecord defaultInstance = new ProtoRecord();

    public static ProtoRecord parseFrom(FileInputStream stream, EmptyRegistry extensionRegistry)
            throws IOException {
        return (ProtoRecord) ParentContext.parsePartial(defaultInstance, stream, extensionRegistry);
    }

    public static FallbackStub newBuilder() {
        return (FallbackStub) defaultInstance.newMutableInstance();
    }

    public static ProtoRecord getDefaultInstance() {
        return defaultInstance;
    }

    public final ProtoListInterface getListA() {
        return listA;
    }

    public final ProtoListInterface getListB() {
        return listB;
    }

    public final RawListBuilder newRawBuilder() {
        // The builder is seeded with this record's current rawList.
        return new RawListBuilder(rawList);
    }

    public final boolean hasExtra() {
        return (bitField & 0x10) != 0;
    }

    public final Settings getSettings() {
        Settings settings = this.settings;
        return settings == null ? Settings.getDefaultInstance() : settings;
    }

    public final boolean isAutoStart() {
        return autoStart;
    }

    public final boolean isFlagB() {
        return flagB;
    }

    public final BoolMessage getDetails() {
        BoolMessage boolMessage = this.details;
        return boolMessage == null ? BoolMessage.getDefaultInstance() : boolMessage;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setTimestamp(long value) {
        // Setting bit 0x8 records that a timestamp was given, so a set value of 0 can be told
        // apart from an unset one.
        bitField |= 8;
        timestamp = value;
    }

    // Answers the message runtime's requests by operation index.
    @Override
    public final Object dynamicMethod(int i) {
        // The index is shifted by one. i=1 reaches case 0 and returns 1 as a byte, i=4 returns a
        // new empty record, and i=7 returns the shared parser.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", "", VerifierSource.verifier(), "", "", "",
                        "", ""};
                ProtoRecord proto = defaultInstance;
                return new MessageSchemaInfo(
                        proto, "", objArr);
            case 3:
                return new ProtoRecord();
            case 4:
                return new FallbackStub(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Reads the volatile field once and locks only while it is null. It reads again
                // under the lock, so only one parser is ever created and stored.
                StreamParser currentParser = parser;
                if (currentParser == null) {
                    synchronized (ProtoRecord.class) {
                        currentParser = parser;
                        if (currentParser == null) {
                            currentParser = new MessageParser(defaultInstance);
                            parser = currentParser;
                        }
                    }
                }
                return currentParser;
        }
    }

    public final boolean hasFirst() {
        return (bitField & 1) != 0;
    }

    public final ByteString3 getPayload() {
        return payload;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getName() {
        return name;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    static {
        ParentContext.register(ProtoRecord.class, defaultInstance);
    }
}
