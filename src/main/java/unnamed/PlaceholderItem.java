/*
 * FieldDescriptor2 subclass that wraps a ProtoMessage.
 */
package unnamed;

public final class PlaceholderItem extends FieldDescriptor2 implements ProtoMessageAccessor {
    // Always fails.
    public PlaceholderItem() {
        super(null);
        throw null;
    }

    /**
     * The usable constructor passes the message to FieldDescriptor2.
     */
    public PlaceholderItem(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
