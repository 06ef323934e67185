/*
 * Writes a byte stream into cache files, splitting it into pieces of at most maxFileSize bytes and
 * committing each finished piece to the CacheStore with its length. open chooses the piece limit
 * and opens the first file. write fills the current file and rolls over to a new one when it is
 * full. close flushes and commits the last piece. bytesWritten counts the current file,
 * totalWritten the whole stream, and every IOException is wrapped in CacheDataSinkException.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class CacheDataSink implements ByteSink {
   public final CacheStore cache;
   /**
    * 5242880 is 5 × 1024 × 1024 bytes, the per-file cap used when flag 4 is set.
    */
   public final long maxCacheSize;
   /**
    * Size of the buffered stream placed in front of each file. A value of zero or less would make
    * openNextFile write straight to the FileOutputStream.
    */
   public final int bufferSize;
   public StreamSpec dataSpec;
   public long maxFileSize;
   public long bytesWritten;
   public File file;
   public OutputStream outputStream;
   public RecyclableBufferedStream bufferedStream;
   public long totalWritten;

   public CacheDataSink(CacheStore cache) {
      this.cache = Objects.requireNonNull(cache);
      this.maxCacheSize = 5242880L;
      this.bufferSize = 20480;
   }

   @Override
   public final void open(StreamSpec dataSpec) throws CacheDataSinkException {
      int flags = dataSpec.flags;
      // Throws NullPointerException here if the spec has no key, before any file is opened.
      dataSpec.key.getClass();
      // Unknown length with flag 2 set: nothing is cached for this request
      if (dataSpec.length == -1L && (flags & 2) == 2) {
         this.dataSpec = null;
         return;
      }
      // A non-null dataSpec is what write and close test before doing any work.
      this.dataSpec = dataSpec;
      // Flag 4 splits the data into files of at most maxCacheSize bytes
      this.maxFileSize = (flags & 4) == 4 ? this.maxCacheSize : Long.MAX_VALUE;
      // Reset so the first file is requested at the spec's own position.
      this.totalWritten = 0L;

      try {
          this.openNextFile(dataSpec);
      } catch (IOException exception) {
          throw new CacheDataSinkException(exception);
      }
   }

   @Override
   public final void close() throws CacheDataSinkException {
      if (this.dataSpec != null) {
         try {
            this.flushAndCommit();
         } catch (IOException exception) {
            throw new CacheDataSinkException(exception);
         }
      }
   }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws CacheDataSinkException {
        if (this.dataSpec != null) {
            int written = 0;

            while (written < length) {
                try {
                    // A full current file is committed before the next one is opened. With the
                    // Long.MAX_VALUE cap this point is not reached in practice.
                    if (this.bytesWritten == this.maxFileSize) {
                        this.flushAndCommit();
                        this.openNextFile(this.dataSpec);
                    }

                    // The chunk is the smaller of the input left and the room left in the file.
                    // For example, with cap 5242880, bytesWritten 5242000 and length 2000, 880
                    // bytes go here, the file rolls over, and the next pass writes 1120. The value
                    // fits an int because it never exceeds length - written.
                    int chunk = (int) Math.min(length - written, this.maxFileSize - this.bytesWritten);
                    this.outputStream.write(buffer, offset + written, chunk);
                    written += chunk;
                    this.bytesWritten += (long) chunk;
                    this.totalWritten += (long) chunk;
                } catch (IOException exception) {
                    throw new CacheDataSinkException(exception);
                }
            }
        }

    }

    /**
     * Does nothing when no file is open. On success it closes the stream and commits the file with
     * its byte count. If flush fails, the stream is closed and the partial file deleted before
     * rethrowing, so that file is never committed.
     */
    public final void flushAndCommit() throws IOException {
        if (this.outputStream != null) {
            try {
                this.outputStream.flush();
            } catch (Throwable exception) {
                ArrayUtil.closeQuietly(this.outputStream);
                this.outputStream = null;
                File file = this.file;
                this.file = null;
                file.delete();
                throw exception;
            }
            ArrayUtil.closeQuietly(this.outputStream);
            this.outputStream = null;
            File file = this.file;
            this.file = null;
            this.cache.commitFile(file, this.bytesWritten);
        }

    }

    /**
     * Asks the cache for a file at the stream position spec.position + totalWritten. The expected
     * length is the bytes still due, capped at maxFileSize, or -1 when the total length is
     * unknown. For example, with length 12000000 and a 5242880 cap, the second file gets
     * min(6757120, 5242880) = 5242880 and the third gets 1514240.
     */
    public final void openNextFile(StreamSpec dataSpecArgument) throws IOException {
        long length = dataSpecArgument.length;
        long maxLength = -1L;
        if (length != -1L) {
            maxLength = Math.min(length - this.totalWritten, this.maxFileSize);
        }

        String key = dataSpecArgument.key;
        long position = dataSpecArgument.position + this.totalWritten;
        this.file = this.cache.getCacheFile(position, maxLength, key);
        FileOutputStream fileOutputStream = new FileOutputStream(this.file);
        int size = this.bufferSize;
        if (size > 0) {
            // One buffered stream is reused across files by pointing it at each new
            // FileOutputStream.
            RecyclableBufferedStream existing = this.bufferedStream;
            if (existing == null) {
                this.bufferedStream = new RecyclableBufferedStream(fileOutputStream, size);
            } else {
                existing.reset(fileOutputStream);
            }
            this.outputStream = this.bufferedStream;
        } else {
            this.outputStream = fileOutputStream;
        }
        // The new file starts empty, which the rollover check in write relies on.
        this.bytesWritten = 0L;
    }

    /**
     * Checked wrapper that carries an IOException from this sink as a CacheStore.CacheException.
     */
    public static final class CacheDataSinkException extends CacheStore.CacheException {
        public CacheDataSinkException(IOException iOException) {
            super(iOException);
        }
    }


}
