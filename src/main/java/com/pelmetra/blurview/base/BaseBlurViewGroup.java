/*
 * Keeps a blurred, downscaled copy of whatever lies behind a BlurViewGroup. Before each frame, the
 * pre-draw listener calls updateBlur while the group is shown. updateBlur sizes two bitmaps from a
 * scale factor, draws contentView into a scaled canvas shifted to the group's screen position, and
 * blurs the capture into blurredBitmap with the native blur. If software drawing of the content
 * fails, a PixelCopy of the window is requested on a background HandlerThread, guarded by
 * pixelCopyInProgress. release frees both bitmaps and stops that thread, which the code here does
 * not start again.
 */
package com.pelmetra.blurview.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.pelmetra.blurview.BlurNative;
import com.pelmetra.blurview.R;
import com.pelmetra.blurview.widget.BlurViewGroup;

import unnamed.BlurLogger;
import unnamed.HardwareBitmapUtils;
import unnamed.PixelCopyListener;

public class BaseBlurViewGroup {

    public float blurRadius;
    public float cornerRadius;
    public int overlayColor;
    /**
     * Zero or below means automatic scaling in updateBlur: a base of 2.52, raised further whenever
     * the scaled radius would exceed 25.
     */
    public float downsampleFactor = 0f;
    public final BlurNative blurNative = new BlurNative();

    /**
     * Starts true so the first updateBlur pushes the radius into blurNative even if the bitmap
     * sizes have not changed.
     */
    public boolean dirty = true;
    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();
    public boolean enabled = true;

    public boolean isBlurring;
    public boolean needsInvalidate;
    public boolean redrawRequested = false;
    /**
     * While set, updateBlur and requestPixelCopy return at once; in this class it is cleared only
     * when PixelCopy.request throws.
     */
    public boolean pixelCopyInProgress = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public HandlerThread blurThread;
    public Handler blurHandler;

    public Bitmap capturedBitmap;
    public Bitmap blurredBitmap;
    public Canvas blurCanvas;
    public BlurViewGroup blurViewGroup;
    public View contentView;

    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener();

    private class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public final boolean onPreDraw() {
            // A hidden or detached group is skipped, but true is still returned so the frame is
            // never cancelled.
            if (blurViewGroup != null && blurViewGroup.isShown()) {
                int width = blurViewGroup.getWidth();
                int height = blurViewGroup.getHeight();

                boolean updated = updateBlur(width, height);

                // updateBlur returns true only after a finished blur with needsInvalidate or
                // redrawRequested set, so the other frames cause no extra invalidation.
                if (updated) {
                    // Invalidate the ViewGroup.
                    blurViewGroup.postInvalidateOnAnimation();
                }
            }

            return true;
        }
    }

    public BaseBlurViewGroup(Context context, AttributeSet attrs) {
        // The thread is started at construction, and its handler receives PixelCopy callbacks away
        // from the main thread.
        blurThread = new HandlerThread("BlurViewGroupPixelCopy");
        blurThread.start();
        blurHandler = new Handler(blurThread.getLooper());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlurView);

        // The default radius is 10dp converted to pixels with the display density.
        blurRadius = a.getDimension(R.styleable.BlurView_blurRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics()));
        overlayColor = a.getColor(R.styleable.BlurView_overlayColor, 0xAAFFFFFF);
        cornerRadius = a.getDimension(R.styleable.BlurView_cornerRadius, 0);
        downsampleFactor = a.getFloat(R.styleable.BlurView_downsampleFactor, 0f);

        a.recycle();
    }

    /**
     * The first attempt blurs a software version of src straight into dst.
     */
    public final void blurBitmap(Bitmap src, Bitmap dst) {
        try {
            blurNative.blur(HardwareBitmapUtils.toSoftware(src), dst);
        } catch (IllegalArgumentException e) {
            // Only this hardware-bitmap error is handled; any other IllegalArgumentException
            // propagates to the caller.
            if (e.getMessage() != null && e.getMessage().contains("Software rendering doesn't support hardware bitmaps")) {
                // Retry on software copies of both bitmaps
                Bitmap.Config softwareConfig = Bitmap.Config.ARGB_8888;
                Bitmap srcSoftware = src.copy(softwareConfig, false);
                Bitmap dstSoftware = dst.copy(softwareConfig, true);

                if (srcSoftware != null && dstSoftware != null) {
                    blurNative.blur(srcSoftware, dstSoftware);
                    // A mutable dst is overwritten with the result in place, while an immutable
                    // blurredBitmap is swapped for the software copy instead.
                    if (dst.isMutable()) {
                        dst.eraseColor(Color.TRANSPARENT);
                        new Canvas(dst).drawBitmap(dstSoftware, 0, 0, null);
                    } else if (dst == blurredBitmap) {
                        blurredBitmap = dstSoftware;
                    }
                } else {
                    BlurLogger.log("Failed to convert hardware bitmaps for blur processing", e);
                }
            } else {
                throw e;
            }
        }
    }

    public final boolean updateBlur(int updatedWidth, int updatedHeight) {
        if (blurViewGroup == null || !blurViewGroup.isShown() || contentView == null) {
            return false;
        }

        if (pixelCopyInProgress) {
            return false;
        }

        if (blurRadius <= 0) {
            release();
            return false;
        }

        boolean fps30 = false;
        // Example: a blurRadius of 126px with no downsampleFactor gives scale 2.52 and radius 50;
        // 50 exceeds 25, so scale becomes 5.04 and radius 25.
        float scaleFactor = downsampleFactor > 0 ? downsampleFactor : 2.52f;
        float radius = blurRadius / scaleFactor;

        if (downsampleFactor <= 0 && radius > 25) {
            scaleFactor = scaleFactor * (radius / 25f);
            radius = 25f;
        }

        if (updatedWidth == 0 || updatedHeight == 0) {
            return false;
        }

        // Continuing the example, a width of 1080 over 5.04 gives 214.28, which rounds to 214; the
        // max keeps a tiny view at least 1px.
        int scaledWidth = Math.max(1, Math.round(updatedWidth / scaleFactor));
        int scaledHeight = Math.max(1, Math.round(updatedHeight / scaleFactor));

        boolean rebuild = dirty;

        // Both bitmaps are reallocated together whenever the target size changes, and rebuild is
        // forced so the radius is reapplied.
        if (blurredBitmap == null || blurredBitmap.getWidth() != scaledWidth || blurredBitmap.getHeight() != scaledHeight) {
            if (capturedBitmap != null) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }

            if (blurredBitmap != null) {
                blurredBitmap.recycle();
                blurredBitmap = null;
            }

            blurCanvas = null;

            try {
                capturedBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                blurCanvas = new Canvas(capturedBitmap);
                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                capturedBitmap = HardwareBitmapUtils.toSoftware(capturedBitmap);
                blurredBitmap = HardwareBitmapUtils.toSoftware(blurredBitmap);
                rebuild = true;
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                // A failed allocation also releases the blur thread, leaving later PixelCopy calls
                // on mainHandler.
                release();
                return false;
            }
        }

        if (rebuild) {
            // The native radius is clamped to the range 2 to 100; with automatic scaling it cannot
            // exceed 25 anyway.
            this.blurNative.radius = Math.max(2f, Math.min(100f, radius));
            dirty = false;
        }

        if (blurredBitmap == null || capturedBitmap == null || blurCanvas == null) {
            return false;
        }

        int[] location = new int[2];
        int[] parentLocation = new int[2];
        contentView.getLocationOnScreen(location);
        blurViewGroup.getLocationOnScreen(parentLocation);
        // This is the group's offset from contentView; translating by its negative puts the
        // content under the group at the bitmap origin.
        int left = parentLocation[0] - location[0];
        int top = parentLocation[1] - location[1];

        // Clearing first stops the previous frame from showing through transparent content.
        capturedBitmap.eraseColor(Color.TRANSPARENT);
        int saveCount = blurCanvas.save();
        isBlurring = true;
        // Both flags are raised only around the draw, and the finally block lowers them on every
        // exit path, including early returns and exceptions.
        HardwareBitmapUtils.capturing = true;

        try {
            // Example: 214 / 1080 gives about 0.198, which maps full-size coordinates onto the
            // downscaled bitmap.
            float scaleX = 1f * this.capturedBitmap.getWidth() / updatedWidth;
            float scaleY = 1f * this.capturedBitmap.getHeight() / updatedHeight;

            blurCanvas.scale(scaleX, scaleY);
            blurCanvas.translate(-left, -top);
            try {
                contentView.draw(blurCanvas);
            } catch (IllegalArgumentException e) {
                if (e.getMessage() != null && e.getMessage().contains("Software rendering doesn't support hardware bitmaps")) {
                    HardwareBitmapUtils.convertHardwareBitmaps(contentView);
                    try {
                        // The failed draw may have left canvas state behind, so the transform is
                        // rebuilt from the saved state before the retry.
                        blurCanvas.restoreToCount(saveCount);
                        saveCount = blurCanvas.save();
                        blurCanvas.scale(scaleX, scaleY);
                        blurCanvas.translate(-left, -top);
                        contentView.draw(blurCanvas);
                    } catch (Exception retryException) {
                        retryException.getMessage();
                        // The fallback skips this frame by returning false.
                        requestPixelCopy(updatedWidth, updatedHeight);
                        return false;
                    }
                } else {
                    throw e;
                }
            } catch (IndexOutOfBoundsException e) {
                e.getMessage();
                requestPixelCopy(updatedWidth, updatedHeight);
                return false;
            }
        } finally {
            isBlurring = false;
            HardwareBitmapUtils.capturing = false;
            try {
                if (blurCanvas != null && saveCount >= 0) {
                    blurCanvas.restoreToCount(saveCount);
                }
            } catch (Exception restoreException) {
                restoreException.getMessage();
            }
        }

        // The blur runs on the calling thread after the canvas state has been restored.
        blurBitmap(capturedBitmap, blurredBitmap);

        if (needsInvalidate || redrawRequested) {
            fps30 = true;
        }

        return fps30;
    }

    public final void requestPixelCopy(int width, int height) {
        if (pixelCopyInProgress) return;

        Window window = null;
        if (blurViewGroup != null) {
            Context context = blurViewGroup.getContext();
            int depth = 0;

            // Up to four ContextWrapper layers are unwrapped to reach an Activity; if none is
            // found, no copy is made.
            while (depth < 4 && !(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                depth++;
            }
            if (context instanceof Activity) {
                window = ((Activity) context).getWindow();
            }

        }

        if (window == null) {
            return;
        }

        int[] location = new int[2];
        blurViewGroup.getLocationInWindow(location);
        // The source rect covers the group in window coordinates at full size, and PixelCopy
        // scales it into the smaller capturedBitmap.
        Rect sourceRect = new Rect(location[0], location[1], location[0] + width, location[1] + height);

        pixelCopyInProgress = true;

        try {
            // After release the background handler is gone, so callbacks go to the main looper.
            Handler handler = blurHandler != null ? blurHandler : mainHandler;
            PixelCopy.request(window, sourceRect, capturedBitmap, new PixelCopyListener(this), handler);
        } catch (IllegalArgumentException e) {
            // Clearing the flag lets a later frame try again.
            pixelCopyInProgress = false;
            e.getMessage();
        }
    }

    /**
     * This is called when the radius is at most 0 or allocation fails, as well as from outside;
     * updateBlur can reallocate bitmaps afterwards.
     */
    public final void release() {
        if (capturedBitmap != null) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }

        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }

        blurCanvas = null;
        blurNative.getClass();

        if (blurThread != null) {
            // quitSafely lets messages already queued, such as a pending PixelCopy callback, run
            // before the looper stops.
            blurThread.quitSafely();

            blurThread = null;
            blurHandler = null;
        }
    }
}
