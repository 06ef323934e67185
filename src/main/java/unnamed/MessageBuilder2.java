/*
 * Builds a message by holding a mutable instance created from an immutable default. It freezes
 * that instance on build or clone. Both builders then share the same frozen instance instead of
 * copying it. copyOnWrite has to run before any edit after that point, so the edit goes to a fresh
 * mutable copy merged from the frozen one.
 */
package unnamed;

public class MessageBuilder2<MessageType extends ParentContext<MessageType, BuilderType>, BuilderType extends MessageBuilder2<MessageType, BuilderType>> extends AbstractMessageBuilder<MessageType, BuilderType> {
    public final ParentContext defaultInstance;
    public ParentContext instance;

    public MessageBuilder2(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default is rejected, because every builder instance and every later copy is
        // created through newMutableInstance on it.
        if (defaultInstance.isMutable()) {
            Failures.fail("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // dynamicMethod(5) on the default yields the new builder. Both builders keep this frozen
        // instance until one of them calls copyOnWrite.
        MessageBuilder2 builder = (MessageBuilder2) this.defaultInstance.dynamicMethod(5);
        ParentContext message = this.instance;
        // Freeze the current instance before sharing it with the copy.
        if (message.isMutable()) {
            SchemaRegistry.DEFAULT.schemaFor(message.getClass()).makeImmutable(message);
            message.markImmutable();
            message = this.instance;
        }
        builder.instance = message;
        return builder;
    }

    /**
     * Returns at once while the instance is still mutable. Otherwise it merges the frozen instance
     * into a new mutable one, so the instance shared with a clone or an earlier build result is
     * left unchanged.
     */
    public final void copyOnWrite() {
        if (this.instance.isMutable()) {
            return;
        }
        ParentContext copy = this.defaultInstance.newMutableInstance();
        ParentContext current = this.instance;
        SchemaRegistry.DEFAULT.schemaFor(copy.getClass()).mergeFrom(copy, current);
        this.instance = copy;
    }

    public final MessageType build() {
        ParentContext message = this.instance;
        if (message.isMutable()) {
            SchemaRegistry.DEFAULT.schemaFor(message.getClass()).makeImmutable(message);
            message.markImmutable();
            message = this.instance;
        }
        // The instance is already frozen by this point. If isInitialized(message, true) is false,
        // UninitializedException is thrown and the builder still holds the frozen instance.
        if (!ParentContext.isInitialized(message, true)) {
            throw new UninitializedException(message);
        }
        return (MessageType) message;
    }
}
