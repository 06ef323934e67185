package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the debug files written to the app's external files directory.
 */
public final class DebugFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().contains("debug");
    }
}
