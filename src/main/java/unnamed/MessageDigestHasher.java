/*
 * Single-use hasher that feeds bytes into a MessageDigest and yields a hash code of a fixed output
 * length, cut from the full digest when needed.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;

public final class MessageDigestHasher extends AbstractHasher {
    public final MessageDigest digest;
    /**
     * Set by hash(); after that, every put and any further hash() fail the state check.
     */
    public boolean finished;
    public final int outputLength;

    public MessageDigestHasher(MessageDigest messageDigest, int i) {
        this.digest = messageDigest;
        this.outputLength = i;
    }

    @Override
    public final HashCode hash() {
        char[] cArr = ByteArrayKey.HEX_DIGITS;
        Preconditions5.checkState("Cannot re-use a Hasher after calling hash() on it", !this.finished);
        this.finished = true;
        MessageDigest messageDigest = this.digest;
        // When the lengths match, the digest bytes are used as they are, without an extra copy.
        if (this.outputLength == messageDigest.getDigestLength()) {
            return new HashCode(messageDigest.digest());
        }
        // Keeps only the leading outputLength bytes; a 32-byte digest with outputLength 16 yields
        // bytes 0 through 15.
        return new HashCode(Arrays.copyOf(messageDigest.digest(), this.outputLength));
    }

    @Override
    public final Hasher putBytes(byte[] bArr) {
        bArr.getClass();
        Preconditions5.checkState("Cannot re-use a Hasher after calling hash() on it", !this.finished);
        this.digest.update(bArr, 0, bArr.length);
        return this;
    }

    @Override
    public final Hasher putBytes(int length, byte[] bArr) {
        // Requires 0 <= length <= bArr.length and hashes only the first length bytes.
        Preconditions5.checkPositionIndexes(0, length, bArr.length);
        Preconditions5.checkState("Cannot re-use a Hasher after calling hash() on it", !this.finished);
        this.digest.update(bArr, 0, length);
        return this;
    }

    @Override
    public final Hasher finishHasher() {
        throw null;
    }
}
