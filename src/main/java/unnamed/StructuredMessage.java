/*
 * Holds a schema, an info string and an objects array, and decodes integer flags from the start of
 * info for getSyntax and isFlagTwoSet to read.
 */
package unnamed;

public final class StructuredMessage implements ServiceBinding {
    public final EncodedStream schema;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public StructuredMessage(EncodedStream schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // The flags are packed 13 bits per char; chars below 0xD800 end the sequence.
        char charAt = info.charAt(0);
        if (charAt < 0xD800) {
            this.flags = charAt;
            return;
        }
        // For example, info starting 0xE005, 0x0003 takes 0x0005 from the first char, then flags =
        // 5 | (3 << 13) = 0x6005; an empty info throws from charAt(0).
        int i = charAt & 0x1FFF;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char charAt2 = info.charAt(i3);
            if (charAt2 < 0xD800) {
                this.flags = i | (charAt2 << i2);
                return;
            }
            i |= (charAt2 & 0x1FFF) << i2;
            i2 += 13;
            i3 = i4;
        }
    }

    @Override
    public final EncodedStream getSchema() {
        return schema;
    }

    @Override
    public final int getSyntax() {
        // Bit 0 gives 1 and takes priority over bit 2, which gives 3; otherwise the result is 2,
        // so flags 5 gives 1, 4 gives 3 and 0 gives 2.
        return (flags & 1) != 0 ? 1 : (flags & 4) == 4 ? 3 : 2;
    }

    @Override
    public final boolean isFlagTwoSet() {
        return (flags & 2) == 2;
    }
}
