/*
 * Declares a cache of byte spans keyed by string. Callers look up resource metadata and open read
 * or read-write spans over a position and length. They also get a file to write a range into,
 * commit that file with its length and apply metadata changes for a key. Failures are
 * CacheException, which is an IOException, and span changes are reported to a CacheEventListener.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface CacheStore {
   ResourceMetadata findResource(String key);
   public static class CacheException extends IOException {
      public CacheException(Throwable cause) {
         super(cause);
      }

      public CacheException(String message, Throwable cause) {
         super(message, cause);
      }

      public CacheException(String message) {
         super(message);
      }
   }

   public interface CacheEventListener {
      void onSpanAdded(SpanSource source, CachedSpan span);

      void onSpanUpdated(SpanSource source, CachedSpan oldSpan, CachedSpan newSpan);

      void onSpanRemoved(SpanHandle span);
   }

   void addListener(SpanHandle span);

   /**
    * Unlike startReadSpan, this variant may block, and its throws clause lets it end with
    * InterruptedException.
    */
   CachedSpan startReadWriteSpan(long position, long length, String key) throws InterruptedException, CacheException;

   CachedSpan startReadSpan(long position, long length, String key) throws CacheException;

   File getCacheFile(long position, long length, String key) throws CacheException;

   void commitFile(File file, long length) throws CacheException;

   void applyContentMetadata(String key, KeyedStore mutations) throws CacheException;
}
