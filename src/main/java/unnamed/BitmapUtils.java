/*
 * Turns a count into a rounded-outline badge bitmap and recolours bitmaps to one solid colour.
 * createBadgeIcon draws at three times the requested size and passes the result to scaleAndTint.
 * scaleAndTint scales it down to width by height and gives every visible pixel the tint colour,
 * strengthening partial alpha on the way.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public final class BitmapUtils {
    /**
     * Consumes its input: when scaling yields a new bitmap, the original is recycled, so callers
     * must not use it afterwards. The result is either that scaled copy or, if no copy was made,
     * the input itself.
     */
    public static Bitmap scaleAndTint(Bitmap bitmap, int targetWidth, int targetHeight, int tintColor) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int index = 0; index < pixelCount; index++) {
            int pixel = pixels[index];
            int alpha = pixel >>> 24;
            if (alpha != 0) {
                // Boost partial alpha so anti-aliased edges stay visible after tinting
                if (alpha != 255) {
                    // The square root lifts faint edges most: alpha 64 gives sqrt(64/255) ≈ 0.501,
                    // and times 255 that rounds to 128. min keeps the value at or below 255.
                    alpha = Math.min(255, Math.round(((float) Math.sqrt(alpha / 255.0f)) * 255.0f));
                }
                // Only the tint's RGB bits are kept, with the adjusted alpha placed above them;
                // fully transparent pixels keep their original value.
                pixels[index] = (tintColor & 16777215) | (alpha << 24);
            }
        }
        scaled.setPixels(pixels, 0, width, 0, 0, width, height);
        return scaled;
    }

    public static Bitmap createBadgeIcon(int count, int width, int height, int color, int strokeWidth) {
        // Counts above 99 show an infinity sign instead of digits, so 150 becomes ∞ and 42 stays
        // 42.
        String text = count > 99 ? "∞" : String.valueOf(count);
        // Draw at triple resolution, then scale down for smoother edges
        Bitmap bitmap = Bitmap.createBitmap(width * 3, height * 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(3.0f, 3.0f);
        Paint paint = new Paint();
        int opaqueColor = color | 0xff000000;
        paint.setColor(opaqueColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        int inset = ScreenUtils.dpToPx(4.0f);
        int cornerRadius = ScreenUtils.dpToPx(3.0f);
        RectF rectF = new RectF(inset, inset, width - inset, height - inset);
        float radius = cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setTextSize(ScreenUtils.dpToPx(11.0f));
        paint.setTextAlign(Paint.Align.CENTER);
        float centerX = width / 2;
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Subtracting the bounds' centre, which is negative for glyphs above the baseline, moves
        // the baseline down so the text sits centred. With bounds top -8, bottom 0 and height 24,
        // the baseline is at 12 + 4 = 16.
        canvas.drawText(text, centerX, (height / 2.0f) - rect.centerY(), paint);
        return scaleAndTint(bitmap, width, height, opaqueColor);
    }
}
