package unnamed;

/** Reads two chars as one int, the first char in the low 16 bits. */
public final class CharPairReader implements CharData.UnitReader {
    @Override
    public final int read(int unitIndex, char[] data) {
        // unitIndex + 1 must be inside data. Chars 0x0041 and 0x0042 give 0x00420041.
        int firstChar = data[unitIndex];
        int secondChar = data[unitIndex + 1];
        return firstChar | (secondChar << 16);
    }

    @Override
    public final int size() {
        // Matches the two chars consumed by read.
        return 2;
    }
}
