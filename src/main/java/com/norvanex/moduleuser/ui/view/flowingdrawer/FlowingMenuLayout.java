package com.norvanex.moduleuser.ui.view.flowingdrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Menu container of a FlowingDrawer. While the drawer animates, its right edge bows outwards and
 * straightens as the move completes (setUpDownFraction, 0 to 1).
 */
public class FlowingMenuLayout extends FrameLayout {
    private final Path clipPath = new Path();
    private float fraction = 1f;

    public FlowingMenuLayout(Context context) {
        super(context);
    }

    public FlowingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowingMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUpDownFraction(float upDownFraction) {
        fraction = Math.max(0f, Math.min(upDownFraction, 1f));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (fraction >= 1f) {
            super.dispatchDraw(canvas);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float bow = (1f - fraction) * w / 8f;
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(w - bow, 0);
        clipPath.quadTo(w + bow, h / 2f, w - bow, h);
        clipPath.lineTo(0, h);
        clipPath.close();
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
