/*
 * Converts a buffer of PCM samples in one of several layouts into 16-bit samples written low byte
 * first. transform accepts only linear PCM: it returns NOT_SET for encoding 2 and otherwise keeps
 * the rate and channel count with encoding 2. convert first derives the output size from the input
 * byte count and gets an output buffer of that size from ensureOutputBuffer. It then writes each
 * sample, marks the input as fully read and flips the output for reading.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmFormatConverter extends ByteBufferTransformer {

    @Override
    public final void convert(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Input byte count; the switch below scales it to the output byte count.
        int i = limit - position;
        switch (this.inputFormat.encoding) {
            case 3:
                // One input byte becomes two, so 100 bytes give 200.
                i *= 2;
                break;
            case 4:
            case 22:
            case 1610612736:
            case 1895825408:
                // Four input bytes become two, so 400 give 200.
                i /= 2;
                break;
            case 21:
            case 1342177280:
                // Three input bytes become two, so 300 give 200.
                i = (i / 3) * 2;
                break;
            case 268435456:
                // byte-swapped 16-bit samples keep their size
                break;
            case 1879048192:
            case 1912602624:
                // Eight input bytes become two, so 800 give 200.
                i /= 4;
                break;
            default:
                // Unlisted encodings go to IllegalStateChecks.fail and return without touching
                // either buffer.
                IllegalStateChecks.fail();
                return;
        }
        ByteBuffer ensureOutputBuffer = ensureOutputBuffer(i);
        switch (this.inputFormat.encoding) {
            case 3:
                // Unsigned bytes are recentred by 128 and used as the high byte over a zero low
                // byte. For example, 255 becomes 127, written as 0x00 then 0x7F.
                while (position < limit) {
                    byte b = byteBuffer.get(position);
                    ensureOutputBuffer.put((byte) 0);
                    ensureOutputBuffer.put((byte) ((b & 255) - 128));
                    position++;
                }
                break;
            case 4:
                // Floats are read in the buffer's byte order, clamped to [-1, 1] and scaled by
                // 32767. For example, 0.5 gives 16383 and 2.0 gives 32767.
                while (position < limit) {
                    short s = (short) (int) (MediaUtil.constrainValue(byteBuffer.getFloat(position), -1.0f, 1.0f) * 32767.0f);
                    ensureOutputBuffer.put((byte) (s & 255));
                    ensureOutputBuffer.put((byte) ((s >> 8) & 255));
                    position += 4;
                }
                break;
            case 21:
                // Keeps bytes 1 and 2 of each 3-byte sample, in order, and drops byte 0.
                while (position < limit) {
                    ensureOutputBuffer.put(byteBuffer.get(position + 1));
                    ensureOutputBuffer.put(byteBuffer.get(position + 2));
                    position += 3;
                }
                break;
            case 22:
                // Keeps bytes 2 and 3 of each 4-byte sample.
                while (position < limit) {
                    ensureOutputBuffer.put(byteBuffer.get(position + 2));
                    ensureOutputBuffer.put(byteBuffer.get(position + 3));
                    position += 4;
                }
                break;
            case 268435456:
                // Swaps the two bytes of each 16-bit sample.
                while (position < limit) {
                    ensureOutputBuffer.put(byteBuffer.get(position + 1));
                    ensureOutputBuffer.put(byteBuffer.get(position));
                    position += 2;
                }
                break;
            case 1342177280:
                // Writes byte 1 then byte 0 of each 3-byte sample and drops byte 2.
                while (position < limit) {
                    ensureOutputBuffer.put(byteBuffer.get(position + 1));
                    ensureOutputBuffer.put(byteBuffer.get(position));
                    position += 3;
                }
                break;
            case 1610612736:
                // Writes byte 1 then byte 0 of each 4-byte sample and drops bytes 2 and 3.
                while (position < limit) {
                    ensureOutputBuffer.put(byteBuffer.get(position + 1));
                    ensureOutputBuffer.put(byteBuffer.get(position));
                    position += 4;
                }
                break;
            case 1879048192:
                // Same clamp and scale as the float case, applied to 8-byte doubles.
                while (position < limit) {
                    short s = (short) (int) (Math.max(-1.0d, Math.min(byteBuffer.getDouble(position), 1.0d)) * 32767.0d);
                    ensureOutputBuffer.put((byte) (s & 255));
                    ensureOutputBuffer.put((byte) ((s >> 8) & 255));
                    position += 8;
                }
                break;
            case 1895825408:
                while (position < limit) {
                    // The int is byte-reversed before it becomes a float, so the float is read in
                    // the order opposite to the buffer's.
                    short s = (short) (int) (MediaUtil.constrainValue(Float.intBitsToFloat(Integer.reverseBytes(byteBuffer.getInt(position))), -1.0f, 1.0f) * 32767.0f);
                    ensureOutputBuffer.put((byte) (s & 255));
                    ensureOutputBuffer.put((byte) ((s >> 8) & 255));
                    position += 4;
                }
                break;
            case 1912602624:
                while (position < limit) {
                    // Same byte reversal as the case above, applied to 8-byte doubles.
                    short s = (short) (int) (Math.max(-1.0d, Math.min(Double.longBitsToDouble(Long.reverseBytes(byteBuffer.getLong(position))), 1.0d)) * 32767.0d);
                    ensureOutputBuffer.put((byte) (s & 255));
                    ensureOutputBuffer.put((byte) ((s >> 8) & 255));
                    position += 8;
                }
                break;
            default:
                IllegalStateChecks.fail();
                return;
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) ensureOutputBuffer).flip();
    }

    @Override
    public final AudioFormats.StreamFormat transform(AudioFormats.StreamFormat format) throws AudioFormats.AudioFormatException {
        int encoding = format.encoding;
        // Non-linear encodings are rejected with AudioFormatException.
        if (!MediaUtil.isLinearPcmEncoding(encoding)) {
            throw new AudioFormats.AudioFormatException(format);
        } else if (encoding == 2) {
            // Input already in encoding 2 gets NOT_SET instead of a new format.
            return AudioFormats.StreamFormat.NOT_SET;
        } else {
            return new AudioFormats.StreamFormat(format.sampleRate, format.channelCount, 2);
        }
    }
}
