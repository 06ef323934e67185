package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.norvanex.modulefunc.views.MarkSizeView;

import java.nio.ByteBuffer;

/**
 * Screen capture through MediaProjection: start() mirrors the screen into an ImageReader, capture()
 * takes the latest frame and cuts out the marked region (a rectangle or a free path).
 */
public final class CaptureHelper {
    /** The screen-capture permission result, shared by every helper. */
    public static Intent resultData;
    public static int resultCode;

    public Handler handler;
    public Activity activity;
    public Rect selectionRect;
    public MarkSizeView.GraphicPath graphicPath;
    public int screenWidth;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;

    public final void start() {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = manager.getMediaProjection(resultCode, resultData);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = screenWidth > 0 ? screenWidth : metrics.widthPixels;
        int height = metrics.heightPixels;
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-capture", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
    }

    /** The latest screen frame cut to the marked region, or null when no frame arrived. */
    public final Bitmap capture() {
        if (imageReader == null) {
            return null;
        }
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return null;
        }
        Bitmap screen;
        try {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            int rowPadding = plane.getRowStride() - pixelStride * image.getWidth();
            Bitmap padded = Bitmap.createBitmap(image.getWidth() + rowPadding / pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            screen = Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
        } finally {
            image.close();
        }
        Rect region = graphicPath != null ? graphicPath.getBounds() : selectionRect;
        if (region == null || !region.intersect(0, 0, screen.getWidth(), screen.getHeight()) || region.isEmpty()) {
            return screen;
        }
        if (graphicPath == null) {
            return Bitmap.createBitmap(screen, region.left, region.top, region.width(), region.height());
        }
        // Free path: everything outside the path becomes transparent.
        Bitmap out = Bitmap.createBitmap(region.width(), region.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-region.left, -region.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(graphicPath.path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(screen, 0, 0, paint);
        return out;
    }

    public final void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
