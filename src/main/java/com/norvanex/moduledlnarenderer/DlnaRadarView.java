/*
 * Draws an animated radar. Pulse rings start about every 1100 ms, grow from 22% to full radius and
 * fade out over 3200 ms. Three faint fixed rings, a thick ring whose sweep gradient rotates, a
 * radial glow and a two-layer centre dot complete it. frameCallback updates the pulses and
 * sweepAngle and reposts itself with postOnAnimation while running is true; attaching or becoming
 * visible starts it, and detaching or hiding stops it. onSizeChanged must run before the sweep
 * ring and glow appear, because it builds their gradients from the view's centre.
 */
package com.norvanex.moduledlnarenderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 雷达扫描动效。
 * 多重同心呼吸环 + 高亮扇形扫描 + 中心锚点。
 */
public class DlnaRadarView extends View {

    /**
     * One expanding ring; only its start time is stored, and onDraw derives its radius, alpha and
     * colour from its age.
     */
    public static final class RadarPulse {
        public final long startTime;

        public RadarPulse(long now) {
            startTime = now;
        }
    }

    public final Paint outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 周期性扩散的脉冲环
    public final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF arcRect = new RectF();
    public final ArrayList<RadarPulse> pulses = new ArrayList<>();

    /**
     * Null until the first size change; onDraw skips the sweep ring while it is null.
     */
    public SweepGradient sweepGradient;
    public float sweepAngle;
    /**
     * Zero means no pulse has started yet, so the first frame starts one at once.
     */
    public long lastPulseTime;
    /**
     * Prevents a second frame loop; two loops would each advance sweepAngle and double the
     * rotation speed.
     */
    public boolean running;
    public float density = 1f;

    public final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            // Pulses start at least 1100 ms apart and are dropped after 3200 ms, so at most three
            // are alive at once.
            if (lastPulseTime == 0 || now - lastPulseTime >= 1100) {
                pulses.add(new RadarPulse(now));
                lastPulseTime = now;
            }
            // Moves 2.2 degrees per frame, so the speed follows the display rate: at 60 frames a
            // second that is 132 degrees a second.
            sweepAngle = (sweepAngle + 2.2f) % 360f;

            Iterator<RadarPulse> iterator = pulses.iterator();
            while (iterator.hasNext()) {
                // The same 3200 ms lifetime that onDraw uses to map a pulse's age to t between 0
                // and 1.
                if (now - iterator.next().startTime > 3200) {
                    iterator.remove();
                }
            }
            invalidate();
            // Reposts itself for the next frame; the loop stops only when running is cleared or
            // the callback is removed.
            postOnAnimation(this);
        }
    };

    public DlnaRadarView(Context context) {
        super(context);
        initPaints();
    }

    public DlnaRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DlnaRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // Widths are set in dp and multiplied by density to get pixels; for example, 6 dp becomes
        // 18 px at density 3.
        density = getResources().getDisplayMetrics().density;
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(6f * density);

        pulsePaint.setStyle(Paint.Style.STROKE);
        pulsePaint.setStrokeWidth(1.6f * density);//脉冲波线条粗细

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1f * density);
        ringPaint.setColor(0x1E3D8BFF);

        glowPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!running) {
            running = true;
            postOnAnimation(frameCallback);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing running first makes a callback that still runs return without reposting;
        // removeCallbacks drops any pending one.
        running = false;
        removeCallbacks(frameCallback);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);

        long now = System.currentTimeMillis();
        for (RadarPulse pulse : pulses) {
            float t = (now - pulse.startTime) / 3200f;
            if (t < 0f || t > 1f) {
                continue;
            }
            // Example: at t = 0.5 the radius is 0.61 of maxRadius and alpha is 170 × 0.25 = 42, so
            // the ring fades quadratically as it grows.
            float radius = maxRadius * (0.22f + 0.78f * t);
            float remain = 1f - t;
            int alpha = (int) (170 * remain * remain);
            // The colour switches for the last 40% of the pulse's life, and alpha is shifted into
            // the top byte to form ARGB.
            int rgb = t > 0.6f ? 0x00E5FF : 0x3D8BFF;
            pulsePaint.setColor((alpha << 24) | rgb);
            canvas.drawCircle(cx, cy, radius, pulsePaint);
        }

        // Three fixed reference rings at 96%, 62% and 30% of the radius, drawn in the low-alpha
        // ring colour.
        canvas.drawCircle(cx, cy, maxRadius * 0.96f, ringPaint);
        canvas.drawCircle(cx, cy, maxRadius * 0.62f, ringPaint);
        canvas.drawCircle(cx, cy, maxRadius * 0.30f, ringPaint);

        if (sweepGradient != null) {
            canvas.save();
            // The gradient stays fixed once built in onSizeChanged, so rotating the canvas about
            // the centre is what makes the bright end sweep; save and restore keep the rotation
            // off later drawing.
            canvas.rotate(sweepAngle, cx, cy);
            float radius = maxRadius * 0.96f;
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(arcRect, 0f, 360f, false, outerRingPaint);
            canvas.restore();
        }

        // The glow is drawn over the inner rings, then a 7 dp dot and a 2.8 dp white dot go on
        // top, in that order.
        canvas.drawCircle(cx, cy, maxRadius * 0.34f, glowPaint);
        dotPaint.setColor(0xFF3D8BFF);
        canvas.drawCircle(cx, cy, 7f * density, dotPaint);
        dotPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, 2.8f * density, dotPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        // The gradients depend on the centre, so they are rebuilt on every size change; the
        // sweep's alpha rises from 0 through 0x40 at 72% to 0xB3 at the end.
        sweepGradient = new SweepGradient(cx, cy,
                new int[]{0x003D8BFF, 0x403D8BFF, 0xB300E5FF},
                new float[]{0f, 0.72f, 1f});
        outerRingPaint.setShader(sweepGradient);
        glowPaint.setShader(new RadialGradient(cx, cy, Math.min(cx, cy) * 0.34f,
                new int[]{0x663D8BFF, 0x003D8BFF}, new float[]{0.25f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // Restarting only when not already running keeps a single frame loop when visibility
        // changes repeatedly.
        if (visibility == VISIBLE) {
            if (!running) {
                running = true;
                postOnAnimation(frameCallback);
            }
        } else {
            running = false;
            removeCallbacks(frameCallback);
        }
    }
}
