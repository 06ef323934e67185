/*
 * Defines how unknown protobuf fields are kept on a builder and written out. Its one concrete
 * step, parseField, reads a single field after the reader has consumed its tag. parseField splits
 * the tag into a field number and a wire type, reads the value with the matching reader call and
 * hands it to the abstract add method for that type. A group is read recursively into a fresh
 * builder, and buildMessage turns that builder into the value passed to addGroup.
 */
package unnamed;

import java.io.IOException;

public abstract class UnknownFieldSchema<T, B> {
    public abstract void addFixed32(int i, int i2, Object obj);

    public abstract void addFixed64(int i, long j, Object obj);

    public abstract void addGroup(int i, Object obj, Object obj2);

    public abstract void addLengthDelimited(B b, int i, ByteString2 byteString2);

    public abstract void addVarint(int i, long j, Object obj);

    public abstract UnknownFieldSetLite getBuilderFromMessage(Object obj);

    public abstract UnknownFieldSetLite getBuilderFromObject(Object obj);

    public abstract int getSerializedSize(T t);

    public abstract int getSerializedSizeAsMessageSet(T t);

    public abstract void makeImmutable(Object obj);

    public abstract UnknownFieldSetLite mergeFrom(Object obj, Object obj2);

    public abstract UnknownFieldSetLite newBuilder();

    public abstract void setBuilderToMessage(Object obj, B b);

    public abstract void setToMessage(Object obj, T t);

    public abstract void writeAsMessageSetTo(Object obj, Writer writer) throws IOException;

    public abstract void writeTo(Object obj, Writer writer) throws IOException;

    /**
     * The argument i counts the depth of nested groups and starts at 0 for a top-level field. For
     * example, tag 26 gives field 3 (26 >>> 3) and wire type 2 (26 & 7), a length-delimited value.
     */
    public final boolean parseField(B b, MessageReader messageReader, int i) throws IOException {
        int i2;
        CodedReader codedReader = (CodedReader) messageReader;
        int i3 = codedReader.lastTag;
        int i4 = i3 >>> 3;
        int i5 = i3 & 7;
        if (i5 != 0) {
            if (i5 == 1) {
                codedReader.expectWireType(1);
                addFixed64(i4, codedReader.valueReader.readFixed64(), b);
            } else if (i5 == 2) {
                addLengthDelimited(b, i4, codedReader.readBytes());
            } else if (i5 == 3) {
                UnknownFieldSetLite newBuilder = newBuilder();
                // A group for field 5 starts with tag 43 and must end with tag 44, which is (5 <<
                // 3) | 4.
                int i7 = (i4 << 3) | 4;
                i2 = i + 1;
                // Nesting 100 or more levels deep throws instead of recursing further.
                if (i2 < 100) {
                    while (true) {
                        CodedReader codedReader2 = (CodedReader) messageReader;
                        // Fields are read until nextTag returns Integer.MAX_VALUE or a nested call
                        // meets an end-group tag and returns false. The last tag read must then be
                        // this group's end tag.
                        if (codedReader2.nextTag() == Integer.MAX_VALUE || !parseField((B) newBuilder, codedReader2, i2)) {
                            break;
                        }
                    }
                    if (i7 != codedReader.lastTag) {
                        throw InvalidProtocolBufferException.invalidEndTag();
                    }
                    addGroup(i4, b, buildMessage(newBuilder));
                } else {
                    throw InvalidProtocolBufferException.recursionLimitExceeded();
                }
            } else if (i5 != 4) {
                if (i5 == 5) {
                    codedReader.expectWireType(5);
                    addFixed32(i4, codedReader.valueReader.readFixed32(), b);
                } else {
                    throw InvalidProtocolBufferException.invalidWireType();
                }
            } else if (i != 0) {
                return false;
            } else {
                throw InvalidProtocolBufferException.invalidEndTag();
            }
            return true;
        }
        codedReader.expectWireType(0);
        addVarint(i4, codedReader.valueReader.readVarint64(), b);
        return true;
    }

    public abstract UnknownFieldSetLite buildMessage(Object obj);
}
