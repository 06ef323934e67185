package unnamed;

/**
 * Base for MessageLite parsers. Loading it runs the static block once.
 */
public abstract class MessageParserBase<MessageType extends MessageLite> implements MessageParser<MessageType> {
    // Initializes the shared extension registry when the class loads.
    static {
        ExtensionRegistryLite.a();
    }
}
