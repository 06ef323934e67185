/*
 * Single-method contract that supplies a File through getCacheFile().
 */
package unnamed;

import java.io.File;

public interface CacheFileSource {

    File getCacheFile();
}
