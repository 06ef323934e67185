package app.imageload;

import java.io.File;

/**
 * An interface for writing data to some persistent data store (i.e. a local File cache).
 */
public interface Encoder<T> {
  /**
   * Writes the given data to the given file and returns True if the write completed successfully
   * and should be committed.
   *
   * @param data The data to write.
   * @param file The File to write the data to.
   * @param options The options to apply when encoding.
   */
  boolean encode(T data, File file, Options options);
}
