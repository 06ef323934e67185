/*
 * Exposes the SqliteOpenHelper that an implementing object delegates to.
 */
package unnamed;

public interface DelegateProvider {
    SqliteOpenHelper getDelegate();
}
