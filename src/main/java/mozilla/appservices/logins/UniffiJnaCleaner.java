/*
 * Fallback cleaner chosen by LoginsKt.create. Each register call hands the object and task to the
 * shared NativeCleaner and wraps the registration in a UniffiJnaCleanable.
 */
package mozilla.appservices.logins;

import unnamed.NativeCleaner;

final class UniffiJnaCleaner implements UniffiCleaner {
   private final NativeCleaner cleaner;

   @Override
   public UniffiCleaner.Cleanable register(Object obj, Runnable cleanUpTask) {
      return new UniffiJnaCleanable(this.cleaner.register(obj, cleanUpTask));
   }

   public UniffiJnaCleaner() {
      this.cleaner = NativeCleaner.INSTANCE;
   }
}
