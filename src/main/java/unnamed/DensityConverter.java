/*
 * Holds a display density, a font scale and a ScaleConverter, and turns packed unit values into
 * pixels through that converter. Equality and hashing cover all three fields, with the floats
 * compared through Float.compare.
 */
package unnamed;

public final class DensityConverter implements TimedSource {
   public final float density;
   public final float fontScale;
   public final ScaleConverter converter;

   public DensityConverter(float density, float fontScale, ScaleConverter converter) {
      this.density = density;
      this.fontScale = fontScale;
      this.converter = converter;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DensityConverter) {
            DensityConverter that = (DensityConverter)other;
            // Float.compare treats NaN as equal to itself and keeps 0.0 apart from -0.0, which
            // matches Float.hashCode in hashCode below.
            if (Float.compare(this.density, that.density) == 0
                  && Float.compare(this.fontScale, that.fontScale) == 0
                  && this.converter.equals(that.converter)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final float getDensity() {
      return this.density;
   }

   @Override
   public final float getFontScale() {
      return this.fontScale;
   }

   @Override
   public final float toPx(long value) {
      // Only a value whose unit type, read by PackedUnit.typeOf, matches the constant is
      // converted. Its amount goes to converter alone, so density and fontScale play no part in
      // this result.
      if (UnitType.matches(PackedUnit.typeOf(value), 4294967296L)) {
         return this.converter.convert(PackedUnit.amountOf(value));
      } else {
         // Any other unit type goes to throwIllegalState. The 0 below is returned only if that
         // call returns.
         ThrowingConsumer.throwIllegalState("Only Sp can convert to Px");
         return 0.0F;
      }
   }

   @Override
   public final int hashCode() {
      // Combines the fields in the same order equals checks them, with 31 as the multiplier, so
      // equal instances always hash alike.
      return (Float.hashCode(this.density) * 31 + Float.hashCode(this.fontScale)) * 31 + this.converter.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DensityWithConverter(density=");
      builder.append(this.density);
      builder.append(", fontScale=");
      builder.append(this.fontScale);
      builder.append(", converter=");
      builder.append(this.converter);
      builder.append(')');
      return builder.toString();
   }
}
