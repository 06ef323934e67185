/*
 * Holds one MediaCodec.CryptoInfo with arrays for the IV and for the clear and encrypted sizes,
 * plus a pattern holder that shares the same CryptoInfo.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfoHolder {
    public byte[] iv;
    public int[] clearSizes;
    public int[] encryptedSizes;
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final CryptoPatternHolder patternHolder;

    public static final class CryptoPatternHolder {
        public final MediaCodec.CryptoInfo cryptoInfo;
        public final MediaCodec.CryptoInfo.Pattern pattern;

        public CryptoPatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }
    }

    public CryptoInfoHolder() {
        MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
        this.cryptoInfo = cryptoInfo;
        // MediaCodec.CryptoInfo.Pattern exists only from API 24, so on older devices patternHolder
        // is null and callers must check it.
        this.patternHolder = com.google.android.exoplayer2.util.Util.SDK_INT >= 24 ? new CryptoPatternHolder(cryptoInfo) : null;
    }
}
