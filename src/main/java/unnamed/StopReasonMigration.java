/*
 * Schema migration that adds a non-null integer stop_reason column to WorkSpec, giving existing
 * rows -256.
 */
package unnamed;

public final class StopReasonMigration extends Migration {
    public StopReasonMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrateConnection(WorkDatabase2 db) {
        DatabaseUtil.execSQL(db, "ALTER TABLE `WorkSpec` ADD COLUMN `stop_reason` INTEGER NOT NULL DEFAULT -256");
    }
}
