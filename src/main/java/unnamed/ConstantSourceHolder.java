/*
 * Wraps one fixed SourceSession as an ActiveSource that always returns that session and always
 * reports itself inactive.
 */
package unnamed;

public final class ConstantSourceHolder implements ActiveSource {
   public final SourceSession source;

   public ConstantSourceHolder(SourceSession source) {
      this.source = source;
   }

   @Override
   public final SourceSession getSession() {
      return this.source;
   }

   @Override
   public final boolean isActive() {
      return false;
   }
}
