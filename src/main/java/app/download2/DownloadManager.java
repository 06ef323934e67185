/*
 * Downloads one file at a time per task on a shared thread pool, reading from a cached
 * WebResponse, a cached InputStream, or a fresh GeckoWebExecutor GET request. startDownload looks
 * up a cached object by the bean's URL and chooses the output file. It wraps the caller's listener
 * so that tasksByName and the cache entries are cleaned up and the result can be copied to a
 * user-chosen document uri, then registers the running task under the bean's name.
 * DownloadTask.start runs the copy loop on a pool thread and posts its listener callbacks to the
 * main looper; pause, resume and cancel only flip flags that the loop polls. If the first pass
 * over a cached stream or response fails and a URL and executor exist, the loop retries once with
 * a network fetch that may resume through a Range header.
 */
package app.download2;

import settings.SettingsStore;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import app.web.FileUtils;
import app.web.GlobalConfig;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import unnamed.TreeDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoWebExecutor;
import org.mozilla.geckoview.WebRequest;
import org.mozilla.geckoview.WebResponse;

public class DownloadManager {
    /**
     * Unbounded cached pool: each start() submits one runnable that holds a pool thread for the
     * whole transfer, so every concurrent download gets its own thread.
     */
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * DownloadTask posts every callback through a main-looper Handler; onProgress is throttled to
     * about once per second, plus one final call before onComplete.
     */
    public interface DownloadListener {
        void onStart();
        void onProgress(long downloaded, long total);
        void onComplete(File file);
        void onCancel();
        void onError(Exception e);
    }


    //按文件名记录进行中的下载任务
    public static final HashMap<String, DownloadTask> tasksByName =
        new HashMap<>();

    /**
     * Dropping the URL from both caches means a later startDownload for it finds no consumed
     * stream or stale length and falls back to a URL fetch.
     */
    public static void evictCache(String url) {
        removeCacheEntries(url);
    }

    private static void removeCacheEntries(String key) {
        // A null or empty key removes nothing; each cache gets its own try so a failure on the
        // object cache still lets the string cache be cleared.
        if (key == null || key.isEmpty()) return;
        try { GlobalConfig.getInstance().getMemCache().remove(key); } catch (Exception ignored) {}
        try { GlobalConfig.getInstance().getStringCache().remove(key); } catch (Exception ignored) {}
    }

    /**
     * 从 InputStream 进行下载
     */
    public static DownloadTask createFromStream(String url, GeckoWebExecutor executor, InputStream inputStream, File file, DownloadListener listener, long contentLength) {
        // The task is started before it is returned, so the caller receives an already running
        // download.
        DownloadTask task = new DownloadTask(url, executor, inputStream, file,  listener,contentLength);
        task.start();
        return task;
    }

    /**
     * 从 WebResponse 进行下载
     */
    public static DownloadTask createFromResponse(String url, GeckoWebExecutor executor, WebResponse webResponse, File file, DownloadListener listener) {
        DownloadTask task = new DownloadTask(url, executor, webResponse, file,listener);
        task.start();
        return task;
    }

    /**
     * 从URL创建下载任务
     */
    public static DownloadTask createFromUrl(String url, GeckoWebExecutor executor, File file, DownloadListener listener) {
        // URL downloads are always resumable: a partial file is kept on cancel or error and
        // continued with a Range request on the next run.
        return createTask(url, executor, file, listener, true);
    }

    /**
     * resumable controls both whether a Range header is sent for an existing partial file and
     * whether the output is deleted on cancel or final error.
     */
    public static DownloadTask createTask(String url, GeckoWebExecutor executor, File file, DownloadListener listener, boolean resumable) {
        DownloadTask task = new DownloadTask(url, executor, file, listener, resumable);
        task.start();
        return task;
    }

    /**
     * 从缓存或磁盘读取已记录的 Content-Length
     */
    private static long getStoredLength(DownloadV2Bean bean) {
        // 优先从 LruCache
        try {
            // The string cache is tried first; its value counts only if it parses to a positive
            // long, otherwise the bean's stored length is tried.
            LruCache<String, String> cache = GlobalConfig.getInstance().getStringCache();
            if (cache != null) {
                String vc = cache.get(bean.getUrl());
                if (vc != null && !vc.isEmpty()) {
                    long len = Long.parseLong(vc);
                    if (len > 0) return len;
                }
            }
        } catch (Exception ignored) {}
        // fallback 磁盘 Bean
        try {
            // Example: a cached "0" is skipped, and a bean length of "2048" then yields 2048.
            String length = bean.getLength();
            if (length != null && !length.isEmpty()) {
                long len = Long.parseLong(length);
                if (len > 0) return len;
            }
        } catch (Exception ignored) {}
        // -1 means unknown; the stream constructor also maps any value of zero or less to -1.
        return -1;
    }

    /**
     * Returns the registered, running task, or null when there is no usable cached object and no
     * Gecko runtime, or when setup throws.
     */
    public static DownloadTask startDownload(DownloadV2Bean bean,DownloadListener listener) {
        try {
            // 优先从 LruCache 获取缓存对象（WebResponse / InputStream）
            Object cached = null;
            // The object cache maps a URL to a WebResponse or InputStream left by an earlier
            // request; any other value type is treated as no cache.
            LruCache cache = GlobalConfig.getInstance().getMemCache();
            if (cache != null) {
                cached = cache.get(bean.getUrl());
            }
            //保存路径位于应用的外部数据目录时直接使用，否则先下载到缓存目录，完成后再复制到目标位置
            String savePath = bean.getPath();
            boolean needToMove;
            // A null path, or one outside this package's external data directory, makes the
            // download land in the cache directory and sets needToMove.
            if (savePath != null && savePath.startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + BaseApplication.getAppContext().getPackageName())) {
                needToMove = false;
            } else {
                savePath = FileUtils.getClearCacheDir();
                needToMove = true;
            }
            // The file is written directly under the chosen directory using the bean's name, so a
            // partial file left there is found again by a resumable fetch.
            File file = new File(savePath,bean.getName());
            // Wraps the caller's listener; callbacks from DownloadTask already arrive on the main
            // thread, so the pass-through methods call straight through.
            DownloadListener listener1 = new DownloadListener() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                @Override
                public void onProgress(long downloaded, long total) {
                    if (listener != null) {
                        listener.onProgress(downloaded, total);
                    }
                }

                @Override
                public void onComplete(File file) {
                    // Unregistering and evicting happen before the copy starts, so the cached
                    // stream is not reused even if the copy fails.
                    tasksByName.remove(bean.getName());
                    evictCache(bean.getUrl());
                    if (needToMove) {
                        // Copying to the chosen document uri runs off the main thread; the cache
                        // file is deleted only after a successful copy, onError fires when the copy
                        // fails, and onComplete fires after a copy or when no target uri is set.
                        GeekThreadPools.executeWithGeekThreadPool(() -> {
                            try {
                                String targetUri = SettingsStore.getString(SettingsStore.DOWNLOAD_URI_KEY, "");
                                // When no target uri is set, the file stays in the cache directory
                                // and that path is what onComplete receives.
                                if (!targetUri.isEmpty()) {
                                    Uri tu = Uri.parse(targetUri);
                                    if (!FileUtils.copyFileToUri(tu, file, BaseApplication.getAppContext(), bean.getName())) {
                                        throw new IOException("Copy to " + targetUri + " failed");
                                    }
                                    // After a successful copy the File handed to onComplete no
                                    // longer exists on disk; the data is at the target uri.
                                    file.delete();
                                }
                            } catch (Exception e) {
                                if (listener != null) {
                                    // The copy runs on a pool thread, so the caller's callbacks
                                    // are posted back to the main looper here.
                                    new Handler(Looper.getMainLooper()).post(() -> listener.onError(e));
                                }
                                // Returning skips the onComplete post, so a failed copy reports
                                // only onError.
                                return;
                            }
                            if (listener != null) {
                                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(file));
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onComplete(file);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled task stays in tasksByName; only its cache entries are dropped.
                    evictCache(bean.getUrl());
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onError(Exception e) {
                    tasksByName.remove(bean.getName());
                    evictCache(bean.getUrl());
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            };

            // A null runtime leaves executor null, which rules out both the URL fallback and the
            // retry fetch in DownloadTask.
            final GeckoRuntime cr = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            GeckoWebExecutor executor = (cr != null) ? new GeckoWebExecutor(cr) : null;

            DownloadTask task = null;
            // Source order is WebResponse, then InputStream with its stored length, then URL; with
            // neither a cached object nor an executor, task stays null.
            if (cached instanceof WebResponse) {
                task = createFromResponse(bean.getUrl(), executor, (WebResponse) cached, file, listener1);
            } else if (cached instanceof InputStream) {
                long contentLength = getStoredLength(bean);
                task = createFromStream(bean.getUrl(), executor, (InputStream) cached, file, listener1, contentLength);
            } else if (executor != null) {
                // 没有可用的缓存对象，回退到 URL 下载
                task = createFromUrl(bean.getUrl(), executor, file, listener1);
            }

            // Only a started task is registered, keyed by file name rather than URL.
            if (task != null) {
                tasksByName.put(bean.getName(), task);
            }
            return task;
        } catch (Exception e) {
        }
        // Any exception during setup yields null without calling the listener.
        return null;
    }

    /**
     * Owns one transfer: a source (stream, response or URL), a destination File, the listener and
     * a main-looper Handler for posting its callbacks.
     */
    public static class DownloadTask {
        private final String url;
        private final GeckoWebExecutor executor;
        private final WebResponse response;
        private final InputStream inputStream;
        private final File file;
        private final Uri uri;
        private final Context context;
        /**
         * -1 means unknown; start() overwrites it from Content-Range or Content-Length when it
         * fetches, which is why it is not final.
         */
        private long totalLength;
        private final DownloadListener listener;
        private final Handler handler;
        /**
         * Volatile because caller threads write these flags while the pool thread's copy loop
         * reads them.
         */
        private volatile boolean cancelled = false;
        private volatile boolean paused = false;
        private final boolean resumable; // 是否支持断点续传

        // 基于 URL 的构造函数，可指定是否断点续传
        public DownloadTask(String url, GeckoWebExecutor executor, File file, DownloadListener listener, boolean resumable) {
            this.url = url;
            this.executor = executor;
            this.response = null;
            this.inputStream = null;
            this.file = file;
            this.uri = null;
            this.context = null;
            this.totalLength = -1;
            this.listener = listener;
            this.resumable = resumable;
            this.handler = new Handler(Looper.getMainLooper());
        }

        // 基于 WebResponse 的构造函数，总长度取自 Content-Length
        public DownloadTask(String url, GeckoWebExecutor executor, WebResponse webResponse, File file, DownloadListener listener) {
            this.url = url;
            this.executor = executor;
            this.response = webResponse;
            this.inputStream = null;
            this.file = file;
            this.uri = null;
            this.context = null;
            // Resuming is only possible when a retry fetch can be made, so it requires both a URL
            // and an executor.
            this.resumable = url != null && executor != null;
            this.totalLength = -1;
            if (webResponse != null && webResponse.headers != null) {
                try {
                    // A missing or malformed header leaves totalLength at -1, and progress then
                    // reports -1 as the total.
                    String len = webResponse.headers.get("Content-Length");
                    if (len != null) this.totalLength = Long.parseLong(len);
                } catch (Exception e) {}
            }
            this.listener = listener;
            this.handler = new Handler(Looper.getMainLooper());
        }

        // 基于 InputStream 的构造函数，不支持断点续传
        public DownloadTask(String url, GeckoWebExecutor executor, InputStream inputStream, File file, DownloadListener listener, long contentLength) {
            this.url = url;
            this.executor = executor;
            this.response = null;
            this.inputStream = inputStream;
            this.file = file;
            this.uri = null;
            this.context = null;
            // Not resumable, so a retry fetch never sends Range and a cancelled or failed download
            // deletes its partial file.
            this.resumable = false;
            // Example: a contentLength of 0 becomes -1, the same value as an unknown length.
            this.totalLength = contentLength <= 0 ? -1 : contentLength;
            this.listener = listener;
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * The loop checks this flag between reads, so a blocking read delays the stop; while
         * paused it is noticed within about 500 ms.
         */
        public void cancel() {
            cancelled = true;
        }

        /**
         * Every notify helper posts to the main looper, so listeners run on the UI thread in the
         * order posted.
         */
        private void notifyStart() {
            if (listener != null) {
                handler.post(listener::onStart);
            }
        }

        private void notifyProgress(long downloaded, long total) {
            if (listener != null) {
                handler.post(() -> listener.onProgress(downloaded, total));
            }
        }

        private void notifyComplete(File file) {
            if (listener != null) {
                handler.post(() -> listener.onComplete(file));
            }
        }

        private void notifyCancel() {
            if (listener != null) {
                handler.post(listener::onCancel);
            }
        }

        private void notifyError(Exception e) {
            if (listener != null) {
                handler.post(() -> listener.onError(e));
            }
        }

        // 获取当前已存在的文件或目标写入长度，用于断点续传
        private long getDownloadedLength() {
            // The existing file's size is the resume offset; 0 means start over.
            if (file != null && file.exists()) {
                return file.length();
            } else if (uri != null && context != null) {
                TreeDocument documentFile = new TreeDocument(context, uri);
                if (documentFile != null && documentFile.exists()) {
                    return documentFile.length();
                }
            }
            return 0L;
        }

        private void deleteOutput() {
            if (file != null && file.exists()) {
                file.delete();
            } else if (uri != null && context != null) {
                try {
                    TreeDocument documentFile = new TreeDocument(context, uri);
                    if (documentFile != null && documentFile.exists()) {
                        documentFile.delete();
                    }
                } catch (Exception ignored) {}
            }
        }

        // 抽象统一一层文件/SAF输出流开启
        private java.io.OutputStream openOutput(boolean append) throws IOException {
            // mkdirs' result is ignored; if the directory still cannot be made, the
            // FileOutputStream constructor throws. append false truncates the file.
            if (file != null) {
                File parentDir = file.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                return new java.io.FileOutputStream(file, append);
            } else if (uri != null && context != null) {
                // "wa" appends and "w" writes from the start when the output is a content uri.
                String mode = append ? "wa" : "w";
                return context.getContentResolver().openOutputStream(uri, mode);
            }
            throw new IOException("No valid output destination provided");
        }

        /**
         * The whole transfer, including at most one retry, runs inside one submitted runnable;
         * onStart is posted once even if a retry follows.
         */
        public void start() {
            threadPool.submit(() -> {
                notifyStart();
                // 0 means the first pass, which uses the supplied stream or response; after one
                // failure it becomes 1 and only the fetch branch can run.
                int retryCount = 0;
                while (true) {
                    InputStream stream = null;
                    boolean isFromWebResponse = false;
                    boolean isFromInputStream = false;

                    try {
                        // 只有服务器返回 206 时才追加写入，并从已下载长度开始计数
                        boolean appendMode = false;
                        // Stays 0 unless the server answers 206, so progress always counts bytes
                        // of the whole file.
                        long totalDownloaded = 0;

                        // The supplied InputStream is closed in the finally block after this pass,
                        // whether it succeeds or fails.
                        if (retryCount == 0 && inputStream != null) {
                            // 最优情况：如果是直接的 InputStream 则直接使用
                            stream = inputStream;
                            isFromInputStream = true;
                        } else if (retryCount == 0 && response != null && response.body != null) {
                            // 其次是刚提取就进行的 WebResponse 流拷贝
                            stream = response.body;
                            isFromWebResponse = true;
                        } else if (url != null && executor != null) {
                            // 第三兜底：请求后台重新连接拿流（支持断点续传追加）
                            WebRequest.Builder reqBuilder = new WebRequest.Builder(url).method("GET");

                            // Example: 3145728 bytes on disk with resumable set sends "Range:
                            // bytes=3145728-".
                            long downloaded = getDownloadedLength();
                            if (resumable && downloaded > 0) {
                                reqBuilder.header("Range", "bytes=" + downloaded + "-");
                            } else {
                                // Reset so a non-resumable or empty-file fetch writes from byte 0
                                // with appendMode false.
                                downloaded = 0; // 不支持或不追加时从0开始记录
                            }

                            // Blocks this pool thread for up to 15000 ms waiting for the response.
                            WebResponse fetchResponse = executor.fetch(reqBuilder.build()).poll(15000);
                            if (fetchResponse == null) throw new IOException("GeckoWebExecutor fetch timed out or returned null response");

                            // For 206 the body is appended after the existing bytes; a
                            // Content-Range of "bytes 100-999/1000" sets totalLength to 1000, and
                            // an unparseable total keeps the old value.
                            if (fetchResponse.statusCode == 206) { // Partial Content
                                stream = fetchResponse.body;
                                appendMode = true;
                                totalDownloaded = downloaded;
                                if (fetchResponse.headers != null) {
                                    String cr = fetchResponse.headers.get("Content-Range");
                                    if (cr != null && cr.contains("/")) {
                                        try { totalLength = Long.parseLong(cr.substring(cr.lastIndexOf("/") + 1)); } catch(Exception e){}
                                    }
                                }
                            } else if (fetchResponse.statusCode >= 200 && fetchResponse.statusCode < 300) {
                                // For any other 2xx appendMode stays false, so the output is
                                // truncated and counting restarts at 0.
                                stream = fetchResponse.body;
                                // 如果一开始尝试 Range 但服务器返回了 200，说明服务器不支持 Range 或文件改变了，清空现有文件重下
                                if (fetchResponse.headers != null) {
                                    String len = fetchResponse.headers.get("Content-Length");
                                    if (len != null) {
                                        try { totalLength = Long.parseLong(len); } catch(Exception e){}
                                    }
                                }
                            } else {
                                // The body is kept in stream so the finally block closes it before
                                // the error propagates.
                                stream = fetchResponse.body;
                                throw new IOException("GeckoWebExecutor fetch failed with status code " + fetchResponse.statusCode);
                            }
                        } else {
                            throw new IllegalArgumentException("No URL/WebExecutor or WebResponse provided");
                        }

                        // try-with-resources closes the output before break or before the catch
                        // decides whether to retry.
                        try (java.io.OutputStream out = openOutput(appendMode)) {

                            byte[] buffer = new byte[32 * 1024];
                            int len;
                            long lastProgressTime = 0;

                            // The condition is rechecked after each pause sleep, so a cancel
                            // issued while paused still ends the loop.
                            while (!cancelled) {
                                if (paused) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException ignored) {
                                    }
                                    continue;
                                }

                                // Blocks until data arrives; -1 marks end of stream and finishes
                                // the download.
                                len = stream.read(buffer);
                                if (len == -1) break;

                                out.write(buffer, 0, len);
                                totalDownloaded += len;

                                // 降低刷新频率：每秒最多刷新一次
                                long curr = System.currentTimeMillis();
                                // lastProgressTime starts at 0, so the first chunk always reports
                                // and later ones report at most once per 1000 ms.
                                if (curr - lastProgressTime >= 1000) {
                                    notifyProgress(totalDownloaded, totalLength); // totalLength 为全文件大小
                                    lastProgressTime = curr;
                                }
                            }

                            // A resumable task keeps its partial file so a later run can continue
                            // it with a Range request.
                            if (cancelled) {
                                if (!resumable) {
                                    deleteOutput();
                                }
                                notifyCancel();
                            } else {
                                notifyProgress(totalDownloaded, totalLength); // 保证最后的数值确切刷新到100%
                                notifyComplete(file != null ? file : new File(uri.toString()));
                            }
                        }

                        // Only completion or cancellation reaches here; failures leave through the
                        // catch.
                        break; // 完成或取消后退出循环
                    } catch (Throwable e) {
                        // 重试机制结构
                        if ((isFromWebResponse || isFromInputStream) && retryCount == 0 && url != null && executor != null && !cancelled) {
                            retryCount++; // 放弃已有的流，进入fetch网络重下模式
                        } else {
                            // On a final failure a non-resumable task removes its partial output.
                            if (!resumable) {
                                deleteOutput();
                            }
                            // Errors are wrapped in Exception so the listener's single signature
                            // covers Errors too.
                            notifyError(e instanceof Exception ? (Exception) e : new Exception(e));
                            break;
                        }
                    } finally {
                        // Runs on every path, including before the retry, so the abandoned stream
                        // is closed before a new one is fetched.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            });
        }

        /**
         * While paused the loop sleeps in 500 ms steps and keeps the source stream open.
         */
        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }
    }
}
