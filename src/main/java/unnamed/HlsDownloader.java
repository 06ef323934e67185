/*
 * Downloads the segments of a parsed HLS playlist into saveDir on a thread pool of up to six
 * threads, then writes two local m3u8 playlists once every segment file exists. startDownload
 * counts the leading segments already on disk and queues a ResultDispatchTask for each remaining
 * one. downloadSegment fetches over HTTP, resizes the pool from a streak of successes or from
 * 503/404 and truncated-stream failures, and retries by recursion. writeStream saves each body
 * while activeWrites counts the copies in flight. updateProgress recounts files and reports
 * progress and speed, and a notified flag guarded by progressLock allows only one final completion
 * report.
 */
package unnamed;


import android.text.TextUtils;

import app.web.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class HlsDownloader extends BaseDownloadTask {
    /**
     * Its children are the segments, and its priority, index and weight become the VERSION,
     * MEDIA-SEQUENCE and TARGETDURATION tags of both playlists.
     */
    public final KeyedItem playlist;
    public final ArrayList segments;
    /**
     * Fixed at construction; progress percentages and completion are measured against it.
     */
    public final int segmentCount;
    /**
     * Segment files counted on disk: startDownload counts only the leading run, while
     * updateProgress counts every non-empty file.
     */
    public volatile int completedCount = 0;
    /**
     * Serializes the two playlist writers, which both build their output in the same temp.m3u8.
     */
    public final Object writeLock = new Object();
    /**
     * Kept between 1 and 6 by decreaseConcurrency and downloadSegment, and every change is pushed
     * to the pool through setPoolSize.
     */
    public volatile int concurrency; // 并发数
    /**
     * Reset to 0 by any failure. Above 6 it adds one thread and steps back by one, so while
     * concurrency is below 6 each further success adds a thread; from 3 threads, successes 7, 8
     * and 9 give 4, 5 and 6.
     */
    public volatile int successStreak; // 连续成功计数
    public long completedBytes; // 下载完成时的总字节数
    /**
     * Counts writeStream calls that are copying a body; updateProgress only treats the download as
     * finished when this is zero.
     */
    private final AtomicInteger activeWrites = new AtomicInteger();

    /**
     * Resumes from the event's stored percent and writes the segment total into the event. The
     * cached count stored here is 0, because completedCount is only counted in startDownload.
     */
    public HlsDownloader(DownloadEvent2 downloadEvent, KeyedItem keyedItem, Map<String, String> headers) {
        super(downloadEvent, headers);
        this.playlist = keyedItem;
        this.segments = keyedItem.children;
        this.segmentCount = this.segments.size();
        this.lastProgress = downloadEvent.percent;
        // A null header map is replaced so the Connection header can be added.
        if (this.headers == null) {
            this.headers = new HashMap();
        }
        // Every request sent for this task carries this header.
        this.headers.put("Connection", "close");
        downloadEvent.totalTs = this.segmentCount;
        downloadEvent.cachedTs = this.completedCount;
    }

    // 取消下载：确保线程池安全关闭
    @Override
    public final void cancel() {
        // Only the first cancel of a running pool acts: shutdownNow interrupts the workers and
        // drops queued segments, and onCancelled is reported once. Later calls find the pool shut
        // down and do nothing.
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.shutdownNow();
            onCancelled();
        }
    }

    // 开始下载：跳过已下载的段落，其余段落并发下载
    @Override
    public final void startDownload() {
        PlaybackController callback = this.listener;
        String url = this.task.url;
        DownloadEvent2 event = callback.task;
        event.taskState = 2;
        callback.manager.handler.obtainMessage(3, event).sendToTarget(); // 通知开始下载
        int count = 0;
        // Counts only the unbroken run of non-empty files from the first segment, so the first
        // missing or empty file stops the count. For example, files for segments 0, 1 and 3 give
        // 2, and segments 2 onward are all queued, 3 included.
        for (MediaSegment segment : (ArrayList<MediaSegment>) this.segments) {
            File file = new File(this.saveDir, segment.getName());
            if (!file.exists() || file.length() <= 0) break;
            file.length();
            count++;
        }
        this.completedCount = count;
        this.downloadedBytes = 0L;
        // When every segment is already on disk, the task is marked complete and no pool is
        // created.
        if (this.completedCount == this.segmentCount) {
            this.task.completed = true;
        }
        int completed = this.completedCount;
        if (!this.task.completed) {
            this.completedCount = completed;
            this.concurrency = 6;
            // Core and maximum are both 6, so setPoolSize can resize the pool later. With an
            // unbounded queue nothing is rejected while the pool runs; after shutdown,
            // DiscardOldestPolicy silently drops new submissions.
            this.executor = new ThreadPoolExecutor(6, 6, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
            // One task per segment from the first uncounted index, in playlist order.
            for (int i = completed; i < this.segmentCount; i++) {
                MediaSegment segment2 = (MediaSegment) this.segments.get(i);
                this.executor.execute(new ResultDispatchTask(this, segment2, 1));
            }
            // This only reports if task.completed is already set; otherwise completion is reported
            // from updateProgress.
            notifyCompleted(this.downloadedBytes);
            return;
        }
        // updateProgress takes its task.completed branch, which reports 100% and completion and
        // sets notified, so the notifyCompleted call that follows sends nothing.
        updateProgress();
        notifyCompleted(this.completedBytes);
    }

    // 写入本地播放列表：密钥指向本地文件
    public final void writeLocalPlaylist() throws IOException {
        File file;
        // Builds the whole file as temp.m3u8 and only renames it to <fileName>_local.m3u8 after
        // the writer is closed, so the final name never holds a half-written list.
        synchronized (this.writeLock) {
            file = new File(this.saveDir, "temp.m3u8");
            if (file.exists()) {
                file.delete();
            }
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            try {
            bufferedWriter.write("#EXTM3U\n");
            bufferedWriter.write("#EXT-X-VERSION:" + this.playlist.priority + "\n");
            bufferedWriter.write("#EXT-X-MEDIA-SEQUENCE:" + this.playlist.index + "\n");
            bufferedWriter.write("#EXT-X-TARGETDURATION:" + this.playlist.weight + "\n");
            Iterator it = this.segments.iterator();
            while (it.hasNext()) {
                MediaSegment segment = (MediaSegment) it.next();
                // The init segment is referenced by its absolute path in saveDir, with a BYTERANGE
                // only when the segment has one.
                if (segment.hasInitSegment) {
                    String text = this.saveDir.getAbsolutePath() + File.separator + segment.getInitName();
                    bufferedWriter.write("#EXT-X-MAP:" + (segment.initByteRange != null ? "URI=\"" + text + "\",BYTERANGE=\"" + segment.initByteRange + "\"" : "URI=\"" + text + "\"") + "\n");
                }
                if (segment.encrypted && segment.keyMethod != null) {
                    String keyAttributes = "METHOD=" + segment.keyMethod;
                    if (segment.keyUri != null) {
                        // The key URI points at local_<index>.key in saveDir, so playback reads
                        // the key from that file instead of the source URL.
                        keyAttributes = keyAttributes + ",URI=\"" + new File(this.saveDir, "local_" + segment.index + ".key").getAbsolutePath() + "\"";
                    }
                    if (segment.keyIv != null) {
                        keyAttributes = keyAttributes + ",IV=" + segment.keyIv;
                    }
                    bufferedWriter.write("#EXT-X-KEY:" + keyAttributes + "\n");
                }
                if (segment.discontinuity) {
                    bufferedWriter.write("#EXT-X-DISCONTINUITY\n");
                }
                bufferedWriter.write("#EXTINF:" + segment.duration + ",\n");
                // Segment entries are absolute paths, which ties the playlist to this saveDir.
                bufferedWriter.write(this.saveDir.getAbsolutePath() + File.separator + segment.getName());
                bufferedWriter.newLine();
            }
            // ENDLIST marks the playlist as complete, so players treat it as a fixed, finished
            // stream.
            bufferedWriter.write("#EXT-X-ENDLIST");
            bufferedWriter.flush();
            } finally {
                bufferedWriter.close();
            }
            File localPlaylist = new File(this.saveDir, this.fileName + "_local.m3u8");
            if (localPlaylist.exists()) {
                localPlaylist.delete();
            }
            // The existing target is deleted first, so the temp file takes its name.
            file.renameTo(localPlaylist);
        }
    }

    // 写入使用原始密钥 URL 的播放列表
    public final void writeKeyUrlPlaylist() throws IOException {
        // Same layout and temp-file swap as writeLocalPlaylist; only the key URI and the target
        // name <fileName>_local_key_url.m3u8 differ.
        synchronized (this.writeLock) {
            File file = new File(this.saveDir, "temp.m3u8");
            if (file.exists()) {
                file.delete();
            }
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            try {
            bufferedWriter.write("#EXTM3U\n");
            bufferedWriter.write("#EXT-X-VERSION:" + this.playlist.priority + "\n");
            bufferedWriter.write("#EXT-X-MEDIA-SEQUENCE:" + this.playlist.index + "\n");
            bufferedWriter.write("#EXT-X-TARGETDURATION:" + this.playlist.weight + "\n");
            Iterator it = this.segments.iterator();
            while (it.hasNext()) {
                MediaSegment segment = (MediaSegment) it.next();
                if (segment.hasInitSegment) {
                    String text = this.saveDir.getAbsolutePath() + File.separator + segment.getInitName();
                    bufferedWriter.write("#EXT-X-MAP:" + (segment.initByteRange != null ? "URI=\"" + text + "\",BYTERANGE=\"" + segment.initByteRange + "\"" : "URI=\"" + text + "\"") + "\n");
                }
                if (segment.encrypted && segment.keyMethod != null) {
                    String keyAttributes = "METHOD=" + segment.keyMethod;
                    if (segment.keyUri != null) {
                        // The key URI is copied unchanged, so decryption still fetches the key
                        // from wherever the source playlist pointed.
                        keyAttributes = keyAttributes + ",URI=\"" + segment.keyUri + "\"";
                    }
                    if (segment.keyIv != null) {
                        keyAttributes = keyAttributes + ",IV=" + segment.keyIv;
                    }
                    bufferedWriter.write("#EXT-X-KEY:" + keyAttributes + "\n");
                }
                if (segment.discontinuity) {
                    bufferedWriter.write("#EXT-X-DISCONTINUITY\n");
                }
                bufferedWriter.write("#EXTINF:" + segment.duration + ",\n");
                bufferedWriter.write(this.saveDir.getAbsolutePath() + File.separator + segment.getName());
                bufferedWriter.newLine();
            }
            bufferedWriter.write("#EXT-X-ENDLIST");
            bufferedWriter.flush();
            } finally {
                bufferedWriter.close();
            }
            File keyUrlPlaylist = new File(this.saveDir, this.fileName + "_local_key_url.m3u8");
            if (keyUrlPlaylist.exists()) {
                keyUrlPlaylist.delete();
            }
            file.renameTo(keyUrlPlaylist);
        }
    }

    /**
     * Removes one thread, never going below 1. It returns false at 1, which makes callers start
     * spending retryCount. For example, 3 becomes 2 and returns true.
     */
    private synchronized boolean decreaseConcurrency() {
        if (this.concurrency <= 1) {
            return false;
        }
        this.concurrency--;
        setPoolSize(this.concurrency, this.concurrency);
        return true;
    }

    // 下载段落：根据响应调整并发数并重试
    public final void downloadSegment(MediaSegment segment, File outputFile, String url) throws Exception {
        // Every 503/404 or truncated stream first lowers concurrency and retries without using
        // retryCount. Only at 1 thread does each failure count, and the third counted one stores
        // an empty file instead of throwing. If no other thread changes concurrency, starting at 3
        // threads the fifth failure skips the segment: 3→2, 2→1, then retryCount 1, 2, 3.
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = ConnectionUtils.openConnection(url, this.headers, true);
            int responseCode = connection.getResponseCode();
            // Only 200 and 206 count as success; any other code resets the success streak.
            if (responseCode != 200 && responseCode != 206) {
                synchronized (this) { this.successStreak = 0; } // 重置成功计数
                if (responseCode == 503 || responseCode == 404) {
                    if (decreaseConcurrency()) {
                        downloadSegment(segment, outputFile, url); // 重试
                        return;
                    }
                    if (++segment.retryCount < 3) {
                        downloadSegment(segment, outputFile, url); // 重试
                        return;
                    }
                    writeStream(null, outputFile, 0L, segment, url); // 跳过，失败处理
                } else {
                    // This exception is caught below, but its message lacks the truncation text,
                    // so it is rethrown with no retry.
                    throw new VideoRequestException("Video request failed"); // 其他错误抛出
                }
            } else {
                // A success clears the retry budget, so retries are counted per run of failures.
                segment.retryCount = 0; // 重置重试次数
                synchronized (this) {
                this.successStreak++;
                if (this.successStreak > 6 && this.concurrency < 6) { // 最多6个并发
                    this.concurrency++;
                    this.successStreak--;
                    setPoolSize(this.concurrency, this.concurrency);
                }
                }
                inputStream = connection.getInputStream();
                // getContentLength returns -1 when the server sends no length; writeStream then
                // keeps the number of bytes it actually read.
                long contentLength = connection.getContentLength();
                writeStream(inputStream, outputFile, contentLength, segment, url);
            }
        } catch (Exception e) {
            synchronized (this) {
                this.successStreak = 0;
            }
            // Truncated-stream errors, whether from the connection or rethrown by writeStream, get
            // the same lower-threads-then-count retries as 503/404.
            if (e.getMessage() != null && e.getMessage().contains("unexpected end of stream")) {
                if (decreaseConcurrency()) {
                    downloadSegment(segment, outputFile, url); // 重试
                } else if (++segment.retryCount < 3) {
                    downloadSegment(segment, outputFile, url); // 重试
                } else {
                    writeStream(null, outputFile, 0L, segment, url); // 跳过
                }
            } else {
                e.getMessage();
                // Other exceptions reach the caller after the finally block has run.
                throw e; // 重新抛出异常，由上层处理
            }
        } finally {
            // Each recursion level disconnects its own connection when it returns.
            ConnectionUtils.disconnect(connection); // 确保断开连接
            MiscUtils2.closeQuietly(inputStream); // 安全关闭输入流，避免泄漏
        }
    }

    // 准备段落：下载初始化段和媒体段
    public final void prepareSegment(MediaSegment segment) throws Exception {
        // A file of either kind that already exists is never fetched again, whatever its length.
        if (segment.hasInitSegment) {
            File file = new File(this.saveDir, segment.getInitName());
            if (!file.exists()) {
                downloadSegment(segment, file, segment.initUrl);
            }
        }
        File outputFile = new File(this.saveDir, segment.getName());
        if (!outputFile.exists()) {
            downloadSegment(segment, outputFile, segment.url);
        }
        // Progress is only updated when the file length matches the contentLength recorded by
        // writeStream; a segment stored empty after failures matches with 0.
        if (outputFile.exists() && outputFile.length() == segment.contentLength) {
            segment.localName = segment.getName();
            outputFile.length();
            updateProgress(); // 更新进度
        }
    }

    // 下载完成时通知回调
    public final void notifyCompleted(long totalBytes) {
        // Reports the given byte total only once task.completed is set, and at most once per
        // downloader, through the notified flag it shares with updateProgress.
        if (this.task.completed) { // 如果已完成，发送回调
            synchronized (this.progressLock) {
                if (!this.notified) { // 确保回调只调用一次
                    this.listener.markStarted(totalBytes);
                    this.notified = true;
                }
            }
        }
    }

    // 更新进度，全部段落下载后生成播放列表
    public final void updateProgress() {
        // Unlike startDownload, this counts every non-empty segment file regardless of order, so
        // gaps do not stop the count.
        int count = 0;
        for (MediaSegment segment : (ArrayList<MediaSegment>) this.segments) {
            File file = new File(this.saveDir, segment.getName());
            if (file.exists() && file.length() > 0) {
                file.length();
                count++;
            }
        }
        this.completedCount = count;
        this.downloadedBytes = 0L;
        // The byte total comes from FileUtils.getDirSize over saveDir instead of being summed per
        // segment.
        this.downloadedBytes = FileUtils.getDirSize(this.saveDir); // 更新总字节数
        // If the task is already complete, the count is forced to the total and 100% plus
        // completion are reported once; playlists are not written on this path.
        if (this.task.completed) { // 如果下载完成
            this.completedCount = this.segmentCount;
            synchronized (this.progressLock) {
                if (!this.notified) {
                    this.listener.markSeeking(100.0f, this.downloadedBytes, this.completedCount, this.segmentCount, this.speed);
                    this.lastProgress = 100.0f;
                    this.completedBytes = this.downloadedBytes;
                    this.listener.markStarted(this.completedBytes);
                    this.notified = true;
                }
            }
            return;
        }
        if (this.completedCount >= this.segmentCount) {
            this.completedCount = this.segmentCount; // 安全检查
        }
        synchronized (this.progressLock) {
            // Percentage of non-empty segment files; for example, 45 of 120 gives 37.5.
            float progress = ((1.0f * this.completedCount) * 100.0f) / this.segmentCount;
            boolean progressUnchanged = Math.abs(progress - this.lastProgress) < 0.01f; // 进度变化过小时不回调
            if (!progressUnchanged) {
                long currentTime = System.currentTimeMillis();
                if (this.downloadedBytes > this.lastBytes && currentTime > this.lastUpdateTime) {
                    // Bytes per second since the last reported update; for example, 2,000,000 more
                    // bytes over 500 ms gives 4,000,000. The old speed stays if the byte total did
                    // not grow.
                    this.speed = (this.downloadedBytes - this.lastBytes) * 1000L * 1.0f / (currentTime - this.lastUpdateTime);
                }
                if (!this.notified) { // 确保回调只调用一次
                    this.listener.markSeeking(progress, this.downloadedBytes, this.completedCount, this.segmentCount, this.speed);
                }
                this.lastProgress = progress;
                this.lastBytes = this.downloadedBytes;
                this.lastUpdateTime = currentTime;
            }
        }

        // 检查是否所有任务完成
        boolean allDownloaded = this.activeWrites.get() == 0;
        // Apart from no segment write being in progress, only existence is checked, so empty
        // files of skipped segments still count as downloaded.
        for (MediaSegment segment2 : (ArrayList<MediaSegment>) this.segments) {
            if (!new File(this.saveDir, segment2.getName()).exists()) {
                allDownloaded = false;
                break;
            }
        }
        // Both playlists are rewritten by every call that finds all files present, even after
        // completion was reported, and writeLock keeps concurrent calls from mixing their output
        // in temp.m3u8.
        if (allDownloaded) {
            try {
                writeLocalPlaylist();
                writeKeyUrlPlaylist(); // 写入附加播放列表
            } catch (Exception e) {
                // A playlist failure is reported, but the block below still reports 100% and
                // completion.
                notifyError(e); // 调用父类方法处理异常
            }
            synchronized (this.progressLock) {
                if (!this.notified) {
                    this.completedBytes = this.downloadedBytes;
                    this.listener.markSeeking(100.0f, this.completedBytes, this.completedCount, this.segmentCount, this.speed);
                    this.listener.markStarted(this.completedBytes);
                    this.notified = true;
                }
            }
        }
    }

    // 写入流到文件，并处理中断的下载
    public final void writeStream(InputStream inputStream, File outputFile, long expectedLength, MediaSegment segment, String url) throws Exception {
        // A null stream is how callers skip a segment. An empty file is created and contentLength
        // is set to 0, so the file counts as present for completion but not toward the progress
        // count.
        if (inputStream == null) {
            if (!outputFile.exists()) {
                outputFile.createNewFile(); // 创建空文件
            }
            segment.contentLength = 0;
            return;
        }
        FileOutputStream outputStream = null;
        long bytesRead = 0;
        // Raised before copying and lowered in finally, so updateProgress does not finish while
        // any body is being written; the null path above never touches it.
        this.activeWrites.incrementAndGet();
        try {
            // FileOutputStream truncates any existing file, so a retry rewrites the segment from
            // the start.
            outputStream = new FileOutputStream(outputFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bytesRead += len;
                outputStream.write(buffer, 0, len);
            }
            // Both branches give the bytes actually read, since the header value is only used when
            // it equals them.
            segment.contentLength = expectedLength > 0 && expectedLength == bytesRead ? expectedLength : bytesRead; // 确保长度准确
        } catch (IOException e) {
            // The error is ignored when the file already has the expected length. In that case
            // contentLength is left unchanged.
            if (outputFile.exists() && expectedLength > 0 && expectedLength == outputFile.length()) {
                return; // 文件已完成，视为成功
            }
            // A truncated stream counts as a partial success only if the file holds exactly what
            // was read. An empty result is retried within the segment's budget, and a non-empty
            // one is kept at its shorter length.
            if (e instanceof ProtocolException && !TextUtils.isEmpty(e.getMessage()) &&
                    e.getMessage().contains("unexpected end of stream") && expectedLength > bytesRead && bytesRead == outputFile.length()) {
                if (outputFile.length() == 0) {
                    // retryCount is shared with downloadSegment, so failures counted there reduce
                    // the retries left here.
                    if (++segment.retryCount < 3) {
                        downloadSegment(segment, outputFile, url);
                        return;
                    }
                    outputFile.getAbsolutePath();
                    outputFile.length();
                    e.toString();
                    if (outputFile.exists()) {
                        outputFile.delete(); // 失败时清理
                    }
                    throw e;
                }
                // The partial file is kept and its size recorded, so the length check in
                // prepareSegment passes.
                segment.contentLength = bytesRead; // 调整长度
                return;
            }
            outputFile.getAbsolutePath();
            outputFile.length();
            e.toString();
            // Any other failure deletes the partial file before rethrowing, so no incomplete body
            // is left behind to count as present.
            if (outputFile.exists()) {
                outputFile.delete(); // 失败时清理
            }
            throw e; // 抛出异常
        } finally {
            MiscUtils2.closeQuietly(inputStream);
            MiscUtils2.closeQuietly(outputStream);
            this.activeWrites.decrementAndGet();
        }
    }
}
