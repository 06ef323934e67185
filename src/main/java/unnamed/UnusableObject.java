/*
 * Object whose toString always throws, because throw null raises a NullPointerException.
 */
package unnamed;

public final class UnusableObject {
   @Override
   public final String toString() {
      throw null;
   }
}
