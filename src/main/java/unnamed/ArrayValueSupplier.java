/*
 * Each invoke call passes the held ko5 and its typeParams value, cast to a TypeDescriptor array,
 * to DescriptorSupport.compute and returns the result.
 */
package unnamed;

public final class ArrayValueSupplier implements ResultProvider {
   public final ko5 holder;

   public ArrayValueSupplier(ko5 holder) {
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      return DescriptorSupport.compute(this.holder, (TypeDescriptor[])this.holder.typeParams.getValue());
   }
}
