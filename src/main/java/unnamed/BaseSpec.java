/*
 * Writes one entity through a prepared statement: subclasses supply the SQL and bind the entity's
 * values, and write prepares, binds, steps once and then closes the statement.
 */
package unnamed;

public abstract class BaseSpec {
    public abstract void bindStatement(Closeable2 statement, Object entity);

    public abstract String getSql();

    public void write(WorkDatabase2 workDatabase2, Object entity) {
        // Throws NullPointerException on a null database before any statement is prepared; a null
        // entity, by contrast, is skipped silently.
        workDatabase2.getClass();
        if (entity != null) {
            Closeable2 statement = workDatabase2.prepare(getSql());
            try {
                bindStatement(statement, entity);
                statement.step();
            } catch (Throwable e) {
                // On failure the statement is closed with the error handed along, then the
                // original throwable is rethrown unchanged.
                ToastUtils.closeQuietly((AutoCloseable) statement, e);
                throw e;
            }
            ToastUtils.closeQuietly((AutoCloseable) statement, (Throwable) null);
        }
    }

    public BaseSpec() {
    }

    public BaseSpec(int i) {
    }
}
