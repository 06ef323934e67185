/*
 * Encodes each byte as two characters from a 16-character alphabet, looked up in a 512-entry table
 * built once per alphabet instance.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoder extends BaseEncoder {
    public final char[] encodedChars;

    public HexEncoder(AlphabetSpec alphabet) {
        super(alphabet, null);
        // For byte value 163 (0xA3), entry 163 holds digit 10 and entry 163|256 = 419 holds digit
        // 3.
        this.encodedChars = new char[512];
        char[] alphabetChars = alphabet.digits;
        Preconditions5.checkArgument(alphabetChars.length == 16);
        // High nibble characters in the first half, low nibble characters in the second half
        for(int i = 0; i < 256; ++i) {
            this.encodedChars[i] = alphabetChars[i >>> 4];
            this.encodedChars[i | 256] = alphabetChars[i & 15];
        }
    }

    @Override
    public final void encode(StringBuilder encoding, byte[] bytes, int len) throws IOException {
        Preconditions5.checkPositionIndexes(0, len, bytes.length);

        for(int i = 0; i < len; ++i) {
            // Masking maps negative bytes into 0..255 so they can index the table.
            int b = bytes[i] & 255;
            encoding.append(this.encodedChars[b]);
            encoding.append(this.encodedChars[b | 256]);
        }

    }

    @Override
    public final AbstractEncoder withAlphabet(AlphabetSpec newAlphabet, Character paddingChar) {
        return new HexEncoder(newAlphabet);
    }
}
