/*
 * Singleton schema resolver that supports only GeneratedMessageLite subclasses, building their
 * message info from each class's default instance.
 */
package unnamed;

public final class MessageInfoFactory implements ClassAdapterResolver {

    public static final MessageInfoFactory instance = new MessageInfoFactory();

    @Override
    public final boolean supportsType(Class<?> messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }

    @Override
    public final MessageSchemaInfo resolveAdapter(Class<?> messageType) {
        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            try {
                // Fetches the class's default instance and asks it to build its message info, cast
                // to MessageSchemaInfo.
                return (MessageSchemaInfo) GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class)).buildMessageInfo();
            } catch (Exception e) {
                // Reflection or build errors are rethrown with the class name added; the return
                // after it only satisfies the compiler.
                GeckoBundleMapper2.throwRuntime("Unable to get message info for " + messageType.getName(), e);
                return null;
            }
        }
        // Types outside GeneratedMessageLite are rejected with an illegal-argument error naming
        // the class.
        ArgumentChecks.throwIllegalArgument("Unsupported message type: " + messageType.getName());
        return null;
    }
}
