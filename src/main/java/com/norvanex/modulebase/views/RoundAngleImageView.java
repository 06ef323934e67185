/*
 * ImageView that clips everything it draws to a rectangle whose chosen corners are rounded. init
 * reads corner sizes and per-corner flags from XML, onSizeChanged builds clipPath for the new
 * size, and draw clips the canvas to that path before the normal drawing. Both updateClipPath and
 * draw use the same shouldClip test, so draw clips only when a path has been built.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvanex.modulebase.R;

public class RoundAngleImageView extends ImageView {

    /**
     * Corner size used when XML gives none; init converts it to pixels.
     */
    private static final int DEFAULT_CORNER_SIZE_DP = 20;

    /**
     * Reused across size changes and rebuilt in updateClipPath.
     */
    private final Path clipPath = new Path();
    private final RectF drawRect = new RectF();

    /**
     * Horizontal and vertical corner radii in pixels; when they differ, the corners are
     * elliptical.
     */
    private int roundWidth;
    private int roundHeight;

    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomLeft = true;
    private boolean roundBottomRight = true;

    public RoundAngleImageView(final Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private int dpToPx(final Context context, final int dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 20 dp at density 2.625 is 52.5, plus 0.5 gives 53.
        return (int) (dp * density + 0.5f);
    }

    private void init(final Context context, final AttributeSet attrs) {
        final int defaultCornerSizePx = dpToPx(context, DEFAULT_CORNER_SIZE_DP);

        roundWidth = defaultCornerSizePx;
        roundHeight = defaultCornerSizePx;

        // Without attributes the defaults stand, with all four corners rounded by 20 dp.
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        try {
            roundWidth = typedArray.getDimensionPixelSize(
                    R.styleable.RoundAngleImageView_roundWidth,
                    defaultCornerSizePx);
            roundHeight = typedArray.getDimensionPixelSize(
                    R.styleable.RoundAngleImageView_roundHeight,
                    defaultCornerSizePx);

            roundTopLeft = typedArray.getBoolean(R.styleable.RoundAngleImageView_roundTopLeft, true);
            roundTopRight = typedArray.getBoolean(R.styleable.RoundAngleImageView_roundTopRight, true);
            roundBottomLeft = typedArray.getBoolean(R.styleable.RoundAngleImageView_roundBottomLeft, true);
            roundBottomRight = typedArray.getBoolean(R.styleable.RoundAngleImageView_roundBottomRight, true);
        } finally {
            // Recycled in finally, so the TypedArray is released even when a read throws.
            typedArray.recycle();
        }
    }

    private boolean shouldClip(final int width, final int height) {
        // Clipping is skipped for a zero size or a zero radius, or when no corner is rounded,
        // since the path would then be empty or a plain rectangle.
        return width > 0
                && height > 0
                && roundWidth > 0
                && roundHeight > 0
                && (roundTopLeft || roundTopRight || roundBottomLeft || roundBottomRight);
    }

    private void updateClipPath(final int width, final int height) {
        clipPath.reset();
        if (!shouldClip(width, height)) {
            return;
        }

        // Radii are capped at half of each side, so opposite corners never overlap; for example,
        // 100 by 60 with 40 px radii gives 40 horizontally and 30 vertically.
        final float radiusX = Math.min(roundWidth, width / 2f);
        final float radiusY = Math.min(roundHeight, height / 2f);

        final float topLeftX = roundTopLeft ? radiusX : 0f;
        final float topLeftY = roundTopLeft ? radiusY : 0f;
        final float topRightX = roundTopRight ? radiusX : 0f;
        final float topRightY = roundTopRight ? radiusY : 0f;
        final float bottomRightX = roundBottomRight ? radiusX : 0f;
        final float bottomRightY = roundBottomRight ? radiusY : 0f;
        final float bottomLeftX = roundBottomLeft ? radiusX : 0f;
        final float bottomLeftY = roundBottomLeft ? radiusY : 0f;

        // The order is top-left, top-right, bottom-right, bottom-left, each as an x,y pair, as
        // Path.addRoundRect expects; an unrounded corner gets 0,0 and stays square.
        final float[] radii = new float[]{
                topLeftX, topLeftY,
                topRightX, topRightY,
                bottomRightX, bottomRightY,
                bottomLeftX, bottomLeftY
        };

        drawRect.set(0f, 0f, width, height);
        clipPath.addRoundRect(drawRect, radii, Path.Direction.CW);
    }

    @Override
    public void draw(final Canvas canvas) {
        // draw is overridden rather than onDraw, so the background and foreground are clipped too.
        if (!shouldClip(getWidth(), getHeight())) {
            super.draw(canvas);
            return;
        }

        // Save and restore keep the clip from affecting anything drawn after this view.
        final int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path depends only on the size and on flags fixed in init, so rebuilding it on each
        // size change keeps it current.
        updateClipPath(w, h);
    }
}
