package unnamed;

import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Once DownloadMediaHelper has the save folder, copies the viewer's loaded image file there under
 * the new name (DownloadMediaHelper then records its size and moves it on to a SAF folder when
 * needed) and lets the media scanner know.
 */
public final class SaveImageCallback implements DownloadMediaHelper.PathCallback {
    public final PhotoSortrActivity activity;
    public final File loadedImageFile;
    public final String fileName;
    public final File targetFile;

    public SaveImageCallback(PhotoSortrActivity activity, File loadedImageFile, String fileName, File targetFile) {
        this.activity = activity;
        this.loadedImageFile = loadedImageFile;
        this.fileName = fileName;
        this.targetFile = targetFile;
    }

    @Override
    public void onPathReady(String path) {
        File out = new File(path, fileName);
        try {
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (InputStream in = new FileInputStream(loadedImageFile);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            DownloadMediaHelper.scanDownloadedFile(activity, out.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
