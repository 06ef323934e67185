/*
 * Immutable horizontal scale and skew for text; the no-argument constructor gives scale 1 and skew
 * 0. equals compares both floats with ==, and hashCode combines their hashes as skewHash + 31 ×
 * scaleHash.
 */
package unnamed;

public final class TextGeometricTransform {
   public final float scaleX;
   public final float skewX;

   public TextGeometricTransform() {
      this(1.0F, 0.0F);
   }

   public TextGeometricTransform(float scaleX, float skewX) {
      this.scaleX = scaleX;
      this.skewX = skewX;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextGeometricTransform)) {
         return false;
      } else {
         TextGeometricTransform transform = (TextGeometricTransform)other;
         float otherScaleX = transform.scaleX;
         return this.scaleX == otherScaleX && this.skewX == transform.skewX;
      }
   }

   public final int hashCode() {
      int scaleHash = Float.hashCode(this.scaleX);
      return Float.hashCode(this.skewX) + scaleHash * 31;
   }

   public final String toString() {
      return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ")";
   }
}
