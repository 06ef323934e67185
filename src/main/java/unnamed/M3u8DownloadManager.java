/*
 * Coordinates downloads of HLS playlists and plain files. resumeTask decides whether a task first
 * needs its playlist fetched, a plain downloader, or an HLS downloader fed from a locally saved
 * remote.m3u8. The start paths record the task in waitingTasks, post message 2 and launch a
 * downloader only while fewer than three are running. Status changes reach DownloadHandler as
 * message codes; it shows notifications, writes to store and calls scheduleNext to fill free
 * slots. Message 6 for an HLS task triggers mergeM3u8, which converts the playlist to one file and
 * uses mergingKeys to keep two merges of one task from running together. handler, settings,
 * service and store are never assigned in this class and are used without null checks in several
 * places.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import browser.service.DownloadService;
import browser.service.DownloadCallback;

import com.jeffmony.m3u8library.VideoProcessManager;
import com.jeffmony.m3u8library.listener.IVideoTransformListener;

import java.io.File;

import com.pelvivel.thread.GeekThreadPools;

import app.web.FileUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class M3u8DownloadManager {

    // 任务队列与任务
    public final CopyOnWriteArrayList<ListCallback> queue = new CopyOnWriteArrayList<>();
    /**
     * Downloader per task URL. The start paths reuse an existing entry, so a restarted task keeps
     * its downloader object.
     */
    public final ConcurrentHashMap<String, BaseDownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Every task that went through a start path, keyed by URL; deleteTask ignores ids that are not
     * in this map.
     */
    public final ConcurrentHashMap<String, DownloadEvent2> waitingTasks = new ConcurrentHashMap<>();
    /**
     * Keys of merges in progress. add returning false makes a second mergeM3u8 call for the same
     * key return at once; finishMerge releases the key in its finally block.
     */
    public final Set<String> mergingKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());


    // 回调与服务
    public DownloadCallback service = null;
    /**
     * Persists task state after merges, errors and failures.
     */
    public DownloadDatabase store = null;
    /**
     * Its activity value, cast to String, is the root download directory that deleteTask uses.
     */
    public ExitAppDialogListener settings;
    /**
     * Receives the message codes posted from the start paths and callbacks and acts on them in
     * handleMessage.
     */
    public DownloadHandler handler;

    // 同步锁
    public final Object lock = new Object();

    /**
     * volatile so the instance built inside the double-checked lock in getInstance is fully
     * visible to threads that read it without the lock.
     */
    public static volatile M3u8DownloadManager instance;

    public final TaskQueue taskQueue = new TaskQueue();

    public M3u8DownloadManager() {
        // The running list is created here so that cancelTask and scheduleNext can use it as soon
        // as the manager exists.
        taskQueue.running = new CopyOnWriteArrayList<>();
    }

    public static M3u8DownloadManager getInstance() {
        if (instance == null) {
            synchronized (M3u8DownloadManager.class) {
                if (instance == null) {
                    instance = new M3u8DownloadManager();
                }
            }
        }
        return instance;
    }

    public final void resumeTask(DownloadEvent2 work, HashMap<String, String> headers) {
        if (work == null || TextUtils.isEmpty(work.url)) return;
        // The folder is the MD5 hex of the URL, the same name deleteTask derives for the task
        // directory.
        work.folder = MiscUtils3.md5Hex(work.url);

        // With no segment count recorded, the playlist is fetched first and nothing is started
        // here.
        if (work.totalTs == 0) {
            fetchRemoteM3u8(work, headers);
            return;
        }

        // A task that is not an m3u8 download goes straight to the plain downloader path.
        if (!work.isM3u8()) {
            startTask(work, headers);
            return;
        }

        DownloadHelper.getInstance().getClass();
        // An HLS task resumes from remote.m3u8 in its save directory; if that file is missing or
        // fails to parse, the playlist is fetched again.
        File file = new File(work.saveDir, "remote.m3u8");
        if (!file.exists()) {
            new VideoRequestException("Cannot find remote.m3u8 file");
            fetchRemoteM3u8(work, headers);
            return;
        }

        try {
            startDownload(this, work, M3u8Utils.parseLocal(file), headers);
        } catch (Exception ex) {
            ex.printStackTrace();
            fetchRemoteM3u8(work, headers);
        }
    }

    /**
     * Marks the task state 1, records it and posts a clone with message 2, then starts a
     * downloader only if a slot is free. Tasks that hit the cap stay in waitingTasks without a
     * downloader until scheduleNext resumes them.
     */
    public final void startTask(DownloadEvent2 work, Map<String, String> headers) {
        work.taskState = 1;
        waitingTasks.put(work.url, work);

        DownloadEvent2 copy = (DownloadEvent2) work.clone();
        handler.obtainMessage(2, copy).sendToTarget();

        // The cap is three: with running counts of 0, 1 or 2 the task starts, and with 3 it
        // returns here.
        synchronized (lock) {
            int running = taskQueue.runningCount();
            settings.getClass();
            // 最多同时下载 3 个任务
            if (running >= 3) {
                return;
            }
        }

        BaseDownloadTask task = tasks.get(work.url);
        if (task == null) {
            // A downloader is created only the first time a URL is started; later starts reuse it.
            task = new Owner(work, headers);
            tasks.put(work.url, task);
        }

        // A new PlaybackController is attached on each start, so callbacks report against the work
        // object passed in this time.
        task.listener = new PlaybackController(this, work);
        task.startDownload();
    }

    /**
     * Runs the playlist fetch on the thread pool. If it fails, the task is set to state 6 and
     * message 7 is posted, which shows a failed notification and calls scheduleNext.
     */
    public final void fetchRemoteM3u8(DownloadEvent2 work, Map<String, String> headers) {
        DownloadHelper helper = DownloadHelper.getInstance();
        Object callback = new Object() {

            public void onError(Exception ex) {
                Objects.toString(ex);
                ErrorLogger.logError("M3u8DownloadManager", ex);

                work.taskState = 6;
                handler.obtainMessage(7, work).sendToTarget();
            }
        };

        // Only the submission happens under the helper's monitor; the fetch itself runs on a pool
        // thread.
        synchronized (helper) {
            GeekThreadPools.executeWithGeekThreadPool(new FetchM3u8Task(helper, work, callback, headers));
        }
    }

    /**
     * The HLS counterpart of startTask: the same state change, message and three-task cap, but a
     * new downloader is built as an HlsDownloader from the parsed playlist.
     */
    public static void startDownload(M3u8DownloadManager manager, DownloadEvent2 work, KeyedItem m3u8Data, Map<String, String> headers) {
        work.taskState = 1;
        manager.waitingTasks.put(work.url, work);

        DownloadEvent2 copy = (DownloadEvent2) work.clone();
        manager.handler.obtainMessage(2, copy).sendToTarget();

        synchronized (manager.lock) {
            int running = manager.taskQueue.runningCount();
            manager.settings.getClass();
            // 最多同时下载 3 个任务
            if (running >= 3) {
                return;
            }
        }

        BaseDownloadTask task = manager.tasks.get(work.url);
        if (task == null) {
            task = new HlsDownloader(work, m3u8Data, headers);
            manager.tasks.put(work.url, task);
        }

        task.listener = new PlaybackController(manager, work);
        task.startDownload();
    }

    /**
     * Turns the task's playlist at filePath into a single file in the same directory. Existing
     * non-empty output is reused; otherwise VideoProcessManager converts the playlist to MP4. A
     * failed conversion is handed to SegmentMerger on the pool, and a finished one goes to
     * finishMerge.
     */
    public final void mergeM3u8(final DownloadEvent2 work, final MergeListener callback) {
        String id = work.url;
        if (TextUtils.isEmpty(work.filePath)) {
            notifyError(work, new Exception("M3U8 merge input is empty"));
            return;
        }

        work.toString();
        String m3u8File = work.filePath;
        // The merge key is the URL, or the playlist path when the URL is empty.
        String mergeKey = TextUtils.isEmpty(id) ? m3u8File : id;

        if (!mergingKeys.add(mergeKey)) {
            return;
        }

        if (TextUtils.isEmpty(work.folder)) {
            work.folder = MiscUtils3.md5Hex(id);
        }

        File root = new File(m3u8File);
        File dir = root.getParentFile();
        if (dir == null) {
            mergingKeys.remove(mergeKey);
            notifyError(work, new Exception("M3U8 merge directory is invalid: " + m3u8File));
            return;
        }

        // Output names are folder plus a suffix, so a folder of "f" gives f_merged.mp4 and
        // f_merged.ts next to the playlist.
        String mp4Path = new File(dir, StringHelper.appendAll(new StringBuilder(), work.folder, "_merged.mp4")).getAbsolutePath();

        File mp4 = new File(mp4Path);
        File tsOnly = new File(dir, StringHelper.appendAll(new StringBuilder(), work.folder, "_merged.ts"));
        // A non-empty MP4 is preferred over a non-empty TS; zero-length files of either kind are
        // not reused.
        if (mp4.isFile() && mp4.length() > 0) {
            finishMerge(work, mp4Path, mergeKey, callback);
            return;
        }

        if (tsOnly.isFile() && tsOnly.length() > 0) {
            finishMerge(work, tsOnly.getAbsolutePath(), mergeKey, callback);
            return;
        }

        // Whatever is left at the MP4 path at this point is empty or not a regular file, so it is
        // deleted before the converter writes there.
        if (mp4.exists()) {
            mp4.delete();
        }

        // Checked after the reuse checks, so existing output is still finished even when the
        // playlist itself is gone.
        if (!root.isFile()) {
            mergingKeys.remove(mergeKey);
            notifyError(work, new Exception("M3U8 merge input does not exist: " + m3u8File));
            return;
        }

        VideoProcessManager.getInstance().transformM3U8ToMp4(m3u8File, mp4Path, new IVideoTransformListener() {
            @Override
            public void onTransformProgress(float progress) {
                // Progress is forwarded only while a service is attached.
                DownloadCallback callback = service;
                if (callback != null) {
                    callback.onMergeProgress(work, progress);
                }
            }

            @Override
            public void onTransformFailed(Exception e) {
                e.getMessage();
                // The segment merge runs on the pool and gets the original error along with the
                // playlist, its directory and the merge key.
                GeekThreadPools.executeWithGeekThreadPool(new SegmentMerger(M3u8DownloadManager.this, root, dir, work, mergeKey, callback, e));
            }

            @Override
            public void onTransformFinished() {
                String action = mergeKey;
                MergeListener finishCallback = callback;
                finishMerge(work, mp4Path, action, finishCallback);
            }
        });
    }

    /**
     * Checks that the output file exists and is non-empty, then marks the task finished with state
     * 5 and 100 percent, saves it and calls the listener. Any exception, including one thrown by
     * the listener, goes to notifyError, and the merge key is always released.
     */
    public final void finishMerge(DownloadEvent2 work, String mp4Path, String key, MergeListener callback) {
        try {
            File mp4 = new File(mp4Path);
            if(!mp4.isFile() || mp4.length()<=0){
                throw new Exception("Merged MP4 is missing or empty: " + mp4Path);
            }
            // The suffix picks the type: a path ending in f_merged.ts gives video/mp2t, anything
            // else video/mp4.
            boolean isTs = mp4Path.endsWith("merged.ts");

            work.fileName = isTs ? "merged.ts" : "merged.mp4";
            work.filePath = mp4Path;
            work.mimeType = isTs ? "video/mp2t" : "video/mp4";
            work.taskState = 3;
            work.taskState = 5;
            work.percent = 100f;

            // Saved before the listener is called, so the listener sees a task that is already
            // stored.
            store.update(work);
            callback.onMerged(work);
        } catch (final Exception ex) {
            notifyError(work, ex);
        } finally {
            mergingKeys.remove(key);
        }
    }

    /**
     * Sets state 6, shows a failed notification when a service is attached, and saves the task on
     * the pool without waiting for the save to finish.
     */
    public final void notifyError(DownloadEvent2 work, Exception ex) {
        ex.getMessage();
        work.taskState = 6;
        DownloadCallback svc = service;
        if (svc != null) {
            String title = TextUtils.isEmpty(work.videoTitle) ? work.fileName : work.videoTitle;
            DownloadService owner = svc.owner;
            String id = work.url;
            int code = DownloadService.ZERO_CODE;
            owner.showFailedNotification(id, title);
        }
        GeekThreadPools.executeWithGeekThreadPool(() -> store.update(work));
    }

    /**
     * Acts only on ids found in waitingTasks. Without a root directory in settings it only drops
     * that entry. With one, it stops the downloader, optionally deletes the task directory,
     * removes the downloader, resets the task and posts message 0.
     */
    public final void deleteTask(String id, boolean deleteFile) {
        if (!waitingTasks.containsKey(id)) {
            return;
        }

        DownloadEvent2 work = waitingTasks.get(id);
        ConcurrentHashMap<String, BaseDownloadTask> activeTasks = tasks;
        ExitAppDialogListener cfg = settings;

        String root = cfg != null ? (String) cfg.activity : null;
        if (!TextUtils.isEmpty(root)) {
            // Stopped first so the downloader is no longer writing when its directory is deleted.
            cancelTask(work);
            String taskId = work.url;
            String md5Id = MiscUtils3.md5Hex(taskId);
            // The directory is root plus the MD5 of the URL, matching the folder name set in
            // resumeTask.
            File taskDir = new File(StringHelper.appendAll(new StringBuilder(root), File.separator, md5Id));

            GeekThreadPools.executeWithGeekThreadPool(new CallbackErrorTask(this, work, 1));
            try {
                if (deleteFile) {
                    FileUtils.deleteDir(taskDir);
                }

                if (activeTasks.containsKey(taskId)) {
                    activeTasks.remove(taskId);
                }

                work.reset();
                handler.obtainMessage(0, work).sendToTarget();
            } catch (Exception ex) {
                taskDir.toString();
                ex.getMessage();
            }
        }

        waitingTasks.remove(id);
    }

    /**
     * Removes the task from the running list under the lock, then stops its downloader outside the
     * lock.
     */
    public final void cancelTask(DownloadEvent2 work) {
        if (work != null && !TextUtils.isEmpty(work.url)) {
            synchronized (lock) {
                CopyOnWriteArrayList<DownloadEvent2> running = taskQueue.running;
                if (running.contains(work)) {
                    running.remove(work);
                }
            }

            BaseDownloadTask task = tasks.get(work.url);
            if (task != null) {
                task.stopDownload();
            }
        }
    }

    /**
     * Frees the slot held by the finished task, then starts entries from the running list whose
     * state is -1 or 1, up to the three-task cap. resumeTask runs while lock is held, and its
     * start paths lock it again; Java monitors let the same thread do this.
     */
    public final void scheduleNext(DownloadEvent2 last) {
        synchronized (lock) {
            if (taskQueue.running.contains(last)) {
                taskQueue.running.remove(last);
            }

            taskQueue.running.size();
            taskQueue.runningCount();
            taskQueue.waitingCount();

            int idle = taskQueue.waitingCount();
            int active = taskQueue.runningCount();
            Set<DownloadEvent2> started = new HashSet<>();

            // active and idle change on every pass, even when no entry was found, so the loop
            // always ends. For example, active 1 and idle 5 allow at most two passes before active
            // reaches 3.
            while (true) {
                settings.getClass();
                // 最多同时下载 3 个任务
                if (active >= 3 || idle <= 0 || taskQueue.running.size() == 0 || active == taskQueue.running.size()) {
                    return;
                }

                DownloadEvent2 next = null;
                CopyOnWriteArrayList<DownloadEvent2> snapshot = taskQueue.running;
                try {
                    for (int i = 0; i < snapshot.size(); i++) {
                        DownloadEvent2 entry = snapshot.get(i);
                        // The started set stops one entry from being picked twice within the same
                        // call.
                        boolean ready = entry != null && !started.contains(entry) && (entry.taskState == -1 || entry.taskState == 1);

                        if (ready) {
                            next = entry;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }

                if (next != null) {
                    started.add(next);
                    resumeTask(next, null);
                }

                idle--;
                active++;
            }
        }
    }

    /** The playlist fetch of one task; DownloadHelper.downloadFile starts the download from it. */
    public final class ParseTask {
        public final M3u8DownloadManager outer = M3u8DownloadManager.this;
        public final DownloadEvent2 download;
        public final Map<String, String> extraHeaders;

        public ParseTask(DownloadEvent2 download, Map<String, String> extraHeaders) {
            this.download = download;
            this.extraHeaders = extraHeaders;
        }
    }

    /**
     * Runs on the Looper it is given and acts on message codes: 100 and 101 start pool jobs, and
     * the other codes carry a DownloadEvent2 in obj and drive notifications, storage, merging and
     * scheduling.
     */
    public final class DownloadHandler extends Handler {
        public final M3u8DownloadManager manager = M3u8DownloadManager.this;

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int action = msg.what;
            DownloadCallback cbx;

            // Codes 100 and 101 carry no task and only submit pool jobs.
            if (action == 100) {
                GeekThreadPools.executeWithGeekThreadPool(new LoadDownloadsTask(this));
                return;
            }
            if (action == 101) {
                GeekThreadPools.executeWithGeekThreadPool(new ResumeAllTask(this));
                return;
            }

            DownloadEvent2 data = (DownloadEvent2) msg.obj;
            M3u8DownloadManager outer = M3u8DownloadManager.this;
            switch (action) {
                case 0:
                    // Codes 0 and 1 only check that a service is attached.
                    outer.service.getClass();
                    break;
                case 1:
                    outer.service.getClass();
                    break;
                case 2:
                    DownloadCallback cb = outer.service;
                    cb.getClass();

                    // Code 2, posted by the start paths, hands the task to MultiTaskRunnable on
                    // the pool.
                    GeekThreadPools.executeWithGeekThreadPool(new MultiTaskRunnable(outer, data, 3));
                    break;
                case 3:
                    DownloadCallback cbz = outer.service;
                    String file = FileUtils.formatFileSize(data.totalLength);
                    DownloadService.showPausedNotification(cbz.owner, data.url, data.videoTitle, file);
                    break;
                case 4:
                    DownloadCallback cby = outer.service;
                    cby.getClass();

                    // The progress notification is refreshed on every code 4 message.
                    int progress = (int) data.percent;
                    String speed = FileUtils.formatFileSize((long) data.speed) + "/s";
                    String size = FileUtils.formatFileSize(data.totalLength);
                    String remain = "";

                    cby.owner.showProgressNotification(data.url, data.videoTitle, speed, size, remain, progress);
                    long ts = System.currentTimeMillis();
                    // ProgressNotifyTask runs at most about once a second per task: with
                    // lastUpdate 10000 it does not run at 11000 but does at 11001.
                    long diff = data.lastUpdate + 1000L;
                    if (diff < ts) {
                        GeekThreadPools.executeWithGeekThreadPool(new ProgressNotifyTask(outer, data, 1));
                        data.lastUpdate = ts;
                    }

                    break;
                case 5:
                    DownloadCallback cbw = outer.service;
                    String text = FileUtils.formatFileSize(data.totalLength);

                    DownloadService.showCompletedNotification(cbw.owner, data.url, data.videoTitle, text);
                    // A completed task frees its slot, so scheduleNext can start the next one.
                    outer.scheduleNext(data);
                    break;
                case 6:
                    // The slot is freed first. An HLS task is saved and merged, and the method
                    // returns; any other task is reported through onFailed and saved on the pool.
                    outer.scheduleNext(data);

                    ExitAppDialogListener cfg = outer.settings;
                    cfg.getClass();
                    data.getClass();
                    cfg = outer.settings;
                    cfg.getClass();

                    if (data.isM3u8()) {
                        outer.store.update(data);
                        outer.mergeM3u8(data, new MergeRetryListener(outer));
                        return;
                    }

                    cbx = outer.service;
                    cbx.onFailed(data);
                    GeekThreadPools.executeWithGeekThreadPool(() -> outer.store.update(data));
                    break;
                case 7:
                    cbx = outer.service;
                    cbx.getClass();

                    // The failed notification uses the file name when there is no video title,
                    // then frees the task's slot.
                    String title = TextUtils.isEmpty(data.videoTitle) ? data.fileName : data.videoTitle;
                    DownloadService self = cbx.owner;
                    String id = data.url;
                    int code = DownloadService.ZERO_CODE;
                    self.showFailedNotification(id, title);
                    outer.scheduleNext(data);
            }
        }
    }
}
