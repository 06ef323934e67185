/*
 * Schema migration that adds a nullable `trace_tag` TEXT column, defaulting to NULL, to the
 * `WorkSpec` table.
 */
package unnamed;

public final class AddTraceTagMigration extends Migration {
    public AddTraceTagMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrateConnection(WorkDatabase2 database) {
        database.getClass();
        DatabaseUtil.execSql(database, "ALTER TABLE `WorkSpec` ADD COLUMN `trace_tag` TEXT DEFAULT NULL");
    }
}
