/*
 * Handles one progress update for a chunked download. It records the new size of the current
 * chunk, sums every chunk into the owner's downloaded total, and finishes at 100% when the total
 * is reached. Otherwise it reports percent and speed when the percent moved by at least 0.01. It
 * then saves ids, range bounds and chunk sizes as a RangeInfo object in range.info inside the
 * download directory.
 */
package unnamed;


import androidx.compose.ui.node.Owner;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DownloadProgressTask2 implements Runnable {
    public DownloadProgressTask2(VideoDownloader task, long offset) {
        this.task = task;
        this.offset = offset;
    }

    @Override
    public final void run() {
        VideoDownloader downloader = this.task;
        long offset = this.offset;
        TableInfo tableInfo = downloader.progressListener;
        int index = downloader.errorCount;
        // The chunk at errorCount gets its base size from the list plus offset; for example, a
        // base of 4000 and an offset of 1000 store 5000 for that index, replacing any earlier
        // entry.
        long chunkSize = (Long) tableInfo.list.get(index) + offset;
        tableInfo.map.put(index, chunkSize);
        Owner owner = tableInfo.owner;
        HashMap map = tableInfo.map;
        long downloaded = 0L;
        // The total is recomputed from all stored chunk sizes on every run, not accumulated.
        for (Long value : (Collection<Long>) map.values()) {
            downloaded += value;
        }
        owner.downloaded = downloaded;
        long totalLength = owner.totalLength;
        // Reaching or passing the total reports exactly 100 with totalLength as both counts, then
        // finishes the owner; no range file is written on this path.
        if (downloaded >= totalLength) {
            owner.progressCallback.onProgress(100.0F, totalLength, totalLength, owner.speed);
            owner.lastPercent = 100.0F;
            owner.finish();
            return;
        }
        // For example, 250 of 1000 bytes gives 25.0.
        float percent = downloaded * 1.0F * 100.0F / totalLength;
        // Changes under 0.01 percentage points are dropped entirely: no callback, no speed or
        // timestamp update and no range file.
        if (Math.abs(percent - owner.lastPercent) < 0.01F) {
            return;
        }
        long now = System.currentTimeMillis();
        long current = owner.downloaded;
        long lastDownloaded = owner.lastDownloaded;
        // Speed is in bytes per second since the last report and is kept unchanged unless both
        // bytes and clock time advanced; for example, 500000 more bytes over 250 ms gives 2000000.
        if (current > lastDownloaded) {
            long lastTime = owner.lastTime;
            if (now > lastTime) {
                owner.speed = (current - lastDownloaded) * 1000L * 1.0F / (now - lastTime);
            }
        }
        owner.progressCallback.onProgress(percent, current, owner.totalLength, owner.speed);
        owner.lastPercent = percent;
        owner.lastTime = now;
        owner.lastDownloaded = owner.downloaded;

        // Ids are simply 0 to count-1, one per map entry.
        int count = map.size();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(i);
        }
        ArrayList<Long> starts = new ArrayList<>();
        ArrayList<Long> ends = new ArrayList<>();
        for (ChunkRange range : (ArrayList<ChunkRange>) owner.ranges) {
            starts.add(range.start);
            ends.add(range.end);
        }
        ArrayList<Long> sizes = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            int id = (Integer) entry.getKey();
            Long value = (Long) entry.getValue();
            // Each size is inserted at its chunk key as a list position, so every key must be at
            // most the list's size when reached, or add throws IndexOutOfBoundsException outside
            // the try.
            sizes.add(id, value);
        }
        RangeInfo rangeInfo = new RangeInfo();
        rangeInfo.setIds(ids);
        rangeInfo.setStarts(starts);
        rangeInfo.setEnds(ends);
        rangeInfo.setSizes(sizes);
        File file = new File(owner.directory, "range.info");
        // Saves the chunk ranges next to the download
        ObjectOutputStream stream = null;
        try {
            // Opening and writing under MiscUtils2.lock serializes this write with any other code
            // holding that lock.
            synchronized (MiscUtils2.lock) {
                stream = new ObjectOutputStream(new FileOutputStream(file));
                stream.writeObject(rangeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        } finally {
            // The stream is closed after the lock is released, and stays null if the file could
            // not be opened.
            MiscUtils2.closeQuietly(stream);
        }
    }

    public final VideoDownloader task;
    public final long offset;
}
