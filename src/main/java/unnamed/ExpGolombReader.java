package unnamed;

/**
 * Reads bits MSB-first from data[startByte, endByte). It skips emulation prevention bytes, meaning
 * a 3 that follows two 0 bytes.
 */
public final class ExpGolombReader {
    public byte[] data;
    public int startByte;
    public int bytePos;
    public int endByte;
    public int bitPos;

    public ExpGolombReader(byte[] bArr, int i, int i2) {
        this.data = bArr;
        this.startByte = i;
        this.bytePos = i;
        this.endByte = i2;
        this.bitPos = 0;
        checkInvariant();
    }

    public void checkInvariant() {
        int i = this.bytePos;
        // The position may equal endByte only at bit 0, which means everything has been consumed.
        com.google.common.base.Preconditions.checkState(i >= 0 && (i < this.endByte || (i == this.endByte && this.bitPos == 0)));
    }

    /**
     * Works out the end position without moving, adding one byte for each emulation prevention
     * byte crossed. For example, bitPos 6 plus 3 bits ends at bit 1 of the next byte.
     */
    public boolean canRead(int i) {
        int i2 = this.bytePos;
        int i3 = i / 8;
        int i4 = i2 + i3;
        int i5 = (this.bitPos + i) - (i3 * 8);
        if (i5 > 7) {
            i4++;
            i5 -= 8;
        }
        while (true) {
            i2++;
            if (i2 > i4 || i4 > this.endByte) {
                break;
            }
            if (isEmulationPrevention(i2)) {
                i4++;
                i2 += 2;
            }
        }
        int i6 = this.endByte;
        return i4 < i6 || (i4 == i6 && i5 == 0);
    }

    /**
     * Counts n leading zero bits, then restores the position. The answer is true only if a whole
     * code of 2n+1 bits fits.
     */
    public boolean hasMoreRbspData() {
        int i = this.bytePos;
        int i2 = this.bitPos;
        int i3 = 0;
        while (this.bytePos < this.endByte && !readBit()) {
            i3++;
        }
        int i4 = this.bytePos;
        int i5 = this.endByte;
        boolean z = i4 == i5;
        this.bytePos = i;
        this.bitPos = i2;
        return !z && canRead((i3 * 2) + 1);
    }

    public boolean readBit() {
        // bitPos 0 masks 128, so bits are taken most-significant first.
        boolean z = (this.data[this.bytePos] & (128 >> this.bitPos)) != 0;
        advanceBit();
        return z;
    }

    public int readBits(int i) {
        int i2;
        int i3;
        this.bitPos += i;
        int i4 = 0;
        while (true) {
            i2 = this.bitPos;
            int i5 = 2;
            if (i2 <= 8) {
                break;
            }
            i2 -= 8;
            this.bitPos = i2;
            byte[] bArr = this.data;
            int i6 = this.bytePos;
            i4 |= (bArr[i6] & 255) << i2;
            if (!isEmulationPrevention(i6 + 1)) {
                i5 = 1;
            }
            this.bytePos = i6 + i5;
        }
        byte[] bArr2 = this.data;
        int i7 = this.bytePos;
        // The mask keeps the low i bits. For i = 5 it is -1 >>> 27 = 31.
        int i8 = (-1 >>> (32 - i)) & (i4 | ((bArr2[i7] & 255) >> (8 - i2)));
        // Ending exactly on a byte boundary moves to the next byte, so bitPos stays within 0 to 7.
        if (i2 == 8) {
            this.bitPos = 0;
            if (!isEmulationPrevention(i7 + 1)) {
                i3 = 1;
            } else {
                i3 = 2;
            }
            this.bytePos = i7 + i3;
        }
        checkInvariant();
        return i8;
    }

    public int readUnsignedExpGolomb() {
        int i = 0;
        while (!readBit()) {
            i++;
        }
        // n zeros, a one, then n bits give 2^n - 1 + bits. For 00101, n = 2 and the bits are 01,
        // so the value is 3 + 1 = 4.
        return ((1 << i) - 1) + (i > 0 ? readBits(i) : 0);
    }

    public int readSignedExpGolomb() {
        int i;
        int readUnsignedExpGolomb = readUnsignedExpGolomb();
        if (readUnsignedExpGolomb % 2 == 0) {
            i = -1;
        } else {
            i = 1;
        }
        // Maps 0 to 0, 1 to 1, 2 to -1, 3 to 2 and 4 to -2.
        return ((readUnsignedExpGolomb + 1) / 2) * i;
    }

    public boolean isEmulationPrevention(int i) {
        int i2;
        // A 3 counts only when two earlier bytes exist inside the range and it lies before
        // endByte.
        return this.startByte <= i + -2 && i < (i2 = this.endByte) && this.data[i] == 3 && this.data[i + -2] == 0 && this.data[i + -1] == 0;
    }

    public void advanceBit() {
        int i;
        int i2 = this.bitPos + 1;
        this.bitPos = i2;
        if (i2 == 8) {
            this.bitPos = 0;
            int i3 = this.bytePos;
            if (isEmulationPrevention(i3 + 1)) {
                i = 2;
            } else {
                i = 1;
            }
            this.bytePos = i3 + i;
        }
        checkInvariant();
    }

    /**
     * Same arithmetic as canRead, but the position moves, and the loop steps past every emulation
     * prevention byte it crosses.
     */
    public void skipBits(int i) {
        int i2 = this.bytePos;
        int i3 = i / 8;
        int i4 = i2 + i3;
        this.bytePos = i4;
        int i5 = this.bitPos + (i - (i3 * 8));
        this.bitPos = i5;
        if (i5 > 7) {
            this.bytePos = i4 + 1;
            this.bitPos = i5 - 8;
        }
        while (true) {
            i2++;
            if (i2 <= this.bytePos) {
                if (isEmulationPrevention(i2)) {
                    this.bytePos++;
                    i2 += 2;
                }
            } else {
                checkInvariant();
                return;
            }
        }
    }
}
