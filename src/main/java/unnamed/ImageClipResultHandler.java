/*
 * Result callback for an image pick. It copies the chosen content into a PNG file with a random
 * UUID name in the directory from FileUtils.getClearDir. It then launches the clipper activity
 * through the dialog's launcher with the file path and the screen's width-to-height ratio. A null
 * Uri, a missing context or any copy failure dismisses the dialog instead.
 */
package unnamed;

import app.web.FileUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.UUID;

public final class ImageClipResultHandler implements ActivityResultCallback {
    public final Object fragment;

    public ImageClipResultHandler(Object obj) {
        this.fragment = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ImagePickerDialog dialog = (ImagePickerDialog) this.fragment;
        Uri uri = (Uri) obj;
        if (uri == null) {
            dialog.dismissAllowingStateLoss();
            return;
        }
        Context context = dialog.getContext();
        if (context == null) {
            dialog.dismissAllowingStateLoss();
            return;
        }
        String str = null;
        try {
            // copy the picked image into a local file first
            String str2 = UUID.randomUUID().toString() + ".png";
            File file = new File(FileUtils.getClearDir(), str2);
            FileUtils.writeStreamToFile(file, context.getContentResolver().openInputStream(uri));
            str = file.getAbsolutePath();
        } catch (Exception unused) {
            dialog.dismissAllowingStateLoss();
            return;
        }
        // The extra carries the local absolute path parsed as a Uri, not the picked content Uri,
        // so the clipper reads the copy.
        Uri parse = Uri.parse(str);
        // Multiplying by 1.0f forces float division: a 1080 by 2340 screen gives about 0.4615.
        float f = context.getResources().getDisplayMetrics().widthPixels * 1.0f
                / context.getResources().getDisplayMetrics().heightPixels;
        String uri2 = parse.toString();
        dialog.clipLauncher.launch(new Intent().setComponent(new ComponentName(context.getPackageName(), "com.norvanex.modulefunc.activitys.ImageClipperActivity")).putExtra("IMAGE_URI", uri2).putExtra("IMAGE_KGSIZE", f));
    }
}
