package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.R;
import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;

import java.io.File;

import app.web.ToastUtil;

/**
 * Saves the given images of the viewer, on the thread pool: local ("file://") images as they are,
 * web images from Glide's cache (fetched with the viewer's Referer when it has one). Closes the
 * wait dialog and tells how it went when done.
 */
public final class SaveImagesTask implements Runnable {
    public final PhotoSortrActivity activity;
    public final String[] urls;

    public SaveImagesTask(PhotoSortrActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void run() {
        int saved = 0;
        for (String url : urls) {
            if (saveOne(activity, url)) {
                saved++;
            }
        }
        final boolean ok = saved > 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog.dismiss();
                ToastUtil.show(activity, ok ? R.string.download_success : R.string.save_file_fail);
            }
        });
    }

    /** Saves one image; false when it could not be loaded. */
    public static boolean saveOne(PhotoSortrActivity activity, String url) {
        if (url == null) {
            return false;
        }
        try {
            if (url.startsWith("file://")) {
                PhotoSortrActivity.saveImage(activity, url);
                return true;
            }
            Object model = activity.refer != null ? new GlideUrl(url, new RefererHeaders(activity)) : url;
            File cached = Glide.with(activity).asFile().load(model).submit().get();
            if (cached == null || !cached.exists()) {
                return false;
            }
            PhotoSortrActivity.saveImage(activity, "file://" + cached.getAbsolutePath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
