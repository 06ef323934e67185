package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Hardware bitmaps cannot be drawn on a software canvas: these helpers give software copies.
 */
public final class HardwareBitmapUtils {
    /** True while a view tree is drawn into a blur's offscreen canvas. */
    public static volatile boolean capturing;

    public static Bitmap toSoftware(Bitmap bitmap) {
        if (bitmap != null && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }

    /** Replaces hardware bitmaps shown by the image views of a view tree with software copies. */
    public static void convertHardwareBitmaps(View view) {
        if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                if (bitmap != null && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                    ((ImageView) view).setImageBitmap(toSoftware(bitmap));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                convertHardwareBitmaps(group.getChildAt(i));
            }
        }
    }
}
