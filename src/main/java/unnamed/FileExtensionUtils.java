package unnamed;

import java.io.File;

public final class FileExtensionUtils extends CollectionUtils2 {
    /**
     * Returns the text after the last dot of the name, or "" when it has none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        return dotIndex == -1 ? "" : name.substring(dotIndex + 1, name.length());
    }
}
