/*
 * Runs downloads in a foreground service and keeps three things in step for each file name: a
 * running task, a progress notification, and the DownloadV2Bean row. That row's status moves
 * through taskStart, running, taskStop, taskFail and taskComplete. onStartCommand reads a bean as
 * JSON plus a type code and routes it to startAria, startFetch or the m3u8 manager. The fetch
 * listener and DownloadCallback report back through onTaskProgress, onTaskFailed and
 * startDownload. getNotificationId must run before showNotification or updateNotification can find
 * a builder for an id. Cancelling the last builder stops the service.
 */
package browser.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.core.app.NotificationCompat;

import browser.ui.activities.Downloadedv2Activity;
import browser.utils.AriaDownloadUtil;
import browser.utils.DownloadUtil;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.liulishuo.okdownload.core.Util;
import com.norvanex.modulebase.events.PicInputEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoWebExecutor;
import org.mozilla.geckoview.WebResponse;

import com.liulishuo.okdownload.OkDownload;
import unnamed.DownloadCompleteChecker;
import unnamed.DownloadCompleteTask2;
import unnamed.DownloadCopyTask;
import unnamed.DownloadDatabase2;
import unnamed.DownloadEvent2;
import unnamed.DownloadSnackBar;
import unnamed.DownloadStateListener;
import com.liulishuo.okdownload.DownloadTask;
import unnamed.DownloadTaskListener;
import unnamed.EventDispatcher;
import app.download2.DownloadManager;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.ImageDownloader;
import unnamed.M3u8DownloadManager;
import unnamed.MergeCopyTask;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.ExitAppDialogListener;
import unnamed.MiscUtils2;
import unnamed.DownloadDatabase;
import unnamed.VideoDownloadDbHelper;

/**
 * Foreground service that runs downloads through several paths: a DownloadTask enqueued on
 * OkDownload, a fetch through DownloadManager, or M3u8DownloadManager for playlists. Every
 * file name gets its own progress notification, and the service stops when the last one is
 * cancelled.
 */
public class DownloadService extends Service {

    public static final int ZERO_CODE = 0;

    public NotificationManager notificationManager;

    /**
     * High-importance channel that only the initial service notification built in onCreate uses.
     */
    public NotificationChannel lockChannel;

    /**
     * Progress builders keyed by notification id. getNotificationId creates them and
     * cancelNotification removes them. When the map becomes empty, the service stops.
     */
    public HashMap<Integer, NotificationCompat.Builder> notificationBuilders;

    /**
     * Notifications built by showNotification, keyed by id.
     */
    public HashMap<Integer, Notification> notifications;

    /**
     * Maps a file name to its notification id. Nothing in this class removes entries, so a name
     * that comes back later gets the same id again.
     */
    public HashMap<String, Integer> taskIdMap;

    /**
     * Created lazily by dao(). Lookups elsewhere build a fresh DownloadDatabase2 instead.
     */
    public DownloadDatabase2 downloadDao;

    // (url|name) of the tasks that are currently being finished, so a task is not handled twice.
    public final java.util.Set<String> runningKeys =
            java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    /**
     * Ids from 1000 up stay clear of id 1, which onCreate uses and which getNotificationId returns
     * for a nameless bean.
     */
    public int taskIdCounter = 1000; // start from 1000

    /**
     * A single callback for this service, registered on M3u8DownloadManager by every
     * initVideoState call.
     */
    public final DownloadCallback callback = new DownloadCallback(this);

    /**
     * Raw maps keyed by taskKey. removeTaskKeys clears a bean from both at once.
     */
    public final ConcurrentHashMap pendingTasks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap pendingRefs = new ConcurrentHashMap<>();

    // Hosts that are downloaded with a single connection.
    public final java.util.Set<String> singleThreadHosts =
            java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    // Urls that already got a Referer header added.
    public final java.util.Set<String> refererKeys =
            java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    /**
     * Returns the same DAO on every later call once it has been created, so all updates go through
     * one instance.
     */
    public final DownloadDatabase2 dao() {
        if (downloadDao == null) {
            downloadDao = new DownloadDatabase2();
        }
        return downloadDao;
    }

    /**
     * Points the shared M3u8DownloadManager at the downloads dir on every call. Only the first
     * time, while its handler is null, it creates the database helper and a HandlerThread whose
     * looper drives a DownloadHandler. Locking the manager stops two concurrent callers from both
     * starting a thread.
     */
    public final void initVideoState() {
        Context appContext = getApplicationContext();
        String downloadsDir = FileUtils.getDownloadsDir();
        ExitAppDialogListener config = new ExitAppDialogListener();
        config.activity = downloadsDir;
        M3u8DownloadManager manager = M3u8DownloadManager.getInstance();
        synchronized (manager) {
            manager.settings = config;
            MiscUtils2.sharedInstance = config;
            if (manager.handler == null) {
                Context context = appContext;
                DownloadDatabase database = new DownloadDatabase();
                // Without an application context, the database gets no helper.
                if (context != null) {
                    database.helper = new VideoDownloadDbHelper(context, "video_download_info.db", null, 4);
                }
                manager.store = database;
                HandlerThread thread = new HandlerThread("Video_download_state_thread");
                thread.start();
                Looper looper = thread.getLooper();
                manager.handler = manager.new DownloadHandler(looper);
            }
        }
        M3u8DownloadManager.getInstance().service = callback;
    }

    /**
     * Releasing the running key lets a later startDownload for the same url and name run again.
     * The row is then marked taskFail and a -1 progress event is posted.
     */
    public final void onTaskFailed(String url, String fileName) {
        runningKeys.remove(url + "|" + fileName);
        if (taskIdMap.containsKey(fileName)) {
            cancelNotification(taskIdMap.get(fileName));
        } else if (notificationBuilders.isEmpty()) {
            stopForeground(true);
            stopSelf();
        }
        DownloadV2Bean bean = new DownloadDatabase2().findByName(url, fileName);
        if (bean != null) {
            bean.setStatus("taskFail");
            dao().updateBean(bean);
            EventDispatcher.getInstance().post(new PicInputEvent(bean.getId(), -1, bean.getUrl()));
        }
    }

    /**
     * A row already at taskStop ignores late progress, so a stopped download is not shown as
     * running again. A missing row ignores everything.
     */
    public final void onTaskProgress(String url, String fileName, String speed, String length, String sizeText, int progress) {
        DownloadV2Bean bean = new DownloadDatabase2().findByName(url, fileName);
        if (bean != null && !"taskStop".equals(bean.getStatus())) {
            try {
                if (taskIdMap.containsKey(fileName)) {
                    updateNotification(taskIdMap.get(fileName), progress);
                }
            } catch (Exception ignored) {
            }
            // A percent of 100 is never written here; onTaskComplete stores the final 100.
            if (progress < 100) {
                bean.setPercent("" + progress);
            }
            // only a plain number is stored as the length
            if (!TextUtils.isEmpty(length)) {
                // Example: "2048" is stored as the length, while "2.0 MB" fails the digit test and
                // keeps the old value.
                boolean digitsOnly = true;
                for (int i = 0; i < length.length(); i++) {
                    char c = length.charAt(i);
                    if (c < '0' || c > '9') {
                        digitsOnly = false;
                        break;
                    }
                }
                if (digitsOnly) {
                    bean.setLength(length);
                }
            }
            if (!TextUtils.isEmpty(sizeText)) {
                bean.setDownloaded(sizeText);
            }
            // Every accepted update, including one at 100, sets status running.
            bean.setStatus("running");
            dao().updateBean(bean);
            // At 100 nothing is posted, because the completion path sends its own 100 event.
            if (progress != 100) {
                PicInputEvent event = new PicInputEvent(bean.getId(), progress, url);
                event.setSpeed(speed);
                event.setFileSize(length);
                event.setDownloadedSize(sizeText);
                EventDispatcher.getInstance().post(event);
                // The snackbar is shown through the app handler rather than on the calling thread,
                // and failures there are swallowed.
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DownloadSnackBar.getInstance().showDownloadStart(DownloadService.this, "" + progress);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }
    }

    // Finished download: update the notification and the DB row, then announce it.
    public final void onTaskComplete(String url, String fileName, String pagePath, DownloadV2Bean bean, String tempPath) {
        // Releases the key claimed in startDownload so the same url and name can be processed
        // again.
        runningKeys.remove(url + "|" + fileName);
        // The bar is set to 100 and then cancelled. Cancelling the last builder stops the service.
        if (taskIdMap.containsKey(fileName)) {
            Integer notificationId = taskIdMap.get(fileName);
            updateNotification(notificationId, 100);
            cancelNotification(notificationId);
        } else {
            if (notificationBuilders.isEmpty()) {
                stopForeground(true);
                stopSelf();
            }
        }
        PicInputEvent event = new PicInputEvent(bean.getId(), 100, url);

        // Example: video.m3u8 with tempPath /x/a.ts becomes video.ts, and with any other tempPath
        // video.mp4. The event and the row both take the new name.
        if (fileName.endsWith(".m3u8")) {
            String realName = resolveFileName(fileName, tempPath);
            event.setName(realName);
            bean.setName(realName);
        }

        // pagePath is stored in the length field. startDownload passes its downloadName here.
        bean.setLength(pagePath);
        bean.setStatus("taskComplete");
        // A speed of -1 marks no active transfer, as markTaskStop and markTaskStart also set.
        bean.setSpeed("-1");
        bean.setPercent("100");
        dao().updateBean(bean);

        EventDispatcher.getInstance().post(event);
    }

    /** Job key — (url|name) identifies one download. */
    public static String taskKey(DownloadV2Bean bean) {
        return bean.getUrl() + "|" + bean.getName();
    }

    /**
     * Final name of a merged m3u8: the .m3u8 extension is replaced by .ts when the
     * temp file is a .ts, else by .mp4. Other names are returned as they are.
     */
    public static String resolveFileName(String fileName, String tempPath) {
        // Example: ("clip.m3u8", null) gives "clip" + ".mp4". Subtracting 5 strips the five
        // characters of ".m3u8".
        String ext = tempPath != null && tempPath.endsWith(".ts") ? ".ts" : ".mp4";
        return fileName.endsWith(".m3u8")
                ? fileName.substring(0, fileName.length() - 5) + ext
                : fileName;
    }

    /**
     * Mark the task stopped in both the notification and the DB.
     */
    public static void markTaskStop(DownloadService service, String url, String name, String pagePath) {
        // Cancelling may stop the whole service when this was the last notification.
        if (service.taskIdMap.containsKey(name)) {
            service.cancelNotification(service.taskIdMap.get(name));
        }
        // The row is updated even when this name had no notification.
        DownloadV2Bean bean = new DownloadDatabase2().findByName(url, name);
        if (bean != null) {
            bean.setLength(pagePath);
            bean.setSpeed("-1");
            bean.setStatus("taskStop");
            service.dao().updateBean(bean);
        }
    }

    /**
     * Records taskStart only and touches no notification, so the caller shows one itself.
     */
    public static void markTaskStart(DownloadService service, String url, String name, String pagePath) {
        DownloadV2Bean bean = new DownloadDatabase2().findByName(url, name);
        if (bean != null) {
            bean.setLength(pagePath);
            bean.setSpeed("-1");
            bean.setStatus("taskStart");
            service.dao().updateBean(bean);
        }
    }

    /**
     * Both maps share the url|name key, so one key clears the bean from each.
     */
    public static void removeTaskKeys(DownloadService service, DownloadV2Bean bean) {
        String key = taskKey(bean);
        service.pendingTasks.remove(key);
        service.pendingRefs.remove(key);
    }

    /**
     * Adds the bean's page url as a Referer header and restarts the download, at most once per
     * file name. Returns false when the name is empty or already handled, when there is no page
     * url, or when the cached headers already have a Referer in any letter case.
     */
    public static boolean applyReferer(DownloadService service, String fileName, DownloadV2Bean bean) {
        if (!TextUtils.isEmpty(fileName) && !service.refererKeys.contains(fileName)) {
            String referer = bean.getWeburl();
            if (!TextUtils.isEmpty(referer)) {
                GsonProvider gson = GsonProvider.getInstance();
                HashMap<String, String> refererMap = null;
                Object h = null;
                try {
                    // A null headerCache throws here, and that is treated as having no cached
                    // headers.
                    h = gson.headerCache.get(bean.getUrl());
                } catch (Exception ignored) {
                }
                if (h instanceof HashMap) {
                    refererMap = (HashMap<String, String>) h;
                }

                // already carries a Referer?
                if (refererMap != null) {
                    for (String k : refererMap.keySet()) {
                        if (k != null && TextUtils.equals(k.toLowerCase(Locale.ROOT), "referer")) {
                            return false;
                        }
                    }
                }
                // The name is recorded before the restart, so later calls for it return false
                // instead of restarting again.
                service.refererKeys.add(fileName);
                if (refererMap == null) refererMap = new HashMap<>();
                refererMap.put("Referer", referer);
                GsonProvider provider = GsonProvider.getInstance();
                if (provider.headerCache == null) {
                    // The new cache keeps headers for at most five urls and evicts the least
                    // recently used.
                    provider.headerCache = new LruCache<>(5);
                }
                provider.headerCache.put(bean.getUrl(), refererMap);
                // restart the download with the added Referer
                service.startAria(GsonProvider.getInstance().getGson().toJson(bean), bean, 2);
                return true;
            }
        }
        return false;
    }

    /**
     * Places a finished file, then completes or fails its task. Adding url|name to runningKeys
     * lets only one caller through until onTaskComplete or onTaskFailed removes it. A duplicate
     * call returns at once.
     */
    public static void startDownload(DownloadService service, String url, String name, String tempPath, String pagePath, String downloadName, boolean deleteAfterCopy) {
        String k = url + "|" + name;
        if (!service.runningKeys.add(k)) return; // already being finished
        try {
            if (service.taskIdMap.containsKey(name)) {
                Integer notificationId = service.taskIdMap.get(name);
                // 99 keeps the bar short of full while the file is still being moved.
                service.updateNotification(notificationId, 99);
            }
            DownloadV2Bean bean = new DownloadDatabase2().findByName(url, name);
            // The listener receives the result of the merge or copy tasks started below.
            DownloadStateListener listener = new DownloadStateListener(service, bean);
            if (bean != null) {
                // Target inside the app's own external data dir
                if (bean.getPath().startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + service.getPackageName())) {
                    // Inside the private dir, an m3u8 is merged and copied to the downloads dir
                    // under its .ts or .mp4 name. Any other file is already in place and completes
                    // at once.
                    if (name.endsWith(".m3u8")) {
                        String destPath = FileUtils.getDownloadsDir() + "/" + resolveFileName(name, tempPath);
                        try {
                            GeekThreadPools.executeWithGeekThreadPool(
                                    new MergeCopyTask(service, tempPath, destPath, listener, url, name, downloadName, bean, pagePath));
                        } catch (Exception e) {
                            // A failed submission to the pool fails the task, which releases its
                            // running key.
                            service.onTaskFailed(url, name);
                        }
                    } else {
                        service.onTaskComplete(url, name, downloadName, bean, tempPath);
                    }
                } else if (deleteAfterCopy) {
                    // For an m3u8 the copy task is given tempPath as its target. Other files go to
                    // the downloads dir under their own name.
                    String destPath = FileUtils.getDownloadsDir() + "/" + name;
                    if (name.endsWith(".m3u8")) {
                        DownloadCopyTask copyTask = new DownloadCopyTask(service, tempPath, name, tempPath, listener, url, downloadName, bean);
                        GeekThreadPools.executeWithGeekThreadPool(copyTask);
                    } else {
                        DownloadCopyTask copyTask = new DownloadCopyTask(service, destPath, name, tempPath, listener, url, downloadName, bean);
                        GeekThreadPools.executeWithGeekThreadPool(copyTask);
                    }
                } else {
                    // Outside the private dir and without deleteAfterCopy, the file is taken as
                    // final where it lies.
                    service.onTaskComplete(url, name, downloadName, bean, tempPath);
                }
            } else {
                // No row for this url and name counts as a failure.
                service.onTaskFailed(url, name);
            }
        } catch (Exception ex) {
            // Any exception also fails the task, so the running key is never left claimed by this
            // call.
            service.onTaskFailed(url, name);
        }
    }

    /**
     * Tries three lookups in order: the exact name, then the .mp4 name for an m3u8 (onTaskComplete
     * may rename a merged row that way), then the url alone. Example: ("u", "a.m3u8") tries
     * a.m3u8, then a.mp4, then u. An empty name goes straight to the url lookup.
     */
    public static DownloadV2Bean findBean(String url, String fileName) {
        DownloadDatabase2 db = new DownloadDatabase2();
        DownloadV2Bean bean = TextUtils.isEmpty(fileName) ? null : db.findByName(url, fileName);
        if (bean == null && !TextUtils.isEmpty(fileName) && fileName.endsWith(".m3u8")) {
            bean = db.findByName(url, fileName.substring(0, fileName.length() - 5) + ".mp4");
        }
        if (bean == null) {
            bean = db.findByUrl(url);
        }
        return bean;
    }

    /**
     * Does nothing for an id without a builder, so calls after cancelNotification have no effect.
     * It is synchronized on the service like cancelNotification and getNotificationId, so a
     * builder is not rebuilt while another thread removes it.
     */
    public final synchronized void updateNotification(int id, int progress) {
        try {
            NotificationCompat.Builder builder = notificationBuilders.get(id);
            if (builder != null) {
                builder.setProgress(100, progress, false);
                Notification notification = builder.build();
                notificationManager.notify(id, notification);
            }
        } catch (Exception ignored) {
        }

    }

    /** A video (m3u8) task's notification: the url's download record carries it. */
    private void showVideoNotification(String url, String title, String text, int progress) {
        // Returns without a notification when no row matches the url and title.
        DownloadV2Bean bean = findBean(url, title);
        if (bean == null) {
            return;
        }
        // getNotificationId creates the builder if needed. updateNotification then posts it
        // through notify, not as the foreground notification.
        int id = getNotificationId(bean);
        NotificationCompat.Builder builder = notificationBuilders.get(id);
        // A null text keeps the previous content text.
        if (builder != null && text != null) {
            builder.setContentText(text);
        }
        updateNotification(id, progress);
    }

    public final void showFailedNotification(String url, String title) {
        showVideoNotification(url, title, null, -1);
    }

    public static void showPausedNotification(DownloadService service, String url, String title, String size) {
        service.showVideoNotification(url, title, size, 0);
    }

    public final void showProgressNotification(String url, String title, String speed, String size, String remain, int progress) {
        // Example: "1 MB/s", "5 MB" and " left" give "1 MB/s  5 MB left". Two spaces follow the
        // speed and none come before remain.
        showVideoNotification(url, title, speed + "  " + size + remain, progress);
    }

    public static void showCompletedNotification(DownloadService service, String url, String title, String size) {
        service.showVideoNotification(url, title, size, 100);
    }

    /**
     * Removing the last builder drops the foreground state and stops the service, so any caller
     * can end the service through this method.
     */
    public final synchronized void cancelNotification(int id) {
        try {
            notificationBuilders.remove(id);
            notificationManager.cancel(id);
            if (notificationBuilders.size() == 0) {
                stopForeground(true);
                stopSelf();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs a builder from getNotificationId first and otherwise returns without notifying.
     * Posting through startForegroundSafe makes this id the foreground notification.
     */
    public final synchronized void showNotification(int id) {
        NotificationCompat.Builder downloadNotificationBuilder = notificationBuilders.get(id);
        if (downloadNotificationBuilder == null) return;
        Notification notification = downloadNotificationBuilder.build();
        notifications.put(id, notification);
        startForegroundSafe(id, notification);
    }

    /**
     * A null or nameless bean gets 1, the id of the onCreate notification, and no builder is made.
     * Otherwise each file name maps to a stable id: the first call for "a.mp4" takes 1000 from the
     * counter, and later calls return 1000 again. A builder is created only once per id.
     */
    public final synchronized int getNotificationId(DownloadV2Bean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            return 1;
        }
        String key = bean.getName();
        int taskId;
        if (!taskIdMap.containsKey(key)) {
            taskId = taskIdCounter++;
            taskIdMap.put(key, taskId);
        } else {
            taskId = taskIdMap.get(key);
        }

        if (!notificationBuilders.containsKey(taskId)) {
            // Request code 0 and the same target mean every download notification opens
            // Downloadedv2Activity through one shared PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    new Intent(this, Downloadedv2Activity.class),
                    PendingIntent.FLAG_IMMUTABLE
            );

            // The channel id must match the DownloadChannel created in onCreate.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "DownloadChannel");
            builder.setContentTitle(key);
            builder.setContentText(key);
            // Repeated progress updates on the same builder do not sound or vibrate again.
            builder.setOnlyAlertOnce(true);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setProgress(100, 0, false); // 初始进度为 0
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            notificationBuilders.put(taskId, builder);
        }
        return taskId;
    }

    /**
     * Writes a response body that the page already fetched (InputStream or ByteBuffer
     * from the response cache) to the bean's file.
     */
    public final class ByteSaveTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Notification id whose bar this task drives and cancels when it ends.
         */
        public final int id;

        public ByteSaveTask(int notificationId) {
            super();
            this.id = notificationId;
        }

        public final DownloadService service = DownloadService.this;

        /**
         * Exposes the protected publishProgress so code outside the task, such as a progress
         * handler, can report progress.
         */
        public final void postProgress(Integer[] progress) {
            publishProgress(progress);
        }

        @Override // android.os.AsyncTask
        public Boolean doInBackground(String... params) {

            // params[0] is the bean as JSON; startFetch forwards the JSON it received as fileName.
            String saJson = params[0];
            try {
                DownloadV2Bean download = GsonProvider.getInstance().getGson().fromJson(saJson, DownloadV2Bean.class);
                // Only an InputStream or a ByteBuffer cached under the bean's url can be written.
                // Anything else, including nothing, returns false.
                Object cached = GsonProvider.getInstance().responseCache.get(download.getUrl());
                if (cached instanceof InputStream) {
                    InputStream inputStream = (InputStream) cached;
                    // A null or non-numeric length throws here, which ends as false before any
                    // bytes are copied.
                    long len = Long.parseLong(download.getLength());
                    DownloadProgressHandler progressHandler = new DownloadProgressHandler(this, download);
                    ImageDownloader.copyStream(inputStream, download.getPath() + File.separator + download.getName(), download.getUrl(), Long.parseLong(download.getLength()), DownloadService.this, progressHandler);

                } else if (cached instanceof ByteBuffer) {
                    ByteBuffer buffer = (ByteBuffer) cached;
                    String path = download.getPath() + File.separator + download.getName();
                    // A length that does not parse throws and returns false before the buffer is
                    // written.
                    Long.parseLong(download.getLength());
                    ImageDownloader.writeBuffer(buffer, path, download.getUrl());
                } else {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return false;
            }

        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Success shows 100 and failure -1. Either way the notification is then cancelled,
            // which can stop the service.
            if (result) {
                updateNotification(id, 100);
            } else {
                updateNotification(id, -1);
            }
            cancelNotification(id);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            updateNotification(id, -1);
            cancelNotification(id);
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            try {

                showNotification(id);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onProgressUpdate(Integer[] progress) {
            super.onProgressUpdate(progress);
            updateNotification(id, progress[0]);

        }
    }

    /**
     * Downloads through DownloadManager, reusing a cached WebResponse or InputStream for the url
     * or else making a fresh request through a GeckoWebExecutor. When no task could be created,
     * because there is no runtime or an exception was thrown, ByteSaveTask writes the bean from
     * the response cache instead.
     */
    public final void startFetch(String fileName, DownloadV2Bean bean, final int id) {
        DownloadManager.DownloadListener listener = new DownloadManager.DownloadListener() {
            @Override
            public void onComplete(File file) {
                // Completion work runs as DownloadCompleteTask2 on the app handler, not on the
                // download's thread.
                BaseApplication.getAppContext().getHandler().post(
                        new DownloadCompleteTask2(DownloadService.this, id, bean, file));
            }

            @Override
            public void onStart() {
                try {

                    showNotification(id);
                } catch (Exception ignored) {
                }
                // The bean's own length is passed as pagePath, so markTaskStart stores it back
                // unchanged.
                markTaskStart(DownloadService.this, bean.getUrl(), bean.getName(), bean.getLength());
            }

            @Override
            public void onCancel() {
                updateNotification(id, -1);
                cancelNotification(id);
                markTaskStop(DownloadService.this, bean.getUrl(), bean.getName(), bean.getLength());
            }

            @Override
            public void onProgress(long downloaded, long total) {
                // A total of 0 or less reports 0 percent and an empty total string.
                int percent = (int) (total > 0L ? 100L * downloaded / total : 0L);
                // Example: 512 of 2048 bytes gives 100 * 512 / 2048 = 25. Multiplying in long
                // before dividing keeps a fraction from rounding straight to 0.
                updateNotification(id, percent);
                // Speed is empty on this path. The total goes in as plain digits, so
                // onTaskProgress accepts it as the row's length.
                onTaskProgress(bean.getUrl(), bean.getName(), "", total > 0L ? String.valueOf(total) : "", String.valueOf(downloaded), percent);
            }

            @Override
            public void onError(Exception e) {
                updateNotification(id, -1);
                cancelNotification(id);
                onTaskFailed(bean.getUrl(), bean.getName());
            }
        };

        DownloadManager.DownloadTask request = null;
        try {
            LruCache responseCache = GsonProvider.getInstance().responseCache;
            Object cached;
            if (responseCache != null) {
                cached = responseCache.get(bean.getUrl());
            } else {
                cached = null;
            }
            String dir = bean.getPath();
            // A bean path inside the app's external data dir is kept. Any other path, or null,
            // switches to the default download dir and marks the download as public for the
            // wrapper.
            String privateDir = FileUtils.getExternalStoragePath() + "/Android/data/" + BaseApplication.getAppContext().getPackageName();
            boolean publicDir;
            if (dir != null && dir.startsWith(privateDir)) {
                publicDir = false;
            } else {
                dir = FileUtils.getDefaultDownloadDir();
                publicDir = true;
            }
            File file = new File(dir, bean.getName());
            // This wrapper is the DownloadCallback of the unnamed package, not the one in this
            // package. It receives the listener, the bean and the public flag.
            unnamed.DownloadCallback wrappedListener = new unnamed.DownloadCallback(listener, bean, publicDir);
            GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            GeckoWebExecutor executor;
            // Without a Gecko runtime there is no executor, so only a cached response can be
            // downloaded.
            if (geckoRuntime != null) {
                executor = new GeckoWebExecutor(geckoRuntime);
            } else {
                executor = null;
            }
            DownloadManager.DownloadTask created;
            if (cached instanceof WebResponse) {
                created = new DownloadManager.DownloadTask(bean.getUrl(), executor, (WebResponse) cached, file, wrappedListener);
                created.start();
            } else if (cached instanceof InputStream) {
                // total length: cached content length first, then the bean's length, else unknown (-1)
                long totalLength = -1L;
                try {
                    LruCache<String, String> lengthCache = GsonProvider.getInstance().lengthCache;
                    if (lengthCache != null) {
                        String cachedLength = lengthCache.get(bean.getUrl());
                        // Example: a cached "4096" gives 4096. An empty or absent value leaves -1,
                        // and the bean's length is tried next.
                        if (cachedLength != null && !cachedLength.isEmpty()) {
                            totalLength = Long.parseLong(cachedLength);
                        }
                    }
                } catch (Exception ignored) {
                }
                if (totalLength <= 0L) {
                    try {
                        String beanLength = bean.getLength();
                        // The assignment inside the condition parses the bean length. "0", "-5",
                        // an empty string, null or a parse error all end at -1.
                        if (beanLength == null || beanLength.isEmpty() || (totalLength = Long.parseLong(beanLength)) <= 0L) {
                            totalLength = -1L;
                        }
                    } catch (Exception e) {
                        totalLength = -1L;
                    }
                }
                created = new DownloadManager.DownloadTask(bean.getUrl(), executor, (InputStream) cached, file, wrappedListener, totalLength);
                created.start();
            } else if (executor != null) {
                created = new DownloadManager.DownloadTask(bean.getUrl(), executor, file, wrappedListener, true);
                created.start();
            } else {
                created = null;
            }
            if (created != null) {
                // A created task is registered by file name in DownloadManager.tasksByName.
                DownloadManager.tasksByName.put(bean.getName(), created);
            }
            request = created;
        } catch (Exception ignored) {
        }
        if (request == null) {
            // ByteSaveTask needs the bean JSON, which callers pass in as fileName.
            new ByteSaveTask(id).execute(fileName);
        }
    }

    /**
     * code -1 takes the fetch path. Codes 1 and 2 enqueue a DownloadTask. Any name ending in
     * "m3u8" is forced to 1 and handed to M3u8DownloadManager. Other codes return after only
     * showing the notification.
     */
    public final void startAria(String fileName, DownloadV2Bean bean, int code) {
        Object headerObj;
        DownloadTask.Builder taskBuilder;
        try {
            int id = getNotificationId(bean);
            showNotification(id);

            if (bean.getName().endsWith("m3u8")) {
                code = 1;
            }
            if (code == -1) {
                startFetch(fileName, bean, id);
                return;
            }
            if (code != 1 && code != 2) {
                return;
            }

            GsonProvider gsonProvider = GsonProvider.getInstance();
            headerObj = null;
            try {
                // A null headerCache throws and is caught, leaving headerObj null. The header step
                // below then reads the copy saved in MmkvPrefs.
                headerObj = gsonProvider.headerCache.get(bean.getUrl());
            } catch (Exception ignored) {
            }
            if (bean.getName().endsWith("m3u8")) {
                initVideoState();

                // m3u8 headers come from the bean's extra field, not from headerCache, and the
                // video task is resumed by url and name.
                HashMap<String, String> headers = DownloadDatabase2.parseHeaderMap(bean.getExtra());
                DownloadEvent2 videoEvent = new DownloadEvent2(bean.getUrl(), bean.getName(), bean.getName());

                M3u8DownloadManager.getInstance().resumeTask(videoEvent, headers);
                return;
            }
            // A bean path inside the app's external data dir is used as is. Any other path
            // downloads to FileUtils.getDownloadsDir().
            String dirpath = bean.getPath().startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + BaseApplication.getAppContext().getPackageName())
                    ? bean.getPath() : FileUtils.getDownloadsDir();

            String host = bean.getUrl();
            // When Uri parsing finds no host, the whole url is kept as the host key.
            String parsedHost = Uri.parse(host).getHost();
            if (!TextUtils.isEmpty(parsedHost)) {
                host = parsedHost;
            }
            taskBuilder = new DownloadTask.Builder(bean.getUrl(), new File(dirpath));
            taskBuilder.setFilename(bean.getName());
            // The file name is fixed to the bean's name. A task already completed is not skipped.
            taskBuilder.setFilenameFromResponse(Boolean.FALSE);
            taskBuilder.setPassIfAlreadyCompleted(false);
            if (singleThreadHosts.contains(host))
                taskBuilder.setConnectionCount(1);
            // Example: a length of 1048576 is below 3 * 1024 * 1024 = 3145728, so one connection
            // is used. A missing or non-numeric length keeps the default count.
            try {
                long len = Long.parseLong(bean.getLength());
                if (len < 3 * 1024 * 1024)
                    taskBuilder.setConnectionCount(1);
            } catch (Exception ignored) {
            }
            taskBuilder.setPreAllocateLength(false);
            // Progress callbacks come at most once per 1000 ms and stay on the download thread
            // instead of moving to the UI thread.
            taskBuilder.setMinIntervalMillisCallbackProcess(1000);
            taskBuilder.setAutoCallbackToUIThread(false);

            try {
                // Records the host in the app's hostnames collection; a failure there does not
                // stop the download.
                BrowserApp.instance.hostnames.add(host);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception before the builder is ready, such as a null name or path, returns
            // without enqueuing anything.
            e.printStackTrace();
            return;
        }

        try {
            // Cached headers are filtered and added to the task. They are then saved under
            // DOWNLOADREFER_ plus the name, so a later start without cached headers can reuse
            // them.
            if (headerObj instanceof HashMap) {
                HashMap<String, String> hashMap = (HashMap<String, String>) headerObj;
                for (String key : hashMap.keySet()) {
                    String value = hashMap.get(key);
                    // Pairs with any character other than tab or printable ASCII are skipped.
                    // user-agent in any case is rewritten as User-Agent, and If-Match in any case
                    // is dropped.
                    if (isPrintableAscii(value) && isPrintableAscii(key)) {
                        if (TextUtils.equals(key.toLowerCase(Locale.ROOT), "user-agent"))
                            key = "User-Agent";
                        if (TextUtils.equals(key.toLowerCase(Locale.ROOT), "if-match"))
                            continue;
                        taskBuilder.addHeader(key, value);
                    }
                }
                // The whole map is saved, including pairs skipped above; they are filtered again
                // when read back.
                MmkvPrefs.putString("DOWNLOADREFER_" + bean.getName(), GsonProvider.getInstance().getGson().toJson(hashMap));
            } else {
                //从本地取
                try {
                    String referers = MmkvPrefs.getString("DOWNLOADREFER_" + bean.getName(), "");
                    if (!TextUtils.isEmpty(referers)) {
                        // HeaderMapTypeToken gives Gson the HashMap<String, String> type, which a
                        // plain class literal cannot express.
                        HashMap<String, String> hashMap = GsonProvider.getInstance().getGson().fromJson(referers, new HeaderMapTypeToken().getType());
                        for (String key : hashMap.keySet()) {
                            String value = hashMap.get(key);
                            if (isPrintableAscii(value) && isPrintableAscii(key)) {
                                if (TextUtils.equals(key.toLowerCase(Locale.ROOT), "user-agent"))
                                    key = "User-Agent";
                                if (TextUtils.equals(key.toLowerCase(Locale.ROOT), "if-match"))
                                    continue;
                                taskBuilder.addHeader(key, value);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The task is stored under the bean's name, so onStartCommand code 5 can enqueue it
            // again with a new listener.
            DownloadTask downloadTask = taskBuilder.build();
            AriaDownloadUtil.downloadTask.put(bean.getName(), downloadTask);
            DownloadTaskListener listener = new DownloadTaskListener(this, bean);
            downloadTask.replaceListener(listener);

            OkDownload.with().downloadDispatcher().enqueue(downloadTask);
            int downloadId = downloadTask.getId();
            // An id of -1 is treated as no id.
            if (downloadId != -1) {
                DownloadUtil util = DownloadUtil.getInstance(this);
                if (util != null) {
                    util.saveDownloadBean(downloadId, bean, bean.getUrl());
                }
            } else if (PackageChecks.canLoadAppShell) {
                // no task id: fall back to the response the page already holds
                LruCache responseCache = GsonProvider.getInstance().responseCache;
                if (responseCache != null && responseCache.get(bean.getUrl()) != null) {
                    Object cached = responseCache.get(bean.getUrl());
                    if (cached instanceof WebResponse || cached instanceof InputStream) {
                        startAria(GsonProvider.getInstance().getGson().toJson(bean), bean, -1);
                        DownloadUtil util = DownloadUtil.getInstance(this);
                        if (util != null) {
                            util.saveDownloadBean(downloadId, bean, bean.getUrl());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only tab and printable ASCII are allowed in header names and values.
    public static boolean isPrintableAscii(String text) {
        // Empty or null counts as allowed, so such a pair is still sent. Example: "a\tb" passes,
        // while a newline (below 0x20) or 'é' (above 0x7e) fails.
        if (TextUtils.isEmpty(text)) return true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\t' || (c >= 0x20 && c <= 0x7e)) continue;
            return false;
        }
        return true;
    }

    /**
     * From Android Q on, the call also declares the data-sync foreground type.
     */
    public final void startForegroundSafe(int id, Notification notification) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(id, notification);
            }
        } catch (Exception e) {
            // When a foreground start is not allowed, go on without the notification.
            if (!"android.app.ForegroundServiceStartNotAllowedException".equals(e.getClass().getName())
                    && !(e instanceof IllegalStateException)) {
                // Other exceptions are rethrown. throw e compiles without a throws clause because
                // the try body only throws unchecked exceptions.
                throw e;
            }
        }
    }

    /**
     * Cancels every tracked notification, and the last cancel stops the service.
     * cancelNotification only removes from notificationBuilders, so iterating taskIdMap here is
     * not disturbed.
     */
    @Override
    public final void onTimeout(int startId) {
        try {
            for (Map.Entry<String, Integer> entry : taskIdMap.entrySet()) {
                cancelNotification(entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every map is created here, so the notification methods expect onCreate to have run first.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilders = new HashMap<>();
        notifications = new HashMap<>();
        taskIdMap = new HashMap<>();
        // Low-importance channel for the per-download bars, registered before any builder uses
        // DownloadChannel.
        NotificationChannel chan = new NotificationChannel("DownloadChannel",
                "Download Channel",
                NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(chan);

        lockChannel = new NotificationChannel("CHANNEL_ID", "CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
        lockChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(lockChannel);

        PendingIntent pi = PendingIntent.getActivity(
                this,
                0,
                new Intent(getApplicationContext(), Downloadedv2Activity.class),
                PendingIntent.FLAG_IMMUTABLE
        );
        // Goes foreground with id 1 before any download is known. A later showNotification moves
        // the foreground state to a download's own id.
        Notification notification = new Notification.Builder(this, "CHANNEL_ID")
                .setSmallIcon(R.mipmap.icon_app)
                .setContentTitle(getString(R.string.download_service))
                .setContentText(getString(R.string.download_service2))
                .setContentIntent(pi)
                .build();

        startForegroundSafe(1, notification);  //先来一条
    }

    @Override
    public final void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String fileName = intent.getStringExtra("url");
            DownloadV2Bean downloadV2Bean = GsonProvider.getInstance().getGson().fromJson(fileName, DownloadV2Bean.class);
            int code = intent.getIntExtra("type", -1);
            // Code 3 only shows the notification and prepares the video manager.
            if (code == 3) {
                showNotification(getNotificationId(downloadV2Bean));
                initVideoState();
            } else if (code == 4) {
                // initVideoState runs first so that the handler used below exists.
                initVideoState();
                M3u8DownloadManager m3u8Manager = M3u8DownloadManager.getInstance();
                DownloadCompleteChecker checker = new DownloadCompleteChecker(DownloadService.this);
                m3u8Manager.queue.add(checker);
                m3u8Manager.handler.obtainMessage(100).sendToTarget();
            } else if (code == 5) {
                showNotification(getNotificationId(downloadV2Bean));
                String key = downloadV2Bean.getName();
                // reuse an existing task for the same file name
                DownloadTask downloadTask = AriaDownloadUtil.downloadTask.get(key);
                if (downloadTask != null) {
                    DownloadTaskListener listener = new DownloadTaskListener(this, downloadV2Bean);
                    downloadTask.replaceListener(listener);
                    // A task already in AriaDownloadUtil.downloadTask is enqueued again with a
                    // fresh listener instead of being rebuilt.
                    OkDownload.with().downloadDispatcher().enqueue(downloadTask);
                } else {
                    startAria(fileName, downloadV2Bean, 1);
                }
            } else if (code == 6) {
                int id = getNotificationId(downloadV2Bean);
                showNotification(id);
                startFetch(fileName, downloadV2Bean, id);
            } else {
                startAria(fileName, downloadV2Bean, code);
            }
        } else {
            // A null intent, which a sticky service gets when the system recreates it, runs the
            // same check as code 4.
            initVideoState();
            M3u8DownloadManager m3u8Manager = M3u8DownloadManager.getInstance();
            DownloadCompleteChecker checker = new DownloadCompleteChecker(DownloadService.this);
            m3u8Manager.queue.add(checker);
            m3u8Manager.handler.obtainMessage(100).sendToTarget();
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }


    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; work arrives only through start intents.
        return null;
    }

}
