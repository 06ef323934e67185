/*
 * Declares the reading side of a field-by-field decoder. Callers name each field by a descriptor
 * and an index and get back a primitive, a string, a nested message or a group. Group and message
 * reads take a deserializer and the previously read value. Some methods take the project's
 * TypeDescriptor, others the kotlinx SerialDescriptor.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface FieldReader {
    void setField(TypeDescriptor descriptor);

    int getFieldNumber(TypeDescriptor descriptor);

    <T> T readGroupField(TypeDescriptor descriptor, int index, DeserializationStrategy<? extends T> deserializer, T previousValue);

    Object readMessage(TypeDescriptor descriptor, int index, TypedSource serializer, Object previousValue);

    int readInt(SerialDescriptor descriptor, int index);

    String readString(TypeDescriptor descriptor, int index);

    long readLong(SerialDescriptor descriptor, int index);

    boolean readBoolean(SerialDescriptor descriptor, int index);

    float readFloat(SerialDescriptor descriptor, int index);

    double readDouble(SerialDescriptor descriptor, int index);

    byte readByte(SerialDescriptor descriptor, int index);

    short readShort(SerialDescriptor descriptor, int index);

    char readChar(SerialDescriptor descriptor, int index);

    Decoder readBytes(SerialDescriptor descriptor, int index);

    AdapterFactory getSchema();
}
