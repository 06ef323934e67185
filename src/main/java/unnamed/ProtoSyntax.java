package unnamed;

/**
 * Syntax a message's schema was written in; ProtoMessageInfo reads it from its flags.
 */
public enum ProtoSyntax {
    PROTO2,
    PROTO3,
    EDITIONS
}
