package com.pelmetra.blurview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelmetra.blurview.base.BaseBlurViewGroup;

/**
 * Frame whose background is a blurred copy of the window content behind it, tinted with the
 * overlay colour and clipped to rounded corners.
 */
public class BlurViewGroup extends FrameLayout {
    public final BaseBlurViewGroup blur;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final float[] radii = new float[8];
    private boolean customRadii;

    public BlurViewGroup(Context context) {
        this(context, null);
    }

    public BlurViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        blur = new BaseBlurViewGroup(context, attrs);
        blur.blurViewGroup = this;
        setWillNotDraw(false);
    }

    public void setOverlayColor(int color) {
        if (blur.overlayColor != color) {
            blur.overlayColor = color;
            invalidate();
        }
    }

    public void setBlurRadius(float radius) {
        if (blur.blurRadius != radius) {
            blur.blurRadius = radius;
            blur.dirty = true;
            invalidate();
        }
    }

    /** Corner radii in px: top-left, top-right, bottom-right, bottom-left. */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        customRadii = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        blur.contentView = context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView() : getRootView();
        blur.contentView.getViewTreeObserver().addOnPreDrawListener(blur.preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (blur.contentView != null) {
            blur.contentView.getViewTreeObserver().removeOnPreDrawListener(blur.preDrawListener);
            blur.contentView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        // The blur draws the window content, this view included: skip it while being captured.
        if (blur.isBlurring) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        blur.bounds.set(0, 0, getWidth(), getHeight());
        blur.clipPath.reset();
        if (customRadii) {
            blur.clipPath.addRoundRect(blur.bounds, radii, Path.Direction.CW);
        } else {
            blur.clipPath.addRoundRect(blur.bounds, blur.cornerRadius, blur.cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(blur.clipPath);
        if (blur.enabled && blur.blurredBitmap != null && !blur.blurredBitmap.isRecycled()) {
            Rect src = new Rect(0, 0, blur.blurredBitmap.getWidth(), blur.blurredBitmap.getHeight());
            canvas.drawBitmap(blur.blurredBitmap, src, new RectF(blur.bounds), paint);
        }
        canvas.drawColor(blur.overlayColor);
        canvas.restoreToCount(save);
        super.onDraw(canvas);
    }
}
