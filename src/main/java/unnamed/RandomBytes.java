package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

/**
 * Utility for random bytes drawn from an AES CTR DRBG seeded by the platform generator.
 */
final public class RandomBytes
{
    // True until the first builder failure has been reported
    public static boolean errorLogged = true;

    //Returns a workable SecureRandom or null, does not throw any Exceptions
    public static SecureRandom createSecureRandom()
    {
        // Stays null only if neither getInstanceStrong nor SHA1PRNG can be obtained.
        SecureRandom rand = null;

        //Prefer the strongest algorithm the platform offers
        try {
            rand = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException ignored) {
        }

        //Alternative choice of "SHA1PRNG"
        try
        {
            if (rand == null) {
                rand = SecureRandom.getInstance("SHA1PRNG");
            }

            // Wrap the base generator in an AES-256 CTR DRBG, using a nonce drawn from it
            AESEngine aesCipher = new AESEngine();
            byte[] nonce = new byte[32];
            rand.nextBytes(nonce);

            // The true flag turns on prediction resistance, so the DRBG reseeds from the base
            // generator on each request.
            SP800SecureRandomBuilder randBuilder = new SP800SecureRandomBuilder(rand, true);
            randBuilder.setEntropyBitsRequired(384);
            // Security strength is 256 bits, and reseed is false.
            rand = randBuilder.buildCTR(aesCipher, 256, nonce, false);
        }
        catch (NoSuchAlgorithmException ignored)
        {
        }
        catch (final Throwable t)
        {
            // Falls back to the base generator when the DRBG cannot be built
            if (errorLogged)
            {
                t.getMessage();
                errorLogged = false;
            }
        }
        // Null, the bare base generator, or the DRBG.
        return rand;
    }

    /**
     * Returns an empty array when no generator exists. A negative count still throws
     * NegativeArraySizeException.
     */
    public static byte[] nextRandomBytes(int numBytes)
    {
        SecureRandom rand = createSecureRandom();
        if (rand == null)
            return new byte[0];

        try
        {
            byte b[] = new byte[numBytes];
            rand.nextBytes(b);
            return b;
        }
        catch (NullPointerException e)
        {
            e.getMessage();

            return new byte[0];
        }
    }

    public static String randomHexString(int byteCount)
    {
        return okio.ByteString.of(nextRandomBytes(byteCount)).hex();
    }
}
