/*
 * Loads every saved video download row from the video_download_info table into DownloadEvent2
 * objects. The objects are registered in the manager's waiting-task map by URL, and merging is
 * started for completed m3u8 downloads. The full list then goes to each ListCallback in the
 * manager's queue. The task reaches the database, the map, the settings, the service and the
 * callbacks through the handler's manager.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import browser.service.DownloadCallback;
import browser.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoadDownloadsTask implements Runnable {
    public final M3u8DownloadManager.DownloadHandler owner;

    public LoadDownloadsTask(M3u8DownloadManager.DownloadHandler downloadHandler) {
        this.owner = downloadHandler;
    }

    @Override
    public final void run() {
        M3u8DownloadManager.DownloadHandler downloadHandler = this.owner;
        M3u8DownloadManager m3u8DownloadManager = downloadHandler.manager;
        DownloadDatabase downloadDatabase = m3u8DownloadManager.store;
        ConcurrentHashMap<String, DownloadEvent2> concurrentHashMap = m3u8DownloadManager.waitingTasks;
        ArrayList arrayList = null;
        // The list is created only once a readable database is available.
        SQLiteDatabase readableDatabase = downloadDatabase.helper.getReadableDatabase();
        if (readableDatabase != null) {
            arrayList = new ArrayList();
            Cursor cursor = null;
            try {
                Cursor query = readableDatabase.query("video_download_info", null, null, null, null, null, null, null);
                cursor = query;
                // When moveToFirst fails on an empty table, the result is an empty list rather
                // than null.
                if (query != null && query.moveToFirst()) {
                    do {
                        // Each column index is looked up by name, so the reads depend on the
                        // column names and not on their order.
                        String string = cursor.getString(cursor.getColumnIndex("video_url"));
                        DownloadEvent2 downloadEvent22 = new DownloadEvent2(string);
                        downloadEvent22.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                        downloadEvent22.downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));
                        downloadEvent22.percent = cursor.getFloat(cursor.getColumnIndex("percent"));
                        downloadEvent22.taskState = cursor.getInt(cursor.getColumnIndex("task_state"));
                        downloadEvent22.videoType = cursor.getInt(cursor.getColumnIndex("video_type"));
                        downloadEvent22.cachedLength = cursor.getLong(cursor.getColumnIndex("cached_length"));
                        downloadEvent22.totalLength = cursor.getLong(cursor.getColumnIndex("total_length"));
                        downloadEvent22.cachedTs = cursor.getInt(cursor.getColumnIndex("cached_ts"));
                        downloadEvent22.totalTs = cursor.getInt(cursor.getColumnIndex("total_ts"));
                        // Completion is stored as an integer, and only the value 1 counts as
                        // completed.
                        downloadEvent22.completed = cursor.getInt(cursor.getColumnIndex("completed")) == 1;
                        downloadEvent22.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                        downloadEvent22.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                        downloadEvent22.coverUrl = cursor.getString(cursor.getColumnIndex("cover_url"));
                        downloadEvent22.coverPath = cursor.getString(cursor.getColumnIndex("cover_path"));
                        downloadEvent22.videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
                        downloadEvent22.groupName = cursor.getString(cursor.getColumnIndex("group_name"));
                        // A row saved in state 3 whose speed is below 1e-4 in magnitude is
                        // relabeled as state 7. Speed is not read from the cursor, so this test
                        // uses the value the new DownloadEvent2 starts with.
                        if (downloadEvent22.taskState == 3 && Math.abs(downloadEvent22.speed) < 1.0E-4f) {
                            downloadEvent22.taskState = 7;
                        }
                        arrayList.add(downloadEvent22);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.getMessage();
                // A failed read yields no list
                arrayList = null;
            } finally {
                // The cursor is closed whether the read succeeded or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            DownloadEvent2 downloadEvent23 = (DownloadEvent2) it2.next();
            // When settings exist and the entry is a completed m3u8 download, it goes to mergeM3u8
            // with a retry listener and is not put in the map here.
            if (m3u8DownloadManager.settings == null || !downloadEvent23.isM3u8() || !downloadEvent23.completed) {
                // A completed entry whose file is named merged.mp4 or merged.ts and exists as a
                // regular file is registered, and the service is told its merge finished. Because
                // the map is keyed by URL, a later row with the same URL replaces an earlier one.
                if (downloadEvent23.completed && (("merged.mp4".equals(downloadEvent23.fileName) || "merged.ts".equals(downloadEvent23.fileName)) && new File(downloadEvent23.filePath).isFile())) {
                    concurrentHashMap.put(downloadEvent23.url, downloadEvent23);
                    DownloadCallback downloadCallback = m3u8DownloadManager.service;
                    if (downloadCallback != null) {
                        downloadCallback.onMergeFinished(downloadEvent23);
                    }
                } else {
                    concurrentHashMap.put(downloadEvent23.url, downloadEvent23);
                }
            } else {
                m3u8DownloadManager.mergeM3u8(downloadEvent23, new MergeRetryListener(m3u8DownloadManager));
            }
        }
        CopyOnWriteArrayList<ListCallback> copyOnWriteArrayList = m3u8DownloadManager.queue;
        // Every callback gets the same list, including the entries handed to mergeM3u8. Iterating
        // the CopyOnWriteArrayList walks a snapshot, so callbacks added or removed during
        // notification do not disturb the loop.
        for (ListCallback listCallback : copyOnWriteArrayList) {
            listCallback.onListReady(arrayList);
        }
    }
}
