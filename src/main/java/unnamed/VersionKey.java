/*
 * Orders versions by major number, then by minor number; label and tag play no part in the order.
 */
package unnamed;

public final class VersionKey implements Comparable {
   public final int major;
   public final int minor;
   public final String label;
   public final String tag;

   public VersionKey(int major, int minor, String label, String tag) {
      this.major = major;
      this.minor = minor;
      this.label = label;
      this.tag = tag;
   }

   @Override
   public final int compareTo(Object other) {
      VersionKey otherKey = (VersionKey) other;
      int difference = this.major - otherKey.major;
      // For example, 2.5 against 2.3 gives 2, and 1.9 against 2.0 gives -1.
      return difference == 0 ? this.minor - otherKey.minor : difference;
   }
}
