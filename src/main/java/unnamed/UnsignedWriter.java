/*
 * Writer that prints integers as unsigned decimal text, written straight to the output or passed
 * through printQuoted depending on the flag given at construction; when the flag is true, every
 * value is quoted. Bytes and shorts are widened with a mask, and ints and longs use the unsigned
 * string methods. So -1 prints as 255, 65535, 4294967295 or 18446744073709551615 by width.
 */
package unnamed;

public final class UnsignedWriter extends AbstractWriter {
    public final boolean unsigned;

    public UnsignedWriter(Output output, boolean unsigned) {
        super(output);
        this.unsigned = unsigned;
    }

    @Override
    public final void writeByte(byte b) {
        if (!this.unsigned) {
            // Masking with 255 drops sign extension, so byte -128 prints as 128.
            output.write(String.valueOf(b & 255));
        } else {
            printQuoted(String.valueOf(b & 255));
        }
    }

    @Override
    public final void writeInt16(short s) {
        if (!this.unsigned) {
            // Masking with 65535 turns short -2 into 65534.
            output.write(String.valueOf(s & 65535));
        } else {
            printQuoted(String.valueOf(s & 65535));
        }
    }

    @Override
    public final void writeInt32(int value) {
        String unsignedString = Integer.toUnsignedString(value);
        if (!this.unsigned) {
            output.write(unsignedString);
        } else {
            printQuoted(unsignedString);
        }
    }

    @Override
    public final void writeInt64(long value) {
        String unsignedString = Long.toUnsignedString(value);
        if (!this.unsigned) {
            output.write(unsignedString);
        } else {
            printQuoted(unsignedString);
        }
    }
}
