/*
 * Base for a database schema description. Subclasses supply table creation and removal, lifecycle
 * hooks around opening and migration, and schema validation against a WorkDatabase2. The fixed
 * version and hash strings passed to the constructor identify the schema.
 */
package unnamed;

public abstract class SchemaMigration implements SchemaDelegate{
    public abstract void createTables(WorkDatabase2 db);

    public abstract void dropTables(WorkDatabase2 db);

    public abstract void onCreate(WorkDatabase2 db);

    public abstract void onOpen(WorkDatabase2 db);

    public abstract void onBeforeMigrate(WorkDatabase2 db);

    public abstract void onAfterMigrate(WorkDatabase2 db);

    public abstract ValidationResult validateSchema(WorkDatabase2 db);

    public final int version;
    public final String hash;
    public final String legacyHash;

    public SchemaMigration(int version, String hash, String legacyHash) {
        this.version = version;
        this.hash = hash;
        this.legacyHash = legacyHash;
    }

    /**
     * Outcome of validateSchema, made of a validity flag and a message string.
     */
    public static final class ValidationResult {
        public final boolean valid;
        public final String message;

        public ValidationResult(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }
    }
}
