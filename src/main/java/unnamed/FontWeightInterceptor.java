/*
 * Value object holding one font weight adjustment. Two instances are equal, and hash alike,
 * exactly when their adjustments match.
 */
package unnamed;

public final class FontWeightInterceptor implements BeginMarker {
   public final int fontWeightAdjustment;

   public FontWeightInterceptor(int fontWeightAdjustment) {
      this.fontWeightAdjustment = fontWeightAdjustment;
   }

   @Override
   public final String toString() {
      // The printed name is "AndroidFontResolveInterceptor", not this class's name.
      return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + this.fontWeightAdjustment + ')';
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.fontWeightAdjustment);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof unnamed.FontWeightInterceptor)) {
         return false;
      } else {
         unnamed.FontWeightInterceptor that = (unnamed.FontWeightInterceptor)other;
         // Only the adjustment is compared, matching hashCode, which hashes that same int.
         return this.fontWeightAdjustment == that.fontWeightAdjustment;
      }
   }
}
