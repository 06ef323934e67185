/*
 * Mixes an int by multiplying, rotating left by 15 bits and multiplying again, with overflow
 * wrapping as int math does.
 */
package unnamed;

/**
 * 对整数做乘法与循环左移的位混合
 */
public final class HashScrambler {
    public static final HashScrambler INSTANCE = new HashScrambler();

    public static int scramble(int k) {
        int keyPixel = k * 0xcc9e2d51;
        int shiftedKeyPixel = Integer.rotateLeft(keyPixel, 15);

        return 0x1b873593 * shiftedKeyPixel;
    }
}
