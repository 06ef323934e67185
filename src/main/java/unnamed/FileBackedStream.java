/*
 * Filter stream over a FileInputStream that also reports, through CacheFileSource, the file the
 * stream reads from.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;

public final class FileBackedStream extends java.io.FilterInputStream implements CacheFileSource {
    public final File file;

    public FileBackedStream(FileInputStream inputStream, File file) {
        super(inputStream);
        // Stored unchanged and returned as given by getCacheFile.
        this.file = file;
    }

    @Override
    public final File getCacheFile() {
        return file;
    }
}
