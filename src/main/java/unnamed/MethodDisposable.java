/*
 * Disposes by reflectively invoking the stored method on the target with the single stored
 * argument. Any failure, including checked ones, is rethrown without being wrapped.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodDisposable implements Disposables.Disposable {

   public final Method method;
   public final Object target;
   public final Object argument;

   public MethodDisposable(Method method, Object target, Object argument) {
      super();
      this.method = method;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void dispose() {
      try {
         Object[] args = new Object[]{this.argument};
         this.method.invoke(this.target, args);
      } catch (Throwable thrown) {
         // The original Throwable escapes, so an InvocationTargetException from invoke reaches the
         // caller as is rather than being unwrapped.
         throw sneakyThrow(thrown);
      }

   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so any Throwable passes through. The return type
      // only lets callers write throw.
      throw (T) thrown;
   }
}
