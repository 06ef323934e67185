/*
 * Output stream that passes writes through to a file stream and keeps the File it targets, so
 * getCacheFile can report where the bytes went.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;

public final class FileOutput extends java.io.FilterOutputStream implements CacheFileSource {
    public final File file;
    public final FileOutputStream stream;

    public FileOutput(FileOutputStream fileOutputStream, File file) {
        super(fileOutputStream);
        this.stream = fileOutputStream;
        this.file = file;
    }

    @Override
    public final File getCacheFile() {
        return this.file;
    }
}
