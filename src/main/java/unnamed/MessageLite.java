package unnamed;

/**
 * A protobuf message; messages that are not generated ones are made through a new builder.
 */
public interface MessageLite {
    Builder newBuilderForType();

    interface Builder {
        MessageLite buildPartial();
    }
}
