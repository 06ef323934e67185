/*
 * Protocol-buffer style message with a name, payload bytes, a tag, a timestamp and a repeated list
 * of ScalarValueMessage items. One static default instance is registered at class load and backs
 * parsing, newBuilder and dynamicMethod. The shared ProtoMessage code calls dynamicMethod to get
 * the schema, new instances, builders and the parser. Each setter records its field as set in
 * bitField0_ alongside the value.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public final class SettingsMessage2 extends ProtoMessage implements SessionProvider {
    /**
     * Presence bits are 1 for name, 2 for payload, 4 for tag and 8 for timestamp.
     */
    private int bitField0_;
    private ProtoListInterface items = ProtoArrayList.EMPTY_LIST;
    private String name = "";
    private ByteString3 payload;
    private String tag;
    private long timestamp;
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
    /**
     * Created lazily on first request; volatile so other threads see a fully built parser.
     */
    private static volatile StreamParser PARSER = null;

    static {
        ProtoMessage.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    public SettingsMessage2() {
        ByteString3 byteString3 = ByteString3.EMPTY;
        this.payload = byteString3;
        this.tag = "";
    }

    public static SettingsMessage2 parseFrom(FileInputStream input, EmptyRegistry extensionRegistry) throws IOException {
        return (SettingsMessage2) ProtoMessage.parseMessage(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BrowserBaseView newBuilder() {
        return (BrowserBaseView) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final void setName(String str) {
        // getClass forces a NullPointerException on null input before any state changes.
        str.getClass();
        this.bitField0_ |= 1;
        this.name = str;
    }

    public final void setPayload(ByteString3 byteString3) {
        byteString3.getClass();
        this.bitField0_ |= 2;
        this.payload = byteString3;
    }

    public final void setTag(String str) {
        str.getClass();
        this.bitField0_ |= 4;
        this.tag = str;
    }

    public final void setTimestamp(long value) {
        this.bitField0_ |= 8;
        this.timestamp = value;
    }

    public final void addItems(ScalarValueMessage value) {
        ProtoListInterface currentItems = this.items;
        // A list that reports it is not modifiable is first replaced by a mutable copy with double
        // capacity: 3 items give room for 6, and an empty list gets capacity 0.
        if(!currentItems.isModifiable()) {
            int size = currentItems.size();
            this.items = currentItems.mutableCopyWithCapacity(size + size);
        }
        this.items.add(value);
    }

    @Override
    public final Object dynamicMethod(int operation) {
        // Operation codes are shifted down by one. Code 1 returns the byte 1, 3 the schema
        // descriptor built from the default instance and the item class, 4 a new empty message, 5
        // a BrowserBaseView builder, 6 the default instance and 7 the parser. Any other code,
        // including 2, throws a NullPointerException.
        switch(operation - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                StructuredMessage messageInfo = new StructuredMessage(SettingsMessage2.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ScalarValueMessage.class});
                return messageInfo;
            }
            case 3: {
                return new SettingsMessage2();
            }
            case 4: {
                return new BrowserBaseView(SettingsMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsMessage2.DEFAULT_INSTANCE;
            }
            case 6: {
                StreamParser parser = SettingsMessage2.PARSER;
                if(parser == null) {
                    // Double-checked locking on the class ensures that concurrent first calls
                    // build only one parser.
                    synchronized(SettingsMessage2.class) {
                        parser = SettingsMessage2.PARSER;
                        if(parser == null) {
                            parser = new DefaultInstanceParser(SettingsMessage2.DEFAULT_INSTANCE);
                            SettingsMessage2.PARSER = parser;
                        }
                    }
                    return parser;
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }

    public final String getName() {
        return this.name;
    }

    public final ByteString3 getPayload() {
        return this.payload;
    }

    public final String getTag() {
        return this.tag;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final ProtoListInterface getItemsList() {
        return this.items;
    }
}
