/*
 * Prepares launcher icons for sync and merges synced icons back in. saveIconsToCache re-encodes
 * each icon whose image is an absolute file path as a downsampled PNG in an icon folder under the
 * clear directory, then zips that folder to outZipPath. filterAndSaveIcons inserts each synced
 * icon whose URL is not already among the current icons, after rewriting certain image paths to
 * the running package, and can also collect the inserted ones.
 */
package unnamed;

import app.web.FileUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.Gson;
import com.norvanex.modulefunc.activitys.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class LauncherIconUtils {

    public static void saveIconsToCache(ArrayList<LauncherIconBean> syncIcons, String outZipPath, BaseActivity baseActivity)
            throws Exception {
        // Both the re-encoded icons and the zip source live in this one folder.
        String clearDir = FileUtils.getClearDir() + "/icon";

        File clearIconDir = new File(clearDir);
        if (!clearIconDir.exists()) {
            clearIconDir.mkdirs();
        }
        for (LauncherIconBean launcherIconBean : syncIcons) {
            String item = launcherIconBean.getTitle().getImg();
            // Only images given as absolute paths are re-encoded; other icons contribute nothing
            // to the folder.
            if (item.startsWith("/")) {
                File file = new File(item);
                Uri branduri = Uri.parse(item);
                String tag = ImageSaver.TAG;
                baseActivity.getContentResolver();
                // First pass reads only the bounds to pick a sample size for wide images
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap coveringbitmap = null;
                try {
                    try {
                        InputStream boundsInput = new FileInputStream(branduri.toString());
                        BitmapFactory.decodeStream(boundsInput, null, options);
                        boundsInput.close();
                        int outWidth = options.outWidth;
                        // Example: a 1000px-wide image gives 1000 / 400 + 1 = 3; widths up to 400
                        // keep the default sample size.
                        if (outWidth > 400) {
                            options.inSampleSize = outWidth / 400 + 1;
                        }
                        // Turned off so the second decode returns pixels instead of only sizes.
                        options.inJustDecodeBounds = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A fresh stream is opened because the bounds pass has already read and closed
                    // the first one.
                    InputStream input = new FileInputStream(branduri.toString());
                    Bitmap decoded = BitmapFactory.decodeStream(input, null, options);
                    input.close();
                    coveringbitmap = decoded;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Output keeps the source file name, so two icons with the same name from
                // different folders overwrite each other.
                File clearDirFile = new File(clearDir, file.getName());
                if (!clearDirFile.exists()) {
                    clearDirFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(clearDirFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                coveringbitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        }
        // The folder is not emptied here, so files already in it are zipped along with this run's
        // icons.
        ZipUtils.zipDirectory(clearDir, outZipPath);
    }


    public static void filterAndSaveIcons(ArrayList<LauncherIconBean> rawSyncIcons,
                                          ArrayList<LauncherIconBean> nowIcons,
                                          BaseActivity baseActivity,
                                          ArrayList<LauncherIconBean> rawSyncIconsPlus) {
        for (LauncherIconBean syncIcon : rawSyncIcons) {
            boolean exis = false;
            for (LauncherIconBean nowIcon : nowIcons) {
                // TextUtils.equals treats two null URLs as equal, so an icon without a URL is
                // skipped when any current icon also lacks one.
                if (TextUtils.equals(nowIcon.getUrl(), syncIcon.getUrl())) {
                    exis = true;
                    break;
                }
            }
            if (exis) {
                continue;
            }

            String img = syncIcon.getTitle().getImg();
            // For paths starting with /sto, each of the five listed package names is replaced by
            // the running package name, and the icon's title is updated with the new path.
            if (img.startsWith("/sto")) {
                String nowPackageName = baseActivity.getPackageName();
                img = img.replace("com.yjllqint.kito", nowPackageName);
                img = img.replace("com.norvanex.kito", nowPackageName);
                img = img.replace("com.vellanex.ResideMenuDemo", nowPackageName);
                img = img.replace("com.cybenor.create", nowPackageName);
                img = img.replace("com.norvanex.internet", nowPackageName);
                syncIcon.getTitle().setImg(img);
            }
            // The title is stored as Gson JSON alongside the URL.
            BookmarkStore.insertBookmark(new Gson().toJson(syncIcon.getTitle()),syncIcon.getUrl());
            // rawSyncIconsPlus is optional; null means the inserted icons are not collected.
            if (rawSyncIconsPlus != null) {
                rawSyncIconsPlus.add(syncIcon);
            }

        }
    }
}
