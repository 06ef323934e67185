/*
 * Serializes UShortArrayCollection values as arrays of shorts, handling each element through
 * ShortElementCodec. Decoding goes through a ShortArrayBuilder: toBuilder seeds it with an
 * existing array, and readElement appends each decoded short after growing the buffer. Encoding
 * writes the first size shorts in order.
 */
package unnamed;

public final class ShortArrayCodec extends ArrayCodec {
    public ShortArrayCodec(TypedSource serializer) {
        super(serializer);
    }

    public static final ShortArrayCodec INSTANCE = new ShortArrayCodec(ShortElementCodec.INSTANCE);

    @Override // unnamed.ArrayCodec
    public final int sizeOf(Object obj) {
        short[] storage = ((UShortArrayCollection) obj).storage;
        return storage.length;
    }

    @Override // unnamed.ArrayCodec
    public final void readElement(CompositeDecoder decoder, int index, Object builder) {
        ShortArrayBuilder arrayBuilder = (ShortArrayBuilder) builder;
        short s = decoder.d(this.descriptor, index).p();
        // Capacity is ensured before the write, so position never runs past the end of the buffer.
        ArrayBuilderUtil.ensureCapacity(arrayBuilder);
        short[] storage = arrayBuilder.buffer;
        int i = arrayBuilder.position;
        arrayBuilder.position = i + 1;
        storage[i] = s;
    }

    @Override // unnamed.ArrayCodec
    public final Object toBuilder(Object obj) {
        short[] storage = ((UShortArrayCollection) obj).storage;
        ShortArrayBuilder arrayBuilder = new ShortArrayBuilder();
        // The builder uses the collection's own array as its buffer, with position at the end so
        // that new elements are appended.
        arrayBuilder.buffer = storage;
        arrayBuilder.position = storage.length;
        arrayBuilder.ensureCapacity(10);
        return arrayBuilder;
    }

    @Override // unnamed.ArrayCodec
    public final Object newEmpty() {
        short[] storage = new short[0];
        return new UShortArrayCollection(storage);
    }

    @Override // unnamed.ArrayCodec
    public final void writeElements(CompositeEncoder encoder, Object obj, int size) {
        short[] storage = ((UShortArrayCollection) obj).storage;
        // size comes from the caller, so storage must hold at least that many elements.
        for (int i = 0; i < size; i++) {
            encoder.q(this.descriptor, i).t(storage[i]);
        }
    }
}
