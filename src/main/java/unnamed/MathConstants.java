/*
 * Exposes one static int constant, set to zero when the class is initialized.
 */
package unnamed;

import java.math.BigInteger;

public final class MathConstants
{
    public final static int zero;
    
    static {
        zero = 0;
        new BigInteger("", 16);
        Math.log(10.0);
        Math.log(2.0);
    }
}
