/*
 * Persists video download progress in the video_download_info SQLite table, keyed by video_url.
 * save inserts a row the first time an event is seen and otherwise updates that row's progress and
 * file columns. Each write runs in its own transaction. The event's savedToDb flag, set by a
 * completed insert, lets later saves skip the existence query.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class VideoDownloadDao {
    /**
     * save dereferences this without a check, so it must be set first.
     */
    public VideoDownloadDbHelper dbHelper;

    public final void save(final DownloadEvent2 downloadEvent2) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With no database, the event is silently not saved.
        if (db == null) return;

        // The existence query runs only while savedToDb is false. An event whose URL already has a
        // row takes the update branch, so no duplicate row is inserted.
        if (!downloadEvent2.savedToDb && !exists(db, downloadEvent2)) {
            insert(db, downloadEvent2);
        } else {
            // video_url and download_time are not rewritten here, so the first insert's download
            // time is kept.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("mime_type", downloadEvent2.mimeType);
                values.put("task_state", downloadEvent2.taskState);
                values.put("video_type", downloadEvent2.videoType);
                values.put("percent", downloadEvent2.percent);
                values.put("cached_length", downloadEvent2.cachedLength);
                values.put("total_length", downloadEvent2.totalLength);
                values.put("cached_ts", downloadEvent2.cachedTs);
                values.put("total_ts", downloadEvent2.totalTs);
                values.put("completed",downloadEvent2.completed);
                values.put("file_name",downloadEvent2.fileName);
                values.put("file_path",downloadEvent2.filePath);
                values.put("cover_url", downloadEvent2.coverUrl);
                values.put("cover_path", downloadEvent2.coverPath);
                values.put("video_title", downloadEvent2.videoTitle);
                values.put("group_name", downloadEvent2.groupName);
                // Every row with this URL is updated. If none matches, nothing is written and no
                // error is raised.
                db.update("video_download_info", values, "video_url = ?", new String[]{ downloadEvent2.url });
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.getMessage();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Writes a full row, including the URL and download time, which the update path leaves alone.
     */
    public static void insert(SQLiteDatabase db, final DownloadEvent2 downloadEvent2) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("video_url", downloadEvent2.url);
            values.put("mime_type", downloadEvent2.mimeType);
            values.put("download_time", downloadEvent2.downloadTime);
            values.put("percent", downloadEvent2.percent);
            values.put("task_state", downloadEvent2.taskState);
            values.put("video_type", downloadEvent2.videoType);
            values.put("cached_length", downloadEvent2.cachedLength);
            values.put("total_length", downloadEvent2.totalLength);
            values.put("cached_ts", downloadEvent2.cachedTs);
            values.put("total_ts", downloadEvent2.totalTs);
            values.put("completed", downloadEvent2.completed);
            values.put("file_name", downloadEvent2.fileName);
            values.put("file_path", downloadEvent2.filePath);
            values.put("cover_url", downloadEvent2.coverUrl);
            values.put("cover_path", downloadEvent2.coverPath);
            values.put("video_title", downloadEvent2.videoTitle);
            values.put("group_name", downloadEvent2.groupName);
            db.insert("video_download_info", null, values);
            db.setTransactionSuccessful();
            // This is set inside the try, so an exception thrown before it leaves the flag false
            // and the next save checks again.
            downloadEvent2.savedToDb = true;
        } catch (Exception e) {
            e.getMessage();
        } finally {
            db.endTransaction();
        }
    }

    public static boolean exists(SQLiteDatabase db, final DownloadEvent2 downloadEvent2) {
        Cursor cursor = null;
        try {
            // Concatenating with an empty string turns a null url into the text "null" for the
            // query.
            cursor = db.query("video_download_info", null, "video_url = ?", new String[]{"" + downloadEvent2.url}, null, null, null, null);
            // With all columns selected, the first matching row's first column must read as a long
            // greater than 0. If it reads 0, the row counts as absent.
            boolean exists = cursor != null && cursor.moveToFirst() && cursor.getLong(0) > 0;
            return exists;
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // The cursor is closed on both the success and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception, which is reported as no row.
        return false;
    }
}
