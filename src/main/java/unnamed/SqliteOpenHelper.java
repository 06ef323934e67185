/*
 * Describes a helper that opens a SQLite-backed SupportDatabase by name and can toggle write-ahead
 * logging. A factory builds a helper from a Configuration2, which carries the context, name, flags
 * and a Callback2. Callback2 holds the schema version and the create, upgrade, downgrade and open
 * hooks, plus a static helper that deletes a database file.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;

public interface SqliteOpenHelper extends Closeable {
    String getDatabaseName();

    SupportDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    interface OpenHelperFactory {
        SqliteOpenHelper create(Configuration2 configuration);
    }

    /**
     * The version is fixed at construction; subclasses supply the four lifecycle hooks, which
     * receive old and new versions for upgrade and downgrade.
     */
    public abstract class Callback2 {
        public final int version;

        public abstract void onCreate(SupportDatabase supportSQLiteDatabase);

        public abstract void onDowngrade(SupportDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(SupportDatabase db);

        public abstract void onUpgrade(SupportDatabase db, int oldVersion, int newVersion);

        public Callback2(int version) {
            this.version = version;
        }

        /**
         * A null path throws at the first comparison. ":memory:" in any letter case is never
         * deleted, nor is a path that trims to nothing.
         */
        public static void deleteDatabase(String path) {
            if (path.equalsIgnoreCase(":memory:")) {
                return;
            }
            int length = path.length() - 1;
            boolean frontTrimmed = false;
            int start = 0;
            // Trims from both ends, first from the front and then from the back, skipping
            // characters that compare at or below 32. For example, "  a.db " ends with start=2 and
            // length=5, leaving "a.db".
            while (start <= length) {
                boolean isBlank = kotlin.jvm.internal.Intrinsics.compare(path.charAt(!frontTrimmed ? start : length), 32) <= 0;
                if (!frontTrimmed) {
                    if (!isBlank) {
                        frontTrimmed = true;
                    } else {
                        start++;
                    }
                } else if (!isBlank) {
                    break;
                } else {
                    length--;
                }
            }
            // Only the trimmed length is tested. The path passed to deleteDatabase is path as
            // given.
            if (path.subSequence(start, length + 1).toString().length() == 0) {
                return;
            }
            try {
                // Any exception raised while deleting is swallowed, so a failed deletion returns
                // normally with no signal to the caller.
                SQLiteDatabase.deleteDatabase(new File(path));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Immutable bundle passed to OpenHelperFactory.create.
     */
    final class Configuration2 {
        public final Context context;
        public final SqliteOpenHelper.Callback2 callback;
        public final boolean allowDataLossOnRecovery;
        public final boolean useNoBackup;
        public final String name;

        public Configuration2(Context context, String name, SqliteOpenHelper.Callback2 callback, boolean useNoBackup, boolean allowDataLossOnRecovery) {
            // The getClass calls throw NullPointerException on a null context or callback, acting
            // as null checks; name is stored unchecked and may be null.
            context.getClass();
            callback.getClass();
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackup = useNoBackup;
            this.allowDataLossOnRecovery = allowDataLossOnRecovery;
        }
    }
}
