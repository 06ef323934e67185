/*
 * Serializes the bytes held in a ByteArrayWrapper one element at a time, using the descriptor of
 * the element serializer it is given. Encoding emits the bytes in index order through
 * collectionSize and writeContent. Decoding turns a wrapper into a growable ByteArrayBuilder with
 * toBuilder, then appends each decoded byte with readElement. INSTANCE is a shared instance built
 * on ByteSerializer.INSTANCE.
 */
package unnamed;

public final class ByteArraySerializer extends ArrayCodec {
    public static final ByteArraySerializer INSTANCE = new ByteArraySerializer(ByteSerializer.INSTANCE);

    public ByteArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        return ((ByteArrayWrapper) obj).bytes.length;
    }

    @Override
    public final void readElement(FieldReader fieldReader, int i, Object obj) {
        ByteArrayBuilder builder = (ByteArrayBuilder) obj;
        byte value = fieldReader.readBytes(this.descriptor, i).readByte();
        // Capacity is ensured before the store at position, so a full buffer does not throw on the
        // write below.
        ArrayBuilderHelper.ensureCapacity(builder);
        byte[] buffer = builder.buffer;
        int position = builder.position;
        builder.position = position + 1;
        buffer[position] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        byte[] buffer = ((ByteArrayWrapper) obj).bytes;
        ByteArrayBuilder builder = new ByteArrayBuilder();
        // The wrapper's array becomes the buffer and position is set to its length, so new bytes
        // are appended after the existing ones; for example, a 4-byte array receives its next byte
        // at index 4.
        builder.buffer = buffer;
        builder.position = buffer.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new ByteArrayWrapper(new byte[0]);
    }

    @Override
    public final void writeContent(CompositeEncoder compositeEncoder, Object obj, int i) {
        byte[] content = ((ByteArrayWrapper) obj).bytes;
        // Writes exactly i bytes starting at index 0; an i larger than the array length throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < i; index++) {
            compositeEncoder.elementEncoder(descriptor, index).writeByte(content[index]);
        }
    }
}
