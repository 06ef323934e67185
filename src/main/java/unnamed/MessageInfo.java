package unnamed;

/**
 * What SchemaRegistry needs to build a message's schema: its default instance, syntax and wire format.
 */
public interface MessageInfo {
    MessageLite getDefaultInstance();

    ProtoSyntax getSyntax();

    boolean isMessageSetWireFormat();
}
