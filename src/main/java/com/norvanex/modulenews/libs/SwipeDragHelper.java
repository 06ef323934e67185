/*
 * Tracks touch pointers over a SwipeFlingView and drags one of its direct children with the
 * finger. processTouchEvent is the entry point. A down or pointer-down event records start
 * positions and edge flags in per-pointer arrays and asks the callback's swipeView whether the
 * child under the finger may be captured. Move events then shift the captured child by the change
 * since the previous event and report its new position. Lifting or cancelling reports a release
 * with the measured velocity. dragState (0 idle, 1 dragging), capturedView and activePointerId
 * form the shared state, and setDragState(0) also drops the captured view.
 */
package com.norvanex.modulenews.libs;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import java.util.Arrays;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.DescriptionBuilder;
import unnamed.StringConcat;
import unnamed.VelocityTrackerDelegate;
import unnamed.VelocityTrackerDelegates;

public final class SwipeDragHelper {
    /**
     * Ease-out curve (t-1)^5+1, which maps 0 to 0 and 1 to 1 and rises fast early; for example,
     * t=0.5 gives 1-0.03125=0.96875.
     */
    public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            t -= 1.0f;
            return (t * t * t * t * t) + 1.0f;
        }
    };
    /**
     * Id of the pointer that owns the drag; -1 means none, and cancel resets it to -1.
     */
    public int activePointerId = -1;
    /**
     * The child being dragged; it is non-null only between a successful capture and
     * setDragState(0).
     */
    public View capturedView;
    /**
     * Per-pointer bit set of the parent edges near the touch-down point (1 left, 2 right, 4 top, 8
     * bottom), filled by saveInitialMotion.
     */
    public int[] edgeFlags;
    /**
     * Width of the edge band in pixels: 20dp rounded, so density 2.0 gives (int)(40+0.5)=40.
     */
    public final int edgeSize;
    /**
     * Per-pointer arrays like edgeFlags; they are grown, copied and zeroed together with it.
     */
    public int[] edgesTouched;
    public int[] edgeLocked;
    /**
     * startX/startY hold each pointer's down position and lastX/lastY its position at the previous
     * event. All are indexed by pointer id and sized to the largest id seen plus one.
     */
    public float[] startX;
    public float[] startY;
    public float[] lastX;
    public float[] lastY;
    /**
     * 0 means idle; 1 means a child is captured and follows the finger.
     */
    public int dragState;
    public final SwipeFlingView parentView;
    /**
     * Scaled fling velocity limits from ViewConfiguration, in pixels per second, used to clamp
     * release velocities.
     */
    public final float maxVelocity;
    public final float minVelocity;
    public final DescriptionBuilder scroller;

    /**
     * Its swipeView receives the capture requests and the position and release callbacks.
     */
    public final SwipeFlingCallback callback;
    /**
     * Obtained lazily on the first event and recycled by cancel, so each gesture starts with empty
     * history.
     */
    public VelocityTracker velocityTracker;
    /**
     * Posted work that returns the helper to idle; setDragState removes any pending copy of it
     * first.
     */
    public final Runnable settleRunnable = new Runnable() {
        @Override
        public final void run() {
            setDragState(0);
        }
    };

    /**
     * Reads the display density and scaled velocity limits once, so later configuration changes do
     * not update them.
     */
    public SwipeDragHelper(Context context, SwipeFlingView parentView, SwipeFlingCallback cb) {
        this.parentView = parentView;
        this.callback = cb;
        ViewConfiguration vc = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.edgeSize = (int) ((20.0f * density) + 0.5f);
        int touchSlop = vc.getScaledTouchSlop();
        this.maxVelocity = vc.getScaledMaximumFlingVelocity();
        this.minVelocity = vc.getScaledMinimumFlingVelocity();
        this.scroller = DescriptionBuilder.forScroller(context, SCROLL_INTERPOLATOR);
    }

    public static void touchSlopCheck(float dx, float dy) {
        Math.abs(dx);
        Math.abs(dy);
        AppSettings.getInstance();
    }

    /**
     * Ends tracking for the whole gesture: it forgets the active pointer, zeros every per-pointer
     * slot without shrinking the arrays, and releases the velocity tracker. dragState and
     * capturedView are left as they are.
     */
    public void cancel() {
        activePointerId = -1;
        if (startX != null) {
            Arrays.fill(startX, 0.0f);
            Arrays.fill(startY, 0.0f);
            Arrays.fill(lastX, 0.0f);
            Arrays.fill(lastY, 0.0f);
            Arrays.fill(edgeFlags, 0);
            Arrays.fill(edgesTouched, 0);
            Arrays.fill(edgeLocked, 0);
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Forgets one lifted pointer's history. pointerId must be below the arrays' length, which
     * holds for any id already passed to saveInitialMotion.
     */
    public void clearPointer(int pointerId) {
        if (startX == null) {
            return;
        }
        startX[pointerId] = 0.0f;
        startY[pointerId] = 0.0f;
        lastX[pointerId] = 0.0f;
        lastY[pointerId] = 0.0f;
        edgeFlags[pointerId] = 0;
        edgesTouched[pointerId] = 0;
        edgeLocked[pointerId] = 0;
    }

    /**
     * Returns a time in ms for moving a view by dx, capped at 600; dx 0 gives 0. With width 1000
     * and dx 500: ratio 0.5, offset 0, sine 0, distance1 500. Then dy 1000 gives
     * 4*round(0.5*1000)=2000, which is capped to 600. With dy 0 the time is (1+|dx|/width)*256,
     * which gives 384 for dx 500.
     */
    public int getSettleDuration(int dx, int dy) {
        int duration;
        if (dx == 0) {
            return 0;
        }
        int width = parentView.getWidth();
        int halfWidth = width / 2;
        // The ratio is capped at 1, so a dx larger than the width counts the same as the full
        // width.
        float distanceRatio = Math.min(1.0f, (float) Math.abs(dx) / width);
        float distance = (float) halfWidth;
        float offset = (float) (distanceRatio - 0.5f);
        float sine = (float) Math.sin((float) (offset * 0.4712389167638204));
        float distance1 = (sine * distance) + distance;
        int velocity = Math.abs(dy);
        if (velocity > 0) {
            duration = 4 * Math.round(Math.abs(distance1 / velocity) * 1000.0f);
        } else {
            float range = (float) Math.abs(dx) / width;
            float factor = (float) (range + 1.0f);
            duration = (int) (factor * 256.0f);
        }
        return Math.min(duration, 600);
    }


    /**
     * Scans the children from last to first, so the one drawn on top wins. Bounds include the left
     * and top edges but not the right and bottom, and null means no child covers the point.
     */
    public View findTopChildUnder(int x, int y) {
        ViewGroup parentView = this.parentView;
        for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
            View child = parentView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Action codes are the masked MotionEvent values: 0 down, 1 up, 2 move, 3 cancel, 5 pointer
     * down, 6 pointer up. Any other action only feeds the velocity tracker.
     */
    public void processTouchEvent(MotionEvent ev) {
        boolean insideCapturedView;
        int action = ev.getActionMasked();
        int actionIndex = ev.getActionIndex();
        // A new gesture discards all state from the previous one before the tracker is obtained
        // again.
        if (action == 0) {
            cancel();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event is added, so the release velocity reflects the whole gesture.
        velocityTracker.addMovement(ev);
        switch (action) {
            // First finger: record its start position and edges, then try to capture the topmost
            // child under it.
            case 0: {
                float x = ev.getX();
                float y = ev.getY();
                int pointerId = ev.getPointerId(0);
                View touchedView = findTopChildUnder((int) x, (int) y);
                saveInitialMotion(x, y, pointerId);
                tryCaptureViewForPointer(pointerId, touchedView);
                int edges = edgeFlags[pointerId];
                return;
            }
            // Last finger up: a running drag is released with the measured velocity before
            // everything is reset.
            case 1: {
                if (dragState == 1) {
                    releaseViewForPointerUp();
                }
                cancel();
                return;
            }
            case 2: {
                // While idle, each pointer's offset from its start is computed; the loop stops
                // once the state becomes 1.
                if (dragState != 1) {
                    int pointerCount = ev.getPointerCount();
                    for (int index = 0; index < pointerCount; index++) {
                        int pointerId = ev.getPointerId(index);
                        float x = ev.getX(index);
                        float y = ev.getY(index);
                        float dx = x - startX[pointerId];
                        float dy = y - startY[pointerId];
                        touchSlopCheck(dx, dy);
                        touchSlopCheck(dy, dx);
                        touchSlopCheck(dx, dy);
                        touchSlopCheck(dy, dx);
                        if (dragState == 1) {
                            break;
                        }
                        findTopChildUnder((int) x, (int) y);
                    }
                } else {
                    // While dragging, move the captured child by the active pointer's whole-pixel
                    // change since the previous event. Then report the new left/top and the
                    // applied deltas.
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    float x = ev.getX(pointerIndex);
                    float y = ev.getY(pointerIndex);
                    int pointerId = activePointerId;
                    int dx = (int) (x - lastX[pointerId]);
                    int dy = (int) (y - lastY[pointerId]);
                    int left = capturedView.getLeft() + dx;
                    int top = capturedView.getTop() + dy;
                    int oldLeft = capturedView.getLeft();
                    int oldTop = capturedView.getTop();
                    if (dx != 0) {
                        capturedView.offsetLeftAndRight(left - oldLeft);
                    }
                    if (dy != 0) {
                        capturedView.offsetTopAndBottom(top - oldTop);
                    }
                    if (dx != 0 || dy != 0) {
                        int movedX = left - oldLeft;
                        int movedY = top - oldTop;
                        SwipeFlingCallback swipeFlingCallback = callback;
                        View view = capturedView;
                        SwipeFlingView swipeFlingView = swipeFlingCallback.swipeView;
                        swipeFlingView.onViewPositionChanged(view, left, top, movedX, movedY);
                    }
                }
                // Stores every pointer's position so that the next move is measured from here.
                saveLastMotion(ev);
                return;
            }
            case 3: {
                // A cancelled drag is reported as a release with zero velocity, so no fling
                // follows.
                if (dragState == 1) {
                    View view = capturedView;
                    SwipeFlingCallback swipeFlingCallback = callback;
                    swipeFlingCallback.swipeView.onViewReleased(view, 0.0f, 0.0f);
                    if (dragState == 1) {
                        setDragState(0);
                    }
                }
                cancel();
                return;
            }
            // An extra finger may start a capture when the helper is idle. While dragging, it
            // takes over only if it lands inside the captured child and the swipeView accepts it.
            case 5: {
                int pointerId = ev.getPointerId(actionIndex);
                float x = ev.getX(actionIndex);
                float y = ev.getY(actionIndex);
                saveInitialMotion(x, y, pointerId);
                if (dragState == 0) {
                    tryCaptureViewForPointer(pointerId, findTopChildUnder((int) x, (int) y));
                    int edges = edgeFlags[pointerId];
                    return;
                }
                int ix = (int) x;
                int iy = (int) y;
                View view = capturedView;
                if (view != null && ix >= view.getLeft() && ix < view.getRight() && iy >= view.getTop() && iy < view.getBottom()) {
                    insideCapturedView = true;
                } else {
                    insideCapturedView = false;
                }
                if (insideCapturedView) {
                    tryCaptureViewForPointer(pointerId, capturedView);
                    return;
                }
                return;
            }
            case 6: {
                int pointerId = ev.getPointerId(actionIndex);
                // If the finger driving the drag lifts, another pointer over the captured child
                // may take over. A successful tryCaptureViewForPointer sets activePointerId to
                // that pointer, which leaves newPointerId non-negative. With no taker, the child
                // is released with the current velocity.
                if (dragState == 1 && pointerId == activePointerId) {
                    int pointerCount = ev.getPointerCount();
                    int newPointerId = -1;
                    int index = 0;
                    while (true) {
                        if (index >= pointerCount) {
                            break;
                        }
                        int otherPointerId = ev.getPointerId(index);
                        if (otherPointerId != activePointerId && findTopChildUnder((int) ev.getX(index), (int) ev.getY(index)) == capturedView && tryCaptureViewForPointer(otherPointerId, capturedView)) {
                            newPointerId = activePointerId;
                            break;
                        }
                        index++;
                    }
                    if (newPointerId == -1) {
                        releaseViewForPointerUp();
                    }
                }
                // The lifted pointer's history is cleared in every case.
                clearPointer(pointerId);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Velocity is measured in pixels per second, and each axis is clamped. Below minVelocity it
     * becomes 0, and above maxVelocity it takes the maximum with its sign; with min 50 and max
     * 8000, 30 becomes 0 and -9000 becomes -8000.
     */
    public void releaseViewForPointerUp() {
        VelocityTracker velocityTracker = this.velocityTracker;
        float maxVel = maxVelocity;
        velocityTracker.computeCurrentVelocity(1000, maxVel);

        Map<VelocityTracker, VelocityTrackerDelegate> delegates = VelocityTrackerDelegates.delegates;
        float xVelocity = velocityTracker.getXVelocity(activePointerId);

        float minVelocity = this.minVelocity;
        if (Math.abs(xVelocity) < minVelocity) {
            xVelocity = 0.0f;
        } else if (Math.abs(xVelocity) > maxVel) {
            xVelocity = xVelocity > 0.0f ? maxVel : -maxVel;
        }
        float yvel = velocityTracker.getYVelocity(activePointerId);
        if (Math.abs(yvel) < minVelocity) {
            yvel = 0.0f;
        } else if (Math.abs(yvel) > maxVel) {
            yvel = yvel > 0.0f ? maxVel : -maxVel;
        }

        View view = capturedView;
        SwipeFlingCallback swipeFlingCallback = callback;
        // The release callback runs before the state drops to idle, so the helper is still in
        // state 1 while it runs.
        swipeFlingCallback.swipeView.onViewReleased(view, xVelocity, yvel);
        if (dragState == 1) {
            setDragState(0);
        }
    }

    /**
     * When needed, grows all seven per-pointer arrays to pointerId+1 and copies the existing
     * entries; length 2 and id 3 give length 4 with ids 0 and 1 kept. It then sets both start and
     * last position to the touch point and computes the edge flags.
     */
    public void saveInitialMotion(float x, float y, int pointerId) {
        if (startX == null || startX.length <= pointerId) {
            float[] imx = new float[pointerId + 1];
            float[] imy = new float[pointerId + 1];
            float[] lmx = new float[pointerId + 1];
            float[] lmy = new float[pointerId + 1];
            int[] iit = new int[pointerId + 1];
            int[] edt = new int[pointerId + 1];
            int[] elt = new int[pointerId + 1];
            if (startX != null) {
                System.arraycopy(startX, 0, imx, 0, startX.length);
                System.arraycopy(startY, 0, imy, 0, startY.length);
                System.arraycopy(lastX, 0, lmx, 0, lastX.length);
                System.arraycopy(lastY, 0, lmy, 0, lastY.length);
                System.arraycopy(edgeFlags, 0, iit, 0, edgeFlags.length);
                System.arraycopy(edgesTouched, 0, edt, 0, edgesTouched.length);
                System.arraycopy(edgeLocked, 0, elt, 0, edgeLocked.length);
            }
            startX = imx;
            startY = imy;
            lastX = lmx;
            lastY = lmy;
            edgeFlags = iit;
            edgesTouched = edt;
            edgeLocked = elt;
        }
        lastX[pointerId] = x;
        startX[pointerId] = x;
        lastY[pointerId] = y;
        startY[pointerId] = y;
        int ix = (int) x;
        int iy = (int) y;
        ViewGroup viewGroup = parentView;
        int left = viewGroup.getLeft();
        int size = edgeSize;
        int edges = 0;
        // Edges are tested against the parent's left, top, right and bottom, so a point near a
        // corner can set two bits: near left and top gives 1|4=5.
        if (ix < left + size) {
            edges = 1;
        }
        if (iy < viewGroup.getTop() + size) {
            edges |= 4;
        }
        if (ix > viewGroup.getRight() - size) {
            edges |= 2;
        }
        if (iy > viewGroup.getBottom() - size) {
            edges |= 8;
        }
        edgeFlags[pointerId] = edges;
    }

    /**
     * Assumes each pointer id in the event already has a slot from saveInitialMotion.
     */
    public void saveLastMotion(MotionEvent ev) {
        int pointerCount = ev.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            int pointerId = ev.getPointerId(i);
            float x = ev.getX(i);
            float y = ev.getY(i);
            lastX[pointerId] = x;
            lastY[pointerId] = y;
        }
    }

    /**
     * Any pending settleRunnable is removed on every call, even when the state does not change.
     * Entering state 0 drops the captured view.
     */
    public void setDragState(int state) {
        parentView.removeCallbacks(settleRunnable);
        if (dragState != state) {
            dragState = state;
            if (state == 0) {
                capturedView = null;
            }
        }
    }

    /**
     * Returns true at once when this pointer already holds this view. Otherwise the swipeView
     * decides. The view must be a direct child of parentView to be captured, and success switches
     * the state to 1.
     */
    public boolean tryCaptureViewForPointer(int pointerId, View toCapture) {
        SwipeFlingCallback swipeFlingCallback = callback;
        SwipeFlingView swipeFlingView = swipeFlingCallback.swipeView;
        if (toCapture == capturedView && activePointerId == pointerId) {
            return true;
        }
        if (toCapture != null && swipeFlingView.tryCaptureView(toCapture, pointerId)) {
            activePointerId = pointerId;
            ViewParent parent = toCapture.getParent();
            if (parent == parentView) {
                capturedView = toCapture;
                activePointerId = pointerId;
                swipeFlingView.onViewCaptured(toCapture, pointerId);
                setDragState(1);
                return true;
            }
            StringConcat.concat(parentView, ")",
                    "captureChildView: parameter must be a descendant of the ViewDragHelper's tracked parent view (");
            return false;
        }
        return false;
    }


    public static abstract class Callback2 {


    }
}
