/*
 * Reads bits, most significant first, from data between startByte and endByte, passing over each
 * byte of value 3 that follows two zero bytes, and decodes unsigned and signed exp-Golomb codes.
 * The cursor is bytePos plus bitPos. advanceBit, readBits and skipBits move it and end with
 * checkInvariant, which throws IllegalStateException once the cursor passes endByte. canRead and
 * hasMoreRbspData look ahead and leave the cursor where it was.
 */
package unnamed;

public final class ExpGolombReader {
    public byte[] data;
    public int startByte;
    public int bytePos;
    public int endByte;
    /**
     * Bit offset 0 to 7 within data[bytePos], where 0 is the most significant bit.
     */
    public int bitPos;

    public ExpGolombReader(byte[] data, int startByte, int endByte) {
        this.data = data;
        this.startByte = startByte;
        this.bytePos = startByte;
        this.endByte = endByte;
        this.bitPos = 0;
        checkInvariant();
    }

    public void checkInvariant() {
        int bytePosition = this.bytePos;
        // The cursor may equal endByte only with bitPos 0, meaning every bit in the range has been
        // consumed.
        com.google.common.base.Preconditions.checkState(bytePosition >= 0 && (bytePosition < this.endByte || (bytePosition == this.endByte && this.bitPos == 0)));
    }

    /**
     * Works out the end position of numBits without moving. For example, bytePos 10, bitPos 6 and
     * numBits 5 give newBitPos 11, which becomes byte 11, bit 3. Each 3-after-two-zeros byte in
     * between then pushes the end one byte further.
     */
    public boolean canRead(int numBits) {
        int scanPos = this.bytePos;
        int numBytes = numBits / 8;
        int newBytePos = scanPos + numBytes;
        int newBitPos = (this.bitPos + numBits) - (numBytes * 8);
        if (newBitPos > 7) {
            newBytePos++;
            newBitPos -= 8;
        }
        while (true) {
            scanPos++;
            if (scanPos > newBytePos || newBytePos > this.endByte) {
                break;
            }
            if (isEmulationPrevention(scanPos)) {
                newBytePos++;
                scanPos += 2;
            }
        }
        int limit = this.endByte;
        return newBytePos < limit || (newBytePos == limit && newBitPos == 0);
    }

    /**
     * Counts zero bits up to the first 1, then restores the cursor. A 1 that is the last bit of
     * the range leaves the cursor at endByte and yields false. Otherwise it asks whether a code
     * with that many leading zeros (2n+1 bits) fits.
     */
    public boolean hasMoreRbspData() {
        int oldBytePos = this.bytePos;
        int oldBitPos = this.bitPos;
        int leadingZeros = 0;
        while (this.bytePos < this.endByte && !readBit()) {
            leadingZeros++;
        }
        int endPos = this.bytePos;
        int limit = this.endByte;
        boolean atEnd = endPos == limit;
        this.bytePos = oldBytePos;
        this.bitPos = oldBitPos;
        return !atEnd && canRead((leadingZeros * 2) + 1);
    }

    public boolean readBit() {
        // No bounds check here; the caller must ensure bytePos is below endByte.
        boolean bit = (this.data[this.bytePos] & (128 >> this.bitPos)) != 0;
        advanceBit();
        return bit;
    }

    /**
     * Adds numBits to bitPos first, then folds in whole bytes while more than 8 bits remain.
     * Example: bitPos 6 and numBits 5 take the low 2 bits of one byte and the top 3 of the next.
     * The mask works for 1 to 32 bits.
     */
    public int readBits(int numBits) {
        int bitPosition;
        int lastStep;
        this.bitPos += numBits;
        int value = 0;
        while (true) {
            bitPosition = this.bitPos;
            int step = 2;
            if (bitPosition <= 8) {
                break;
            }
            bitPosition -= 8;
            this.bitPos = bitPosition;
            byte[] bytes = this.data;
            int bytePosition = this.bytePos;
            value |= (bytes[bytePosition] & 255) << bitPosition;
            if (!isEmulationPrevention(bytePosition + 1)) {
                step = 1;
            }
            this.bytePos = bytePosition + step;
        }
        byte[] lastBytes = this.data;
        int lastBytePosition = this.bytePos;
        // The mask keeps the low numBits bits. For numBits = 5 it is -1 >>> 27 = 31.
        int result = (-1 >>> (32 - numBits)) & (value | ((lastBytes[lastBytePosition] & 255) >> (8 - bitPosition)));
        // A read ending exactly on a byte boundary moves to the next byte, skipping a 3 byte
        // there, so bitPos stays below 8.
        if (bitPosition == 8) {
            this.bitPos = 0;
            if (!isEmulationPrevention(lastBytePosition + 1)) {
                lastStep = 1;
            } else {
                lastStep = 2;
            }
            this.bytePos = lastBytePosition + lastStep;
        }
        checkInvariant();
        return result;
    }

    public int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        // n zero bits, a 1, then n more bits give 2^n - 1 plus those bits. For example, 00111 has
        // n = 2 and tail 3, so it decodes to 3 + 3 = 6.
        return ((1 << leadingZeros) - 1) + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    public int readSignedExpGolomb() {
        int sign;
        int readUnsignedExpGolomb = readUnsignedExpGolomb();
        // Odd codes map to positive values and even ones to negative: 0→0, 1→1, 2→-1, 3→2, 4→-2.
        if (readUnsignedExpGolomb % 2 == 0) {
            sign = -1;
        } else {
            sign = 1;
        }
        return ((readUnsignedExpGolomb + 1) / 2) * sign;
    }

    public boolean isEmulationPrevention(int bytePosition) {
        int limit;
        // The two preceding bytes must also lie at or after startByte, so a 3 in the first two
        // bytes of the range is never skipped.
        return this.startByte <= bytePosition + -2 && bytePosition < (limit = this.endByte) && this.data[bytePosition] == 3 && this.data[bytePosition + -2] == 0 && this.data[bytePosition + -1] == 0;
    }

    public void advanceBit() {
        int step;
        int newBitPos = this.bitPos + 1;
        this.bitPos = newBitPos;
        if (newBitPos == 8) {
            this.bitPos = 0;
            int bytePosition = this.bytePos;
            if (isEmulationPrevention(bytePosition + 1)) {
                step = 2;
            } else {
                step = 1;
            }
            this.bytePos = bytePosition + step;
        }
        checkInvariant();
    }

    /**
     * Uses the same arithmetic as canRead but moves the cursor. Skipping past endByte fails in
     * checkInvariant.
     */
    public void skipBits(int numBits) {
        int scanPos = this.bytePos;
        int numBytes = numBits / 8;
        int newBytePos = scanPos + numBytes;
        this.bytePos = newBytePos;
        int newBitPos = this.bitPos + (numBits - (numBytes * 8));
        this.bitPos = newBitPos;
        if (newBitPos > 7) {
            this.bytePos = newBytePos + 1;
            this.bitPos = newBitPos - 8;
        }
        while (true) {
            scanPos++;
            if (scanPos <= this.bytePos) {
                if (isEmulationPrevention(scanPos)) {
                    this.bytePos++;
                    scanPos += 2;
                }
            } else {
                checkInvariant();
                return;
            }
        }
    }
}
