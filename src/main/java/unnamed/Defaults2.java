/*
 * Holds a zero default and builds an IntHolder of zero when loaded.
 */
package unnamed;

public final class Defaults2 {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      new IntHolder(0);
   }
}
