/*
 * Schema migration that adds two NOT NULL integer columns to WorkSpec. The override column
 * defaults to Long.MAX_VALUE and its generation column defaults to 0.
 */
package unnamed;

public final class WorkSpecScheduleMigration extends SchemaMigration {
   @Override
   public final void migrateConnection(WorkDatabase2 connection) {
      connection.getClass();
      String overrideColumn = "ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807";
      // SQLite requires a non-null default when adding a NOT NULL column, so existing rows receive
      // these values.
      DatabaseUtil.execSQL(connection, overrideColumn);
      String generationColumn = "ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0";
      DatabaseUtil.execSQL(connection, generationColumn);
   }

   public WorkSpecScheduleMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }
}
