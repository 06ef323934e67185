/*
 * A BiConsumer that adds each element to a Guava Multiset under the key from keyFunction, with the
 * occurrence count from countFunction. This shape fits a collector's accumulator step.
 */
package unnamed;

import com.google.common.collect.Multiset;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class WeightedCollector implements BiConsumer {
   public final Function keyFunction;
   public final ToIntFunction countFunction;

   public WeightedCollector(Function keyFunction, ToIntFunction countFunction) {
      this.keyFunction = keyFunction;
      this.countFunction = countFunction;
   }

   /**
    * A null key fails through requireNonNull. Multiset.add rejects a negative count, and a count
    * of 0 leaves the multiset unchanged.
    */
   @Override
   public final void accept(Object multiset, Object element) {
      ((Multiset)multiset).add(Objects.requireNonNull(this.keyFunction.apply(element)), this.countFunction.applyAsInt(element));
   }
}
