/*
 * Schema migration that adds a nullable integer column, backoff_on_system_interruptions, to the
 * WorkSpec table.
 */
package unnamed;

public final class BackoffColumnMigration extends xn4 {

    public BackoffColumnMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void a(WorkDatabase2 workDatabase2) {
        // Rows that already exist get NULL in the new column.
        SqlExecutor.execute(workDatabase2, "ALTER TABLE `WorkSpec` ADD COLUMN `backoff_on_system_interruptions` INTEGER DEFAULT NULL");
    }
}
