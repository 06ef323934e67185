/*
 * Deferred factory whose kind picks the product: kind 0 builds a SQLite open helper from a
 * DatabaseConfig, and any other kind passes a Supplier2 target to PromptRequest.Redirect.a and
 * returns its result.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Objects;

import mozilla.components.concept.engine.prompt.PromptRequest;

public final class DatabaseHelperFactory implements Supplier2 {
    public final int kind;
    public final Object target;

    public DatabaseHelperFactory(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                DatabaseConfig databaseConfig = (DatabaseConfig) obj;
                String name = databaseConfig.name;
                SQLiteOpenHelper helper;
                // The no-backup directory is used only when the database has a name and the config
                // asks for it; otherwise the name is passed through unchanged, including null.
                if (name != null && databaseConfig.useNoBackupDirectory) {
                    Context context = databaseConfig.context;
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    // requireNonNull throws if the platform returns no no-backup directory,
                    // instead of building a path from null.
                    File file = new File(Objects.requireNonNull(noBackupFilesDir), name);
                    helper = new DatabaseConfig.OpenHelper(databaseConfig.context, file.getAbsolutePath(),
                            new DatabaseConfig.DatabaseRef(), databaseConfig.callback, databaseConfig.allowDataLossOnRecovery);
                } else {
                    helper = new DatabaseConfig.OpenHelper(databaseConfig.context, databaseConfig.name,
                            new DatabaseConfig.DatabaseRef(), databaseConfig.callback, databaseConfig.allowDataLossOnRecovery);
                }
                // Applied in both branches, so the helper's write-ahead logging setting follows
                // the config either way.
                helper.setWriteAheadLoggingEnabled(databaseConfig.writeAheadLoggingEnabled);
                return helper;
            }
            default:
                return PromptRequest.Redirect.a((Supplier2) obj);
        }
    }
}
