/*
 * Writes a nested message as a length-delimited field through a CodedOutputWriter, and registers
 * itself as that writer's owner in the constructor.
 */
package unnamed;

import java.io.IOException;

public final class MessageWriter {
    public final CodedOutputWriter writer;

    public MessageWriter(CodedOutputWriter writer) {
        this.writer = writer;
        writer.owner = this;
    }

    public final void writeMessage(int index, Object message, MessageSchema schema) throws IOException {
        CodedOutputWriter writer = this.writer;
        SerializableMessage msg = ((SerializableMessage) message);
        // Wire type 2 marks a length-delimited field, so the byte size must be written before the
        // body that schema.writeTo emits.
        writer.writeTag(index, 2);
        int sizeBytes = msg.getSerializedSize(schema);
        writer.writeUInt32(sizeBytes);
        schema.writeTo(msg, this);
    }
}
