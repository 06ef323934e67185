/*
 * Implements the open helper and delegate provider interfaces with no working body. throw null
 * raises a NullPointerException, so the constructor fails and no instance can exist. getDelegate
 * is the only member that returns, and it returns null.
 */
package unnamed;

/**
 * Open helper stub: its members throw instead of doing any work.
 */
public final class SupportDatabaseWrapper implements SqliteOpenHelper, DelegateProvider {

    public SupportDatabaseWrapper() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final synchronized void close() {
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
}
