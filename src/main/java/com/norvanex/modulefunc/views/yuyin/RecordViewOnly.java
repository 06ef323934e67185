/*
 * Draws an animated voice-recording indicator: an optional centered hint text above fifteen
 * overlaid sine-like curves whose height follows the recorded volume. setVolume raises a target
 * amplitude and starts growth. Each onDraw, at most every 100 ms, advances the phase and steps the
 * amplitude toward the target, or lets it decay to a floor of 10. Nothing in onDraw schedules the
 * next frame, so the wave moves only when something redraws the view, such as setVolume, setModel
 * or setHintText.
 */
package com.norvanex.modulefunc.views.yuyin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.norvanex2.modulefunc.R;

import java.util.ArrayList;

public class RecordViewOnly extends View {
    public final Paint paint;

    public final Context context;

    /**
     * Zero means no frame has run yet, so the first onDraw always advances the animation.
     */
    public long lastFrameTime = 0L;

    public final int frameIntervalMs = 100;
    public final float hintTextSize;

    /*相位偏移量*/
    public float phase = 0.0f;
    /*提示文字*/
    public String hintText = "";
    public final int middleLineColor;
    /**
     * One path per curve, fifteen in all, reset and rebuilt on every draw.
     */
    public final ArrayList<Path> paths;

    public boolean hidden;
    public float waveHeight = 1.0f;
    public float amplitude = 10;
    public final int step = 1;
    /**
     * True while the amplitude should still grow toward amplitudeTarget; it is cleared once the
     * amplitude reaches the target.
     */
    public boolean animating;
    public float amplitudeTarget = 1.0f;
    public final int levelCount = 4;
    public final float volumeScale = 100.0f;
    public final boolean enabled = true;

    public RecordViewOnly(Context context) {
        this(context, null);
    }

    public RecordViewOnly(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.recordView);
        hintText = typedArray.getString(R.styleable.recordView_hintText);
        hintTextSize = typedArray.getDimension(R.styleable.recordView_hintTextSize, 15.0f);
        middleLineColor = typedArray.getColor(R.styleable.recordView_middleLineColor, getResources().getColor(R.color.RoundFillColor));
        typedArray.recycle();
        paths = new ArrayList<>(15);
        for (int i = 0; i < 15; i++) {
            paths.add(new Path());
        }
        Paint createPaint = new Paint();
        paint = createPaint;
        createPaint.setAntiAlias(true);
        createPaint.setStyle(Paint.Style.STROKE);
    }

    public String getHintText() {
        return hintText;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hidden) {
            return;
        }
        String text = hintText;
        float textSize = hintTextSize;
        Context context = this.context;
        if (text == null || text.equals("")) {
            Paint paint = new Paint(1);
            // The dimension is multiplied by the screen density and rounded by adding 0.5 before
            // truncating.
            paint.setTextSize((int) (textSize * context.getResources().getDisplayMetrics().density + 0.5f));
            paint.setColor(context.getResources().getColor(R.color.RoundHintTextColor));
        } else {
            Paint textPaint = new Paint(1);
            textPaint.setTextSize((int) (textSize * context.getResources().getDisplayMetrics().density + 0.5f));
            textPaint.setColor(context.getResources().getColor(R.color.RoundHintTextColor));
            textPaint.setTextAlign(Paint.Align.CENTER);
            int width = getWidth() / 2;
            // The text is centered horizontally, with its baseline 50 px below the vertical
            // middle.
            int height = (getHeight() / 2) + 50;
            canvas.drawText(hintText, width, height, textPaint);
        }
        // Advance the phase and the amplitude at most once per frame interval
        if (lastFrameTime == 0 || System.currentTimeMillis() - lastFrameTime > frameIntervalMs) {
            lastFrameTime = System.currentTimeMillis();
            phase += 5.0f;
            // Steps are integer fractions of the height. At a height of 600 the amplitude grows by
            // 20 per frame. When decaying, 50 drops to 30 and then 10, where it stays; 15 drops by
            // 10 to 5 and is lifted back to 10 on the next frame.
            if (amplitude < amplitudeTarget && animating) {
                amplitude += (float) (getHeight() / 30);
            } else {
                animating = false;
                if (amplitude <= 10) {
                    amplitude = 10;
                } else if (amplitude < (float) (getHeight() / 30)) {
                    amplitude -= (float) (getHeight() / 60);
                } else {
                    amplitude -= (float) (getHeight() / 30);
                }
            }
        }
        paint.setColor(middleLineColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0f);
        canvas.save();
        // Every curve starts at x = 5w/6 on a baseline three quarters down the view and is
        // extended leftward one pixel at a time to w/6.
        int centerY = (getHeight() * 3) / 4;
        int index = 0;
        while (index < paths.size()) {
            paths.get(index).reset();
            paths.get(index).moveTo((getWidth() * 5) / 6, (getHeight() * 3) / 4);
            ++index;
        }
        for (float x = ((getWidth() * 5) / 6) - 1; x >= getWidth() / 6; x -= (float) step) {
            float width = x - (getWidth() / 6);
            // With f as the fraction of the width from the left end, the envelope is 5A·f·(1 −
            // 1.5·f). It is zero at f = 0 and f = 2/3 and peaks at 5A/6 when f = 1/3, so an
            // amplitude of 10 gives a peak of about 8.3 px.
            waveHeight = amplitude * 5.0f * width / getWidth() - amplitude * 5.0f * width / getWidth() * width / getWidth() * 6.0f / 4.0f;
            for (int line = 1; line <= paths.size(); line++) {
                // Each curve gets its own offset of 1.22^line degrees, converted to radians, minus
                // the shared phase.
                float sin = waveHeight * (float) Math.sin((((width - Math.pow(1.22d, line)) * 3.141592653589793d) / 180.0d) - (double) (phase));
                paths.get(line - 1).lineTo(x, (((line * 2) * sin) / paths.size()) - ((sin * 15.0f) / paths.size()) + centerY);
            }
        }
        int pathIndex = 0;
        while (pathIndex < paths.size()) {
            if (pathIndex == paths.size() - 1) {
                paint.setAlpha(255);
            } else {
                // Alpha rises with the index as index·130/15: index 0 gets 0 and is skipped by the
                // check below, index 13 gets 112, and the last curve is forced to full opacity.
                paint.setAlpha((pathIndex * 130) / paths.size());
            }
            if (paint.getAlpha() > 0) {
                canvas.drawPath(paths.get(pathIndex), paint);
            }
            pathIndex++;
        }
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes default to 500 px. The width uses an exact spec as given, caps an at-most spec at
        // 500 and uses 500 when unspecified; the height does the same, keeping 500 when
        // unspecified.
        int height = 500;
        if (mode == MeasureSpec.EXACTLY) {
            size = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(500, size);
        } else {
            size = 500;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(500, heightSize);
        }
        setMeasuredDimension(size, height);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public void setModel(int status) {
        postInvalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE suppresses drawing; INVISIBLE still runs the wave update.
        hidden = visibility == View.GONE;
    }

    public void setVolume(int volume) {
        int i;
        // Values above 100 are divided by 100 first, so 2500 becomes 25. That result times 2/5, in
        // integer arithmetic, gives the bar count, here 10.
        if (volume > 100) {
            i = volume / 100;
        } else {
            i = volume;
        }
        int targetBarCount = (i * 2) / 5;
        if (!enabled) {
            return;
        }
        // The threshold is 4·100/30 ≈ 13.33, so only bar counts of 14 or more, meaning reduced
        // volumes of at least 35, start growth. The target is (bars·height/3)/100, so 20 bars at
        // height 300 give 20.
        if (((float) targetBarCount) > ((float) levelCount * volumeScale) / 30.0f) {
            animating = true;
            amplitudeTarget = (float) ((targetBarCount * getHeight()) / 3) / volumeScale;
        }
        postInvalidate();
    }
}
