/*
 * Implements SqliteOpenHelper with every operation throwing NullPointerException through throw
 * null; only getDelegate returns, and it returns null.
 */
package unnamed;

public final class StubSupportDatabase implements SqliteOpenHelper, DelegateProvider {
   @Override
   public final String getDatabaseName() {
      throw null;
   }

   @Override
   public final SqliteOpenHelper getDelegate() {
      return null;
   }

   @Override
   public final SupportDatabase getWritableDatabase() {
      throw null;
   }

   @Override
   public final void close() {
      throw null;
   }

   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
      throw null;
   }
}
