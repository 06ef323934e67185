package unnamed;

/**
 * An open connection to the work database; each SQL string is prepared into a statement that the
 * caller binds, steps and closes.
 */
public interface WorkDatabase2 extends AutoCloseable {
    Closeable2 prepare(String sql);
}
