/*
 * Mutable options for one file, with defaults set for every field except headers and sourceType,
 * which start as null.
 */
package unnamed;

import media.MediaInfo;

import java.util.Map;

public final class FileUploadOptions {
    public MediaInfo.NavigationSource category = MediaInfo.NavigationSource.XIUTAN;
    public boolean enabled = false;
    public Map<String, String> headers;
    public long id = -1L;
    public long size = 0L;
    public String path = "";
    public String scheme = "file";
    public String mimeType = "";
    public String url = "";
    public String fileName = "";
    public double ratio = 0.0d;
    public MediaInfo.MediaType2 sourceType;
    public String name = "";
    public boolean large = false;

    public final void setSize(long size) {
        this.size = size;
        // 10485760 is 10 × 1024 × 1024, so sizes above 10 MiB set large. A later smaller size
        // never clears it back to false.
        if (size > 10485760L) {
            this.large = true;
        }
    }
}
