/*
 * Draws a two-layer ball and turns touches on it into callbacks on the hosting context, which must
 * implement FloatListener. onSizeChanged builds the inner and outer balls around the padded
 * center, and until then both are null and every draw or update skips them. During a drag, each
 * move updates both balls' angle and distance and reports a release-style callback through
 * applyDragMode. On lift, a spring-back animation runs, and when it ends it hands the final
 * direction to dispatchMode. Any running drag or pulse animation blocks touch handling and new
 * animations, so an endless pulse must be stopped first.
 */
package com.norvanex.modulecolorful.MainCtrolView.ball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class FloatView extends View {
    /**
     * Gradient stops for the outer ball, paired index by index with outerPositions, so both arrays
     * hold five entries.
     */
    private static final int[] outerColors = new int[]{
            Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT
    };

    private static final float[] outerPositions = new float[]{0, 0.45f, 0.6f, 0.9f, 1f};

    private static final int[] innerColors = new int[]{
            Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT
    };

    private static final int[] spareColors = new int[]{
            Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT
    };

    /**
     * Offsets from 0 to 1 for innerColors, with the same count of four.
     */
    private static final float[] innerPositions = new float[]{0, 0.05f, 0.75f, 1};


    /**
     * Fractions of half the smaller side, used by detectDirection; with the outer ratio at 0, any
     * offset above zero passes its second test.
     */
    private float mInnerThresholdRatio = 0.99f, mOuterThresholdRatio = 0;
    /**
     * Ball radii as fractions of half the smaller side; the inner ratio is also the base radius
     * for both pulse animations.
     */
    private float mInnerRadiusRatio = 0.4f, mOuterRadiusRatio = 0.6f;
    private Point mCenter = new Point();
    private InnerBall innerBall;
    private OuterBall outerBall;
    private DragMode currentMode = DragMode.NONE;
    private int mTouchSlop;
    private boolean dragging;
    /**
     * Raw screen coordinates of ACTION_DOWN; move offsets are measured from them.
     */
    private int downX, downY;
    /**
     * Finger travel in pixels since the press, shared by the move handler and the spring-back
     * animation that counts it down to zero.
     */
    private int dragDistance;
    private ValueAnimator dragAnimator;
    private ValueAnimator pulseAnimator;
    FloatListener listener;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // The hosting context must implement FloatListener, or this cast throws ClassCastException
        // at construction.
        listener = (FloatListener) context;
    }

    /**
     * Returns the angle in degrees, with y pointing down the screen; atan only covers -90 to 90,
     * so the left half is shifted by 180, e.g. (-10, 10) gives -45 + 180 = 135. A point straight
     * above or below the center (x == 0) returns 0.
     */
    private float angleOf(float x, float y) {
        if (x == 0) {
            return 0.f;
        }
        float deg = (float) (Math.atan(y / x) * 180 / Math.PI);
        if (x < 0) {
            deg += 180;
        }
        return deg;
    }

    /**
     * Checked before touches and before each new animation, so two animations never run at once.
     */
    private boolean isAnimating() {
        if (dragAnimator != null && dragAnimator.isRunning()) {
            return true;
        }

        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            return true;
        }
        return false;
    }

    // Maps an offset from the center to the dominant drag direction.
    private DragMode detectDirection(float x, float y) {
        DragMode mode = DragMode.NONE;
        double distance = Math.sqrt(x * x + y * y);
        int minSize = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        // The larger axis wins: for x = 30, y = -50, |y| is larger and y is negative, so UP. A
        // zero offset still passes the first test and falls to the else branch, giving UP.
        if (distance < minSize * mInnerThresholdRatio
                || distance > minSize * mOuterThresholdRatio
        ) {
            if (Math.abs(x) > Math.abs(y)) {
                mode = x > 0 ? DragMode.RIGHT : DragMode.LEFT;
            } else {
                mode = y > 0 ? DragMode.DOWN : DragMode.UP;
            }
        }
        return mode;
    }

    /**
     * Springs the drag distance from its current value back to 0 in 200 ms with overshoot, pushing
     * each frame into both balls. The direction reaches dispatchMode only when the animation ends.
     * If another animation is running, it returns at once and that direction is never reported.
     */
    private void startDragAnimation(final DragMode direction) {
        String message = "startDragAnim..." + direction;
        if (isAnimating()) {
            return;
        }
        dragAnimator = ValueAnimator.ofInt(dragDistance, 0);
        dragAnimator.setIntValues(dragDistance, 0);
        dragAnimator.setDuration(200);
        dragAnimator.setInterpolator(new OvershootInterpolator());
        dragAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                dragDistance = (int) valueAnimator.getAnimatedValue();
                if (outerBall != null) {
                    outerBall.setDragDistance(dragDistance);
                }
                if (innerBall != null) {
                    innerBall.setDragDistance(dragDistance);
                }
                invalidate();
            }
        });
        dragAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dispatchMode(direction);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        dragAnimator.start();
    }

    /**
     * Fires the callback for a finished gesture; NONE matches no case and only updates
     * currentMode.
     */
    public void dispatchMode(DragMode mode) {
        switch (mode) {
            case LEFT:
                listener.onLeft();
                break;
            case RIGHT:
                listener.onRight();
                break;
            case UP:
                listener.onUp();
                break;
            case LONGCLICK:
                listener.onLongClick();
                break;
            case CLICK:
                listener.onClick();
                break;
            case DOWN:
                listener.onDown();
                break;
            default:
                break;
        }
        currentMode = mode;
    }

    /**
     * Loops the inner radius from its base up 20% and back every 300 ms, e.g. a 200x100 view gives
     * half of 100 = 50 and a radius of 20 → 24 → 20. Because it repeats forever, isAnimating stays
     * true and touches are ignored until stopPulseAnimation.
     */
    public void startPulseAnimation() {
        if (isAnimating()) {
            return;
        }
        int minSize = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        pulseAnimator = ValueAnimator.ofFloat(minSize * mInnerRadiusRatio,
                minSize * mInnerRadiusRatio * 1.2f,
                minSize * mInnerRadiusRatio);
        if (pulseAnimator.isRunning()) {
            return;
        }
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setDuration(300);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (innerBall != null) {
                    innerBall.setRadius((int) value);
                }
                invalidate();
            }
        });
        pulseAnimator.start();
    }

    public void stopPulseAnimation() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            // Ending jumps to the last value, which equals the first, so the inner radius settles
            // back at its base.
            pulseAnimator.end();
        }
    }

    /**
     * Called on every move past the slop; only LEFT, RIGHT and UP have callbacks, so DOWN and NONE
     * just update currentMode.
     */
    public void applyDragMode(DragMode mode) {
        DragMode nodDragMode = mode;
        switch (nodDragMode) {
            case LEFT:
                listener.onLeftRelease();
                break;
            case RIGHT:
                listener.onRightRelease();
                break;
            case UP:
                listener.onUpRelease();
                break;
        }
        currentMode = mode;

    }


    /**
     * A single 100 ms swell of the inner radius, using the same 20% as the looping pulse, that
     * reports CLICK when it ends; while another animation runs it is skipped and no CLICK is sent.
     */
    public void startClickAnimation() {
        if (isAnimating()) {
            return;
        }
        int minSize = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        pulseAnimator = ValueAnimator.ofFloat(minSize * mInnerRadiusRatio,
                minSize * mInnerRadiusRatio * 1.2f,
                minSize * mInnerRadiusRatio);
        if (pulseAnimator.isRunning()) {
            return;
        }
        pulseAnimator.setDuration(100);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (innerBall != null) {
                    innerBall.setRadius((int) value);
                }
                invalidate();
            }
        });
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dispatchMode(DragMode.CLICK);
            }
        });
        pulseAnimator.start();
    }

    /**
     * Reports LONGCLICK at once, with no animation and no isAnimating check.
     */
    public void triggerLongClick() {
        dispatchMode(DragMode.LONGCLICK);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner ball is drawn first, so the outer ball paints over it.
        if (innerBall != null) {
            innerBall.drawBall(canvas);
        }
        if (outerBall != null) {
            outerBall.drawBall(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Padding shifts the center by half the difference, e.g. width 200 with left padding 20
        // and right padding 0 gives x = 110.
        mCenter.x = (getMeasuredWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        mCenter.y = (getMeasuredHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        int minSize = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        // Both balls are rebuilt on every size change, replacing the previous instances and any
        // degree, distance or color set on them.
        innerBall = new InnerBall(mCenter.x, mCenter.y, minSize, mInnerRadiusRatio);
        innerBall.setColors(innerColors, innerPositions);

        outerBall = new OuterBall(mCenter.x, mCenter.y, minSize, mOuterRadiusRatio);
        outerBall.setColors(outerColors, outerPositions);
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also declines ACTION_DOWN, so the rest of that gesture is not
        // delivered to this view.
        if (isAnimating()) {
            return false;
        }
        boolean consumed = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (event.getRawX() - downX);
                int offsetY = (int) (event.getRawY() - downY);
                // Once either axis passes the slop, dragging stays true until UP or CANCEL, so
                // later small moves still count; with a slop of 8, an offset of (5, 5) is ignored.
                if (dragging || (Math.abs(offsetX) > mTouchSlop || Math.abs(offsetY) > mTouchSlop)) {
                    dragging = true;
                } else {
                    break;
                }
                // Distance uses raw offsets from the press, e.g. (30, 40) gives 50, while the
                // angle and direction use view-local positions relative to the center.
                dragDistance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                float x = event.getX() - mCenter.x;
                float y = event.getY() - mCenter.y;
                float degree = angleOf(x, y);
                if (outerBall != null) {
                    outerBall.setDegree(degree);
                    outerBall.setDragDistance(dragDistance);
                }
                if (innerBall != null) {
                    innerBall.setDegree(degree);
                    innerBall.setDragDistance(dragDistance);
                }
                DragMode direction = detectDirection(x, y);
                applyDragMode(direction);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float endX = event.getX() - mCenter.x;
                float endY = event.getY() - mCenter.y;
                // On release after a drag, the direction is taken from where the finger lifted,
                // not from the last move event. A tap (no drag past the slop) reports NONE.
                direction = dragging ? detectDirection(endX, endY) : DragMode.NONE;
                dragging = false;
                // Runs even for NONE, so every release springs back; dispatchMode then fires the
                // matching callback, or none for NONE.
                startDragAnimation(direction);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears dragging without a spring-back or callback, so the balls keep the
                // last degree and distance set on them.
                dragging = false;
                break;
        }
        // Claiming ACTION_DOWN keeps the later move and up events of that gesture coming to this
        // view.
        return consumed || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Touch only yields LEFT, UP, RIGHT, DOWN or NONE; CLICK comes from startClickAnimation and
     * LONGCLICK from triggerLongClick.
     */
    public enum DragMode {
        CLICK,
        LEFT,
        UP,
        RIGHT,
        DOWN,
        NONE,
        LONGCLICK,
    }

    /**
     * Only the inner ball changes; before the first size change there is no ball, so the call does
     * nothing.
     */
    public void setColor(boolean isNight) {
        if (innerBall != null) {
            innerBall.setColor(isNight);
            invalidate();
        }
    }


    /**
     * Implemented by the hosting context; the plain callbacks come from dispatchMode after a
     * gesture ends, the Release ones from applyDragMode during a drag.
     */
    public interface FloatListener {
        void onLeft();

        void onLeftRelease();

        void onLongClick();

        void onClick();

        void onRight();

        void onDown();

        void onUp();

        void onUpRelease();

        void onRightRelease();
    }
}
