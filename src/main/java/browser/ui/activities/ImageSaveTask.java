/*
 * Writes a bitmap as a PNG named fileName into ImageSaver.imageDir. It then stores the file's
 * absolute path on the owning task's val$a object, unless that object reports it is destroyed. A
 * failed write leaves the path unset.
 */
package browser.ui.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ImageSaver;

public final class ImageSaveTask implements Runnable {

    public final MuctiFuncBaseActivity$TitleImageTask$SaveCallback owner;
    public final String fileName;
    public final Bitmap bitmap;

    public ImageSaveTask(final MuctiFuncBaseActivity$TitleImageTask$SaveCallback owner,
                         final String fileName, final Bitmap bitmap) {
        this.owner = owner;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        MuctiFuncBaseActivity$TitleImageTask task = this.owner.this$1;
        Bitmap bitmap = this.bitmap;
        File dir = new File(ImageSaver.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, this.fileName);
        String imagePath = null;
        BufferedOutputStream stream = null;
        try {
            // createNewFile returns false when the file already exists; FileOutputStream then
            // truncates it, so a file with the same name is overwritten.
            file.createNewFile();
            stream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            // Set only after compress and flush return, so any exception leaves it null and the
            // final check skips the update.
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(imagePath) && !task.val$a.checkIsDestory()) {
            task.val$a.setExtra_title_imagePath(imagePath);
        }
    }
}
