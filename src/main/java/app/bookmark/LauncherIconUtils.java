package app.bookmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;


import app.web.ArchiveUtils;
import app.web.BitmapSaver;
import app.web.FileUtils;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class LauncherIconUtils {

    /**
     * Copies every icon whose image is an absolute path into the cache "icon" folder as PNG, then
     * zips that folder into zipPath.
     */
    public static void exportIcons(ArrayList<LauncherIconBean> myNavItems, String zipPath, Context context) throws Exception {
        String path = FileUtils.getClearCacheDir() + "/icon";
        File originFile = new File(path);
        if (!originFile.exists())
            originFile.mkdirs();
        for (LauncherIconBean Launcher : myNavItems) {
            String i = Launcher.getTitle().getImg();
            // Only local file paths are exported; other image values are left out of the archive.
            if (i.startsWith("/")) {
                File p = new File(i);
                // Decoded at most around 400x400; if decoding returns null, compress throws and
                // the export aborts.
                Bitmap bitmap = BitmapSaver.decodeSampled(context, 400, 400, Uri.parse(i));

                File f = new File(path, p.getName());
                if (!f.exists())
                    f.createNewFile();
                FileOutputStream out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
        }
        ArchiveUtils.zipFolder(path, zipPath);
    }

    /**
     * Inserts each icon from myLaunchers whose URL is not already in allLaunchers; matching is by
     * URL only, so duplicates are skipped.
     */
    public static void importIcons(ArrayList<LauncherIconBean> myLaunchers, ArrayList<LauncherIconBean> allLaunchers, Context context, ArrayList<LauncherIconBean> iconInsertList) {
        for (LauncherIconBean launcherIconBean : myLaunchers) {
            boolean isConin = false;
            for (LauncherIconBean existing : allLaunchers) {
                if (TextUtils.equals(existing.getUrl(), launcherIconBean.getUrl())) {
                    isConin = true;
                    break;
                }
            }
            if (isConin) continue;
            String drawable = launcherIconBean.getTitle().getImg();
            // Stored paths from other package names are rewritten to this app's package so the
            // files resolve under its own storage.
            if (drawable.startsWith("/sto")) {
                String rep = context.getPackageName();
                drawable = drawable.replace("com.yjllqint.kito", rep);
                drawable = drawable.replace("com.norvanex.kito", rep);
                drawable = drawable.replace("com.vellanex.ResideMenuDemo", rep);
                drawable = drawable.replace("com.cybenor.create", rep);
                drawable = drawable.replace("com.norvanex.internet", rep);
                launcherIconBean.getTitle().setImg(drawable);
            }
            unnamed.BookmarkStore.insertBookmark(new Gson().toJson(launcherIconBean.getTitle()), launcherIconBean.getUrl());
            // iconInsertList is optional; when null, inserted icons are simply not reported back.
            if (iconInsertList != null)
                iconInsertList.add(launcherIconBean);
        }
    }
}
