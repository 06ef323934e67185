package com.norvanex.modulefunc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen overlay of the screen-capture screen: the user drags out the region to capture, a
 * rectangle or (free mode) a closed path. Outside the region the screen is dimmed with the
 * unmarked colour. A tap without a drag is reported to the click listener.
 */
public class MarkSizeView extends View {

    public interface OnMarkClickListener {
        void onClick();
    }

    /** A free-form region: the drawn path and its bounds. */
    public static class GraphicPath {
        public final Path path = new Path();
        public final RectF bounds = new RectF();

        public final Rect getBounds() {
            path.computeBounds(bounds, true);
            return new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        }
    }

    private final Paint dimPaint = new Paint();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean markRect = true;
    private OnMarkClickListener clickListener;
    private float downX;
    private float downY;
    private boolean dragging;
    private final Rect markedRect = new Rect();
    private GraphicPath graphicPath;

    public MarkSizeView(Context context) {
        this(context, null);
    }

    public MarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.parseColor("#80000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        touchSlop = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** true: rectangle marking; false: free-form path. A new mode drops the current mark. */
    public void setIsMarkRect(boolean isMarkRect) {
        markRect = isMarkRect;
        markedRect.setEmpty();
        graphicPath = null;
        invalidate();
    }

    public void setmOnClickListener(OnMarkClickListener listener) {
        clickListener = listener;
    }

    public void setUnmarkedColor(int color) {
        dimPaint.setColor(color);
        invalidate();
    }

    /** The marked rectangle (the bounds of a free path), or null when nothing is marked. */
    public Rect getMarkedRect() {
        if (graphicPath != null) {
            return graphicPath.getBounds();
        }
        return markedRect.isEmpty() ? null : new Rect(markedRect);
    }

    /** The free-form region, or null in rectangle mode. */
    public GraphicPath getGraphicPath() {
        return graphicPath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    if (!markRect) {
                        graphicPath = new GraphicPath();
                        graphicPath.path.moveTo(downX, downY);
                    }
                }
                if (markRect) {
                    markedRect.set((int) Math.min(downX, x), (int) Math.min(downY, y), (int) Math.max(downX, x), (int) Math.max(downY, y));
                } else {
                    graphicPath.path.lineTo(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (!markRect && graphicPath != null) {
                        graphicPath.path.close();
                    }
                    invalidate();
                } else if (clickListener != null) {
                    clickListener.onClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (graphicPath != null) {
            canvas.drawPath(graphicPath.path, clearPaint);
            canvas.drawPath(graphicPath.path, borderPaint);
        } else if (!markedRect.isEmpty()) {
            canvas.drawRect(markedRect, clearPaint);
            canvas.drawRect(markedRect, borderPaint);
        }
    }
}
