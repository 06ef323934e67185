/*
 * A stateless signature that writes nothing into a MessageDigest, leaving the digest unchanged;
 * INSTANCE is one shared copy.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements Digestible {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
