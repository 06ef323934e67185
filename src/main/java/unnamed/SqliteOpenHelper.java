package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;

public interface SqliteOpenHelper extends Closeable {
    String getDatabaseName();

    SupportDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean z);

    interface OpenHelperFactory {
        SqliteOpenHelper create(Configuration2 configuration);
    }

    /**
     * Hooks for creating, opening, upgrading and downgrading a database at the given schema
     * version.
     */
    public abstract class Callback2 {
        public final int version;

        public abstract void onCreate(SupportDatabase supportSQLiteDatabase);

        public abstract void onDowngrade(SupportDatabase supportSQLiteDatabase, int i, int i2);

        public abstract void onOpen(SupportDatabase supportSQLiteDatabase);

        public abstract void onUpgrade(SupportDatabase supportSQLiteDatabase, int i, int i2);

        public Callback2(int i) {
            this.version = i;
        }

        /**
         * Deletes the database file at the path, except for ":memory:" (matched in any case) and
         * paths that are blank after trimming. Errors while deleting are swallowed.
         */
        public static void deleteDatabase(String str) {
            if (str.equalsIgnoreCase(":memory:")) {
                return;
            }
            int length = str.length() - 1;
            boolean z = false;
            int i = 0;
            // Trims from both ends, first from the front and then from the back, skipping
            // characters that compare at or below 32. For example, "  a.db " ends with i=2 and
            // length=5, leaving "a.db".
            while (i <= length) {
                boolean z2 = kotlin.jvm.internal.Intrinsics.compare(str.charAt(!z ? i : length), 32) <= 0;
                if (!z) {
                    if (!z2) {
                        z = true;
                    } else {
                        i++;
                    }
                } else if (!z2) {
                    break;
                } else {
                    length--;
                }
            }
            // Only the trimmed length is tested. The path passed to deleteDatabase is str as
            // given.
            if (str.subSequence(i, length + 1).toString().length() == 0) {
                return;
            }
            try {
                SQLiteDatabase.deleteDatabase(new File(str));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Settings for opening a database. The context and callback must be non-null, while the name
     * may be null.
     */
    final class Configuration2 {
        public final Context context;
        public final SqliteOpenHelper.Callback2 callback;
        public final boolean allowDataLossOnRecovery;
        public final boolean useNoBackup;
        public final String name;

        public Configuration2(Context context, String str, SqliteOpenHelper.Callback2 callback, boolean z, boolean z2) {
            // getClass() serves as a null check: it throws NullPointerException for a null context
            // or callback.
            context.getClass();
            callback.getClass();
            this.context = context;
            this.name = str;
            this.callback = callback;
            this.useNoBackup = z;
            this.allowDataLossOnRecovery = z2;
        }
    }
}
