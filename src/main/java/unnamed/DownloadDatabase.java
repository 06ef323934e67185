package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** The video downloads table (video_download_info), one row per video url. */
public final class DownloadDatabase {
    public VideoDownloadDbHelper helper;

    /** Inserts the task's row, or updates it when the url is stored already. */
    public void update(DownloadEvent2 work) {
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_url", work.url);
        values.put("mime_type", work.mimeType);
        values.put("download_time", work.downloadTime);
        values.put("percent", work.percent);
        values.put("task_state", work.taskState);
        values.put("video_type", work.videoType);
        values.put("cached_length", work.cachedLength);
        values.put("total_length", work.totalLength);
        values.put("cached_ts", work.cachedTs);
        values.put("total_ts", work.totalTs);
        values.put("completed", work.completed ? 1 : 0);
        values.put("file_name", work.fileName);
        values.put("file_path", work.filePath);
        values.put("cover_url", work.coverUrl);
        values.put("cover_path", work.coverPath);
        values.put("video_title", work.videoTitle);
        values.put("group_name", work.groupName);
        if (db.update("video_download_info", values, "video_url = ?", new String[]{work.url}) == 0) {
            db.insert("video_download_info", null, values);
        }
        work.savedToDb = true;
    }

    public void delete(DownloadEvent2 work) {
        if (helper != null) {
            helper.getWritableDatabase().delete("video_download_info", "video_url = ?", new String[]{work.url});
        }
    }
}
