/*
 * Adapts a native cleaner registration to UniffiCleaner.Cleanable. clean() casts it to
 * RegistrationRef, so only that kind of registration can be cleaned.
 */
package mozilla.appservices.logins;

import unnamed.NativeCleaner;

final class UniffiJnaCleanable implements UniffiCleaner.Cleanable {
   private final NativeCleaner.Registration cleanable;

   @Override
   public void clean() {
      ((NativeCleaner.RegistrationRef) this.cleanable).clean();
   }

   public UniffiJnaCleanable(NativeCleaner.Registration cleanable) {
      this.cleanable = cleanable;
   }
}
