/*
 * Parses an HEVC decoder configuration record into codec-specific data. parse makes two passes
 * over the NAL unit arrays. The first pass only measures, adding each unit's length plus a 4-byte
 * start code. The second rewinds and copies each unit, behind a start code, into one buffer. The
 * codecs string comes from the first unit of a type-33 array, and reading or copying past the end
 * of the data becomes a ParserException.
 */
package unnamed;


import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.ParserException;
import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final String codecs;
    public final List<byte[]> nalUnits;
    public final int nalUnitLengthSize;

    public HevcConfig(List<byte[]> nalUnits, int nalUnitLengthSize, String codecs) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthSize = nalUnitLengthSize;
        this.codecs = codecs;
    }

    public static HevcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skips the 21 bytes of the record that come before the length-size byte.
            data.skipBytes(21);
            // The low two bits hold the length size minus one; a byte of 0xFF gives 3, so
            // nalUnitLengthSize is 4.
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;
            int numberOfArrays = data.readUnsignedByte();
            int csdLength = 0;
            int csdStartPosition = data.getPosition();
            for (int i = 0; i < numberOfArrays; i++) {
                // The first pass skips the type byte that the second pass reads.
                data.skipBytes(1);
                int nalUnitCount = data.readUnsignedShort();
                for (int j = 0; j < nalUnitCount; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // Two units of 10 and 20 bytes give a csdLength of 38.
                    csdLength += nalUnitLength + 4;
                    data.skipBytes(nalUnitLength);
                }
            }
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            String codecs = null;
            for (int i = 0; i < numberOfArrays; i++) {
                int nalUnitType = data.readUnsignedByte() & 127;
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4);
                    bufferPosition += 4;
                    System.arraycopy(data.getData(), data.getPosition(), buffer, bufferPosition, nalUnitLength);
                    if (nalUnitType == 33 && j == 0) {
                        codecs = NoopDiskCache.hevcCodecString(new ByteSlice(buffer, bufferPosition, bufferPosition + nalUnitLength));
                    }
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // With no NAL units, csdLength stays 0 and nalUnits is null, not an empty list.
            return new HevcConfig(csdLength == 0 ? null : Collections.singletonList(buffer), lengthSizeMinusOne + 1, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }
}
