/*
 * Decodes an AVC decoder configuration record into its SPS and PPS NAL units, each rewritten with
 * a leading four-byte start code. It also yields the NAL length-field size and, from the first
 * SPS, the frame size, pixel aspect ratio and codecs string. Values are built only by parse; the
 * constructor just stores them.
 */
package unnamed;


import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import java.util.ArrayList;

public final class AvcConfig {
    public final String codecs;
    public final int height;
    public final int nalUnitLengthSize;
    public final ArrayList nalUnits;
    public final float pixelAspectRatio;
    public final int width;

    public AvcConfig(ArrayList arrayList, int i, int i2, int i3, float f, String str) {
        this.nalUnits = arrayList;
        this.nalUnitLengthSize = i;
        this.width = i2;
        this.height = i3;
        this.pixelAspectRatio = f;
        this.codecs = str;
    }

    /**
     * Reads from the array's current position and advances past the record; out-of-range reads
     * become DecodeException, but a length-field size of 3 escapes as IllegalStateException.
     */
    public static AvcConfig parse(ParsableByteArray parsableByteArray) throws DecodeException {
        byte[] bArr = NoopDiskCache.START_CODE;
        try {
            // Skips the version, profile, compatibility and level bytes.
            parsableByteArray.skipBytes(4);
            // The low two bits hold the length-field size minus one: byte 0xFF gives 3 + 1 = 4, so
            // 1, 2 and 4 are the accepted sizes.
            int unsignedByte = (parsableByteArray.readUnsignedByte() & 3) + 1;
            if (unsignedByte == 3) {
                throw new IllegalStateException();
            }
            ArrayList arrayList = new ArrayList();
            // The low five bits count SPS units; 0xE1 & 31 = 1.
            int unsignedByte2 = parsableByteArray.readUnsignedByte() & 31;
            for (int i2 = 0; i2 < unsignedByte2; i2++) {
                int readUnsignedShort = parsableByteArray.readUnsignedShort();
                // Each unit is a 16-bit length followed by its bytes; a 20-byte unit becomes a
                // 24-byte array once the start code is added.
                int i3 = parsableByteArray.position;
                parsableByteArray.skipBytes(readUnsignedShort);
                byte[] data = parsableByteArray.data;
                // Prefix each NAL unit with the start code
                byte[] nalUnit = new byte[readUnsignedShort + 4];
                System.arraycopy(bArr, 0, nalUnit, 0, 4);
                System.arraycopy(data, i3, nalUnit, 4, readUnsignedShort);
                arrayList.add(nalUnit);
            }
            // The PPS count uses the whole byte, and PPS units are appended after every SPS unit.
            int unsignedByte3 = parsableByteArray.readUnsignedByte();
            for (int i4 = 0; i4 < unsignedByte3; i4++) {
                int readUnsignedShort2 = parsableByteArray.readUnsignedShort();
                int i5 = parsableByteArray.position;
                parsableByteArray.skipBytes(readUnsignedShort2);
                byte[] data = parsableByteArray.data;
                byte[] nalUnit = new byte[readUnsignedShort2 + 4];
                System.arraycopy(bArr, 0, nalUnit, 0, 4);
                System.arraycopy(data, i5, nalUnit, 4, readUnsignedShort2);
                arrayList.add(nalUnit);
            }
            float f;
            String codecs;
            int i6;
            int i7;
            // With no SPS, width and height are -1, the aspect ratio is 1 and codecs is null.
            if (unsignedByte2 > 0) {
                byte[] firstNalUnit = (byte[]) arrayList.get(0);
                NalUnitUtil.SpsData parseSpsNalUnit = NalUnitUtil.parseSpsNalUnit(firstNalUnit, 4, firstNalUnit.length);
                i6 = parseSpsNalUnit.width;
                i7 = parseSpsNalUnit.height;
                f = parseSpsNalUnit.pixelWidthHeightRatio;
                codecs = NoopDiskCache.buildCodecs(parseSpsNalUnit.profileIdc, parseSpsNalUnit.constraintsFlags, parseSpsNalUnit.levelIdc);
            } else {
                f = 1.0f;
                codecs = null;
                i6 = -1;
                i7 = -1;
            }
            return new AvcConfig(arrayList, unsignedByte, i6, i7, f, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new DecodeException("Error parsing AVC config", e);
        }
    }
}
