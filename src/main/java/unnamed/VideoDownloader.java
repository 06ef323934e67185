/*
 * Downloads one byte range of a video URL into a cache file, reporting back through a Handler that
 * must be set before run(). The file is named by the MD5 hex of the URL plus .video, so every
 * range of the same URL writes into the same file at its own offset. The range is widened
 * slightly, sent as an HTTP Range header and copied in 8 KB chunks; progress, completion and
 * errors are posted to the handler as tasks. Clearing running stops the copy loop before its next
 * read.
 */
package unnamed;

import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class VideoDownloader implements Runnable {
   public final ByteRange range;
   public final Map<String, String> headers;
   public final String url;
   public final String fileKey;
   public final File directory;
   public final long totalLength;
   public int errorCount;
   public Handler handler;
   public boolean running;
   public DownloadStore progressListener;

   public VideoDownloader(String url, Map<String, String> headers, ByteRange range, long totalLength, String directory) {
      this.running = true;
      this.url = url;
      this.range = range;
      this.totalLength = totalLength;
      // Hashing the URL gives a stable file name, so ranges of the same URL share one file.
      this.fileKey = MiscUtils2.md5Hex(this.url);
      this.directory = new File(directory);
      if (!this.directory.exists()) {
         this.directory.mkdir();
      }

      // A null header map is replaced by an empty one so Range can be added; a caller's map is
      // used as given and receives the Range entry.
      this.headers = headers == null ? new HashMap<>() : headers;
   }

   @Override
   public final void run() {
      // A run that reaches the transfer clears running in finally, so calling run() again
      // afterwards does nothing.
      if (this.running) {
         File file;
         try {
            file = new File(this.directory, this.fileKey + ".video");
            if (!file.exists()) {
               file.createNewFile();
            }
         } catch (Exception e) {
            // A failure to create the file is posted to the handler and ends the run before any
            // request.
            this.handler.post(new DownloadErrorTask(this, e));
            return;
         }

         ByteRange range = this.range;
         long start = range.start;
         long end = range.end;
         // Widen the requested range by 10 bytes on each side where possible
         if (start - 10L > 0L) {
            start = start - 10L;
         }

         // The end is widened only while staying below totalLength, e.g. range 100..199 with
         // totalLength 1000 becomes 90..209; a start of 5 or 10 stays as is because subtracting 10
         // would not leave a positive value.
         if (end + 10L < this.totalLength) {
            end = end + 10L;
         }

         // Bytes to copy before completion is posted, e.g. 90..209 gives 119.
         long length = end - start;
         this.headers.put("Range", "bytes=" + start + '-' + end);
         InputStream input = null;
         RandomAccessFile output = null;
         HttpURLConnection connection = null;

         try {
            output = new RandomAccessFile(file.getAbsoluteFile(), "rw");
            // Writing from start places each range at its own byte offset, so ranges fill the
            // shared file independently.
            output.seek(start);
            Objects.toString(range);
            connection = HttpConnections.openConnection(this.url, this.headers, true);
            input = connection.getInputStream();
            long downloaded = 0L;
            byte[] buff = new byte[8192];

            int byteread;
            while (this.running && (byteread = input.read(buff)) != -1) {
               // A chunk that would pass length is cut short, e.g. with length 10000, 8192 already
               // downloaded and 8192 more read, only 1808 bytes are written.
               if (downloaded + (long) byteread > length) {
                  output.write(buff, 0, (int) (length - downloaded));
                  downloaded = length;
               } else {
                  output.write(buff, 0, byteread);
                  downloaded += (long) byteread;
               }

               // Each chunk posts the running total to the handler as a TaskRunnable.
               this.handler.post(new TaskRunnable(this, downloaded));
               // Completion is posted only when length is reached; a stream that ends early leaves
               // the loop with neither a completion nor an error task.
               if (downloaded >= length) {
                  this.handler.post(new DownloadCompleteTask(this));
                  break;
               }
            }
         } catch (Exception e) {
            // Any failure while opening the file or connection, or while copying, is posted as a
            // DownloadErrorTask.
            this.handler.post(new DownloadErrorTask(this, e));
         } finally {
            // On every path past file creation, running is cleared and the stream, file and
            // connection are closed.
            this.running = false;
            MiscUtils2.closeQuietly(input);
            MiscUtils2.closeQuietly(output);
            HttpConnections.disconnectQuietly(connection);
         }
      }
   }
}
