/*
 * Merges the locally downloaded segments of an HLS playlist into one file on a worker thread, then
 * reports the outcome to M3u8DownloadManager. It parses the local playlist and checks that the
 * segments can be concatenated. It then writes them into a .part file through HlsSegmentWriter,
 * sending progress to the download service, and renames that file into place. On success it calls
 * finishMerge; on any early exit it removes the task id from mergingKeys and passes the
 * constructor's error to notifyError.
 */
package unnamed;

import browser.service.DownloadCallback;
import browser.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class SegmentMerger implements Runnable {
    public final M3u8DownloadManager downloader;
    public final File playlistFile;
    public final File outputDir;
    public final DownloadEvent2 task;
    public final String taskId;
    public final MergeListener callback;
    /**
     * Exception handed to notifyError when no merged file is produced.
     */
    public final Exception error;

    public SegmentMerger(M3u8DownloadManager downloader, File playlistFile, File outputDir, DownloadEvent2 task, String taskId, MergeListener callback, Exception error) {
        this.downloader = downloader;
        this.playlistFile = playlistFile;
        this.outputDir = outputDir;
        this.task = task;
        this.taskId = taskId;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        M3u8DownloadManager downloader = this.downloader;
        DownloadEvent2 task2 = this.task;
        // The video title prefixes the output name; for example, title clip gives clip_merged.ts
        // or clip_merged.mp4.
        String prefix = task2.videoTitle;
        File outputFile = null;
        // Every failure leaves this block through break merge with outputFile still null, which
        // sends the task to the error branch below.
        merge:
        {
            KeyedItem playlist;
            try {
                playlist = M3u8Utils.parseLocal(playlistFile);
            } catch (IOException ex) {
                ex.getMessage();
                break merge;
            }
            // An unreadable playlist, or one with no segments, ends the merge.
            ArrayList segments = playlist.children;
            if (segments == null || segments.isEmpty()) {
                break merge;
            }
            // Only segments with no key or AES-128 and one shared init section can be merged
            MediaSegment initSegment = null;
            String initKey = null;
            for (Object item : segments) {
                MediaSegment seg = (MediaSegment) item;
                if (seg.encrypted) {
                    String method = seg.keyMethod;
                    if (method != null && !"NONE".equals(method) && !"AES-128".equals(seg.keyMethod)) {
                        break merge;
                    }
                }
                if (seg.hasInitSegment) {
                    // An init section is identified by its URL plus byte range; the first one
                    // found is kept and every later one must match it exactly, while segments
                    // without one are accepted either way.
                    String k = seg.initUrl + "|" + seg.initByteRange;
                    if (initKey == null) {
                        initSegment = seg;
                        initKey = k;
                        continue;
                    }
                    if (!initKey.equals(k)) {
                        break merge;
                    }
                }
            }
            // Any init section means fragmented MP4 output with the init written once at the
            // start; otherwise the segments are concatenated as transport stream.
            boolean fragmented = initSegment != null;
            File target = new File(outputDir, prefix + "_" + (fragmented ? "merged.mp4" : "merged.ts"));
            // Writing goes to a .part file, cleared of any leftover first, so a half-written merge
            // never sits under the final name.
            File partFile = new File(target.getAbsolutePath() + ".part");
            partFile.delete();
            HashMap fileCache = new HashMap<>();
            // One 64 KB buffer and the file cache are shared across all writer calls.
            byte[] sharedBuf = new byte[65536];
            int merged = 0;
            try (FileOutputStream stream = new FileOutputStream(partFile, false)) {
                if (fragmented) {
                    HlsSegmentWriter.writeInitSegment(initSegment, stream, fileCache, sharedBuf);
                }
                int lastPercent = -1;
                for (int i = 0; i < segments.size(); i++) {
                    MediaSegment seg = (MediaSegment) segments.get(i);
                    File segmentFile = new File(seg.url);
                    // Missing or empty segment files are skipped, and so is the progress update
                    // for their index.
                    if (segmentFile.isFile() && segmentFile.length() != 0L) {
                        boolean transportStream = !fragmented;
                        try {
                            if (HlsSegmentWriter.writeSegment(seg, segmentFile, stream, fileCache, sharedBuf, transportStream)) {
                                merged++;
                            }
                        } catch (IOException ex) {
                            // An IOException on one segment is swallowed and the merge goes on;
                            // merged counts only the segments the writer reports as written.
                            ex.getMessage();
                        }
                        // Progress is capped at 99 until the rename succeeds and is sent only when
                        // the whole percent changes; with 7 segments, the first gives 14 and the
                        // last gives 100, which is sent as 99.
                        int percent = (i + 1) * 100 / segments.size();
                        if (percent != lastPercent) {
                            float progress = Math.min(percent, 99);
                            DownloadCallback listener = downloader.service;
                            if (listener != null) {
                                listener.onMergeProgress(task2, progress);
                            }
                            lastPercent = percent;
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure while opening or writing the output discards the part file.
                ex.toString();
                partFile.delete();
                break merge;
            }
            // If not a single segment was written, the result is discarded.
            if (merged == 0) {
                partFile.delete();
                break merge;
            }
            // Deleting any earlier target lets the rename take its place; a failed rename discards
            // the part file and counts as failure.
            target.delete();
            if (!partFile.renameTo(target)) {
                partFile.delete();
                break merge;
            }
            target.getName();
            target.length();
            // 100 is reported only once the file sits under its final name.
            DownloadCallback listener = downloader.service;
            if (listener != null) {
                listener.onMergeProgress(task2, 100.0F);
            }
            outputFile = target;
        }
        String taskId = this.taskId;
        if (outputFile != null) {
            outputFile.toString();
            // The manager finishes the task with the merged file's absolute path.
            downloader.finishMerge(task2, outputFile.getAbsolutePath(), taskId, callback);
        } else {
            // The task id leaves mergingKeys before the error is reported.
            downloader.mergingKeys.remove(taskId);
            downloader.notifyError(task2, error);
        }
    }
}
