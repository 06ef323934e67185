/*
 * Kotlin one-argument lambda that ignores its BlockReceiver and returns Unit; the shared INSTANCE
 * avoids creating new ones.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NoOpBlock extends Lambda implements Function1 {
   public static final NoOpBlock INSTANCE = new NoOpBlock();

   public final void invoke(BlockReceiver receiver) {
   }

   public NoOpBlock() {
      super(1);
   }

   @Override
   public Object invoke(Object receiver) {
      this.invoke((BlockReceiver)receiver);
      return Unit.INSTANCE;
   }
}
