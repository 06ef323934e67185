/*
 * Holds a message schema's default instance, its info string and its object table. It decodes a
 * flags integer from the start of the info string, and the syntax and message-set answers come
 * from bits of that integer.
 */
package unnamed;

public final class ProtoMessageInfo implements MessageInfo
{
    public final MessageLite defaultInstance;

    public final String info;

    public final Object[] objects;

    public final int flags;

    public ProtoMessageInfo(MessageLite defaultInstance, String info, Object[] objects)
    {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        char first = info.charAt(0);
        if (first < 55296)
        {
            this.flags = first;
            return;
        }
        // Flags span several chars, 13 bits each, until a char below the surrogate range
        int value = first & 8191;
        int shift = 13;
        int index = 1;
        char next;
        while (true)
        {
            int nextIndex = index + 1;
            next = info.charAt(index);
            if (next < 55296) break;
            value |= (next & 8191) << shift;
            shift += 13;
            index = nextIndex;
        }
        // The final char below 55296 supplies the top bits. For example, chars 0xD801 then 5 give
        // (0xD801 & 8191) = 6145, then 6145 | (5 << 13) = 47105.
        this.flags = value | (next << shift);
    }

    @Override
    public final MessageLite getDefaultInstance()
    {
        return this.defaultInstance;
    }

    @Override
    public final ProtoSyntax getSyntax()
    {
        int i = this.flags;
        // Bit 1 means proto2 and is checked before bit 4 (editions). If neither bit is set, the
        // syntax is proto3.
        if ((i & 1) != 0)
        {
            return ProtoSyntax.PROTO2;
        }
        if ((i & 4) == 4)
        {
            return ProtoSyntax.EDITIONS;
        }
        return ProtoSyntax.PROTO3;
    }

    @Override
    public final boolean isMessageSetWireFormat()
    {
        return (this.flags & 2) == 2;
    }
}
