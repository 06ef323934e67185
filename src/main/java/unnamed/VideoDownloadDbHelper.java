package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VideoDownloadDbHelper extends SQLiteOpenHelper {
    public VideoDownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Dropping first means onCreate always yields a fresh table with the full schema.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS video_download_info");
        // Includes the columns that upgrades add, so new installs match upgraded ones.
        sQLiteDatabase.execSQL("CREATE TABLE video_download_info(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "video_url TEXT, " + "mime_type TEXT, " + "download_time BIGINT, " + "percent REAL, " + "task_state TEXT, " + "video_type TINYINT, " + "cached_length BIGINT, " + "total_length BIGINT, " + "cached_ts INTEGER, " + "total_ts INTEGER "

                + ", completed TINYINT, file_name TEXT Default 0, file_path TEXT, cover_url TEXT, cover_path TEXT,video_title TEXT,group_name TEXT);");
    }

    /**
     * An empty override stops SQLiteOpenHelper's default downgrade exception and leaves the schema
     * as it is.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Branches apply cumulatively, so every step after oldVersion runs; from 1 to 4, the
        // cover, title and group columns are all added.
        if (oldVersion == 1) {
            sQLiteDatabase.execSQL("ALTER TABLE video_download_info ADD COLUMN cover_url TEXT");
            sQLiteDatabase.execSQL("ALTER TABLE video_download_info ADD COLUMN cover_path TEXT");
        }
        if (oldVersion <= 2) {
            sQLiteDatabase.execSQL("ALTER TABLE video_download_info ADD COLUMN video_title TEXT");
        }
        if (oldVersion <= 3) {
            sQLiteDatabase.execSQL("ALTER TABLE video_download_info ADD COLUMN group_name TEXT");
        }
    }
}
