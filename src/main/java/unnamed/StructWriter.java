/*
 * Write side of structured serialization: implementations emit primitives, strings and null, and
 * open nested writers through beginField and getSerializer. writeObject hands a value to its
 * ReadableSource, which writes it back through this writer.
 */
package unnamed;

public interface StructWriter {

    void writeByte(byte value);

    void writeChar(char value);

    void writeDouble(double value);

    void writeFloat(float value);

    void writeInt32(int value);

    void writeInt64(long value);

    void writeNull();

    default <T> void writeObject(ReadableSource<? super T> readableSource, T t) {
        readableSource.serialize(this, t);
    }

    void writeShort(short value);

    void writeBoolean(boolean value);

    void writeString(String value);

    StructWriter beginField(StructDescriptor descriptor);

    /**
     * The default simply calls getSerializer; implementations may override it to add checks.
     */
    default CompositeStructWriter getSerializerChecked(StructDescriptor descriptor) {
        return getSerializer(descriptor);
    }

    CompositeStructWriter getSerializer(StructDescriptor descriptor);

    StructSerializer getStructSerializer();
}
