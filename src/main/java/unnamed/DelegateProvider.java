package unnamed;

/**
 * Source of a SqliteOpenHelper delegate.
 */
public interface DelegateProvider {
    androidx.sqlite.db.SupportSQLiteOpenHelper getDelegate();
}
