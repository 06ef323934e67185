/*
 * Ignores the item's content and maps the flag bits: 0 if bit 0x200000000 is set, else 1 if bit
 * 0x100000000 is set, else Boolean.FALSE.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

 public final class FeatureFlagResolver implements Function2 {

     @Override
     public final Object invoke(Object first, Object second) {
        ResultItem resultItem = (ResultItem) first;
        long bits = ((BitFlags) second).bits;
        return BitFlags.hasFlag(bits, 0x200000000L)
            ? 0
            : (BitFlags.hasFlag(bits, 0x100000000L) ? 1 : Boolean.FALSE);
     }
  }
