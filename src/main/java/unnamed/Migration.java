/*
 * Base for a schema step from startVersion to endVersion. migrateConnection passes a
 * SupportConnection's database on to migrateDatabase. Subclasses must override one of the two
 * methods, because both defaults end in NotImplementedException.
 */
package unnamed;

public abstract class Migration {
    public final int endVersion;
    public final int startVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public void migrateConnection(WorkDatabase2 connection) {
        if (connection instanceof SupportConnection) {
            migrateDatabase(((SupportConnection) connection).database);
            return;
        }
        throw new NotImplementedException("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
    }

    public void migrateDatabase(SupportDatabase database) {
        throw new NotImplementedException("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }
}
