/*
 * Watches every touch passing through this RelativeLayout and turns a drag into one of three
 * gestures on a content view supplied by the hosting Context, which must be a ViewProvider:
 * dragging right, dragging left, or pulling down. ACTION_DOWN records the start point, and a later
 * ACTION_MOVE far enough away fixes the direction. The GestureListener and GsonProvider flags then
 * decide whether the gesture may go on, and later moves translate the content view and show a
 * lazily added indicator once a per-direction distance is passed. ACTION_UP either reports the
 * gesture to the listener and slides the view away, or eases it back; ACTION_CANCEL restores it at
 * once. Events are still passed to super afterwards, so children receive them too.
 */
package com.norvanex.modulebase.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvanex.modulebase.R;

import unnamed.GsonProvider;
import unnamed.PackageChecks;
import unnamed.ScreenUtils;
import unnamed.ViewProvider;

public class GestureLayout extends RelativeLayout {
    private int mCantouchsize = 0;
    private float lastActionDownY;
    private float lastActionDownX;
    private int mScreenWidth = 0;
    private int mBackWith = 0;

    private Animation mSlideInLeft;
    private Vibrator mVibrator;
    private GestureListener mGestureListener;
    private float freshTopSize = 1.5f;
    private boolean blockGoBack = false;
    private boolean blockGoForward = false;
    int leftDrawableId;
    int rightDrawableId;
    int freshDrawableId;
    int bottomDrawableId;
    private long[] mPattern = {0, 100};
    private ImageView backHomeView;


    private ImageView rightRefreshView;

    private View leftRefreshView;

    private TextView freshView;

    private Point mLeftPos;
    private Point mRightPos;
    private Point mFreshPos;
    private Point mHomePos;

    boolean isCaptureView = false;

    // -1 未确定, 0 下滑, 1 右滑, 2 左滑
    int direct = -1;

    /**
     * Finger X where translation tracking started. It stays -1 until a classified move is allowed
     * to proceed, and ACTION_UP and ACTION_CANCEL touch the content view only when it is set.
     */
    int animalStartX = -1;

    /**
     * Y of the same anchor. Pull-down distance is measured from it, so the 50 px used to classify
     * the drag is not added to the view's offset.
     */
    int animalStartY = -1;

    boolean isShowGoback = false;

    boolean isShowGoforward = false;

    /**
     * Cached full-screen height in px; -1 means it has not been read yet.
     */
    int sceenHeight = -1;

    public GestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Distance in px the drag must reach before the gesture counts: a fifth of the screen width
     * for a right drag, a sixth for a left drag, 100 dp for a pull-down, and 0 otherwise. On a
     * 1080 px wide screen, integer division gives 216 px and 180 px.
     */
    private float getArriveMax(int direct) {
        if (direct == 1) {
            //右滑也就是从左侧滑出
            return ScreenUtils.getScreenWidth(getContext()) / 5;
        } else if (direct == 2) {
            return ScreenUtils.getScreenWidth(getContext()) / 6;
        } else if (direct == 0) {
            //下滑也就是从顶部滑出
            return ScreenUtils.dpToPx(100);
        } else {
            return 0;
        }
    }

    /**
     * Reads the indicator drawables from the GestureLayout styleable, falling back to bg_left and
     * bg_right. The ids are applied only when getLeftRefreshView or getRightRefreshView first
     * builds its view, and the TypedArray is recycled once it has been read.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GestureLayout);
        leftDrawableId = typedArray.getResourceId(R.styleable.GestureLayout_leftDrawable, R.drawable.bg_left);
        rightDrawableId = typedArray.getResourceId(R.styleable.GestureLayout_rightDrawable, R.drawable.bg_right);
        typedArray.recycle();
    }

    /**
     * Time in ms of the last accepted haptic pulse. It starts at 0, so the first call fires.
     */
    long sysBingTime;

    /**
     * Gives at most one long-press haptic pulse per second. A call less than 1000 ms after the
     * last accepted one returns without effect, so a drag held past the threshold does not buzz on
     * every move event.
     */
    public void bingOne() {
        long sysTime = System.currentTimeMillis();
        if (sysTime - sysBingTime < 1000) {
            return;
        }
        sysBingTime = sysTime;
        try {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Tracks the gesture while passing the event on to super, so the layout never consumes touches
     * itself. Any exception, such as a Context that is not a ViewProvider or a missing
     * GestureListener, is printed, and the event still goes to the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // While locked, no gesture state is read or reset, and a view that is already offset
            // stays where it is.
            if (lock)
                return super.dispatchTouchEvent(ev);
            if (mCantouchsize <= 0) {
                if (PackageChecks.cached)
                    mCantouchsize = getBottom() * 3 / 4;
                else
                    mCantouchsize = 0;
            }

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch clears the direction and the anchor, so the new gesture must
                    // be classified again; the block flags are not touched here.
                    isCaptureView = false;

                    lastActionDownX = ev.getX();
                    lastActionDownY = ev.getY();

                    direct = -1;
                    animalStartX = -1;
                    animalStartY = -1;
                    isShowGoback = false;
                    isShowGoforward = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) (ev.getY() - lastActionDownY);
                    int moveX = (int) (ev.getX() - lastActionDownX);

                    // The direction is fixed once, on the first move far enough from the down
                    // point. Because && binds tighter than ||, more than 50 px vertically
                    // qualifies in any swipe mode, while more than 50 px horizontally qualifies
                    // only when swipeMode is 1. The move must also be over twice as long on one
                    // axis: dx 120 with dy 40 gives 1 (right), dy 90 with dx 30 gives 0 (down),
                    // and an upward or diagonal drag stays -1 and is tried again on the next move.
                    if ((GsonProvider.getInstance().swipeMode == 1 && Math.abs(moveX) > 50 || Math.abs(moveY) > 50) && direct == -1) {
                        if (Math.abs(moveX) > 2 * Math.abs(moveY)) {
                            if (moveX > 0) {
                                direct = 1;
                            } else
                                direct = 2;
                        } else if (Math.abs(moveY) > 2 * Math.abs(moveX) && moveY > 0) {
                            direct = 0;
                        }
                    }
                    if (direct == -1)
                        break;
                    View view = null;
                    // The content view comes from the hosting Context. When it returns no view,
                    // nothing moves.
                    view = ((ViewProvider) getContext()).getView();


                    if (view == null)
                        break;


                    // The first classified move only decides whether the gesture may proceed and
                    // sets the anchor; translation starts on the following move.
                    if (animalStartX == -1) {
                        boolean canTouch = false;
                        if (direct == 1) {
                            // The listener is asked with the down Y and the direction. With
                            // PackageChecks.cached and a down point in the bottom quarter of the
                            // screen, its answer alone decides; otherwise canSwipe must also be
                            // true. For example, on a 2000 px high screen a drag starting at y
                            // 1600 ignores canSwipe.
                            boolean canData = mGestureListener.canHandleGesture(lastActionDownY, 1);
                            canTouch = canData;
                            if (PackageChecks.cached) {
                                if (!(lastActionDownY > getSceenHeight() * 3 / 4)) {
                                    canTouch = canData && GsonProvider.getInstance().canSwipe;
                                }
                            } else {
                                canTouch = canData && GsonProvider.getInstance().canSwipe;
                            }
                        } else if (direct == 2) {
                            // Same rule as the right drag, asked for direction 2.
                            boolean canData = mGestureListener.canHandleGesture(lastActionDownY, 2);
                            canTouch = canData;
                            if (PackageChecks.cached) {
                                if (!(lastActionDownY > getSceenHeight() * 3 / 4)) {
                                    canTouch = canData && GsonProvider.getInstance().canSwipe;
                                }
                            } else {
                                canTouch = canData && GsonProvider.getInstance().canSwipe;
                            }
                        } else if (direct == 0 && GsonProvider.getInstance().pullRefreshEnabled) {
                            // A pull-down also needs pullRefreshEnabled. It is then refused while
                            // keyboardShowing is true and otherwise follows touchEnabled.
                            GsonProvider config = GsonProvider.getInstance();
                            //否可以触摸(不侵犯输入和键盘)
                            boolean caTouch2 = config.keyboardShowing ? false : config.touchEnabled;
                            if (caTouch2) {
                                canTouch = true;
                            }
                        }
                        // A refused or multi-touch move leaves the anchor unset, so the listener
                        // is asked again on the next classified move.
                        if (canTouch && ev.getPointerCount() == 1) {
                            animalStartX = (int) (ev.getX());
                            animalStartY = (int) (ev.getY());
                        }

                    } else {
                        // The horizontal offset is measured from the anchor, not from the down
                        // point.
                        float movedeltax = ((ev.getX() - animalStartX));

                        if (direct == 1) {
                            // A blocked right drag leaves the view and the indicator untouched for
                            // the rest of this gesture.
                            if (blockGoBack) {
                                break;
                            }
                            // Only rightward offsets are applied. Dragging back past the anchor
                            // leaves the last positive offset in place.
                            if (movedeltax > 0)
                                view.setTranslationX(movedeltax);

                            final View topview = getLeftRefreshView();
                            // Past the threshold, the left indicator appears and, if
                            // vibrateEnabled is set, a throttled haptic pulse fires; falling back
                            // below the threshold hides the indicator again.
                            if (movedeltax >= getArriveMax(direct)) {
                                if (GsonProvider.getInstance().vibrateEnabled)
                                    bingOne();
                                if (topview.getVisibility() == View.GONE)
                                    topview.setVisibility(View.VISIBLE);
                                isShowGoback = true;
                            } else {
                                if (topview.getVisibility() == View.VISIBLE)
                                    topview.setVisibility(View.GONE);

                            }
                        } else if (direct == 2) {

                            if (blockGoForward) {
                                break;
                            }
                            final View topview = getRightRefreshView();


                            // Mirror of the right drag: only leftward offsets move the view, and
                            // the right indicator shows once the offset reaches a sixth of the
                            // screen width.
                            if (movedeltax < 0)
                                view.setTranslationX(movedeltax);


                            if (((direct == 1 && movedeltax > 0) || (direct == 2 && movedeltax < 0)) && Math.abs(movedeltax) >= getArriveMax(direct)) {
                                if (GsonProvider.getInstance().vibrateEnabled)
                                    bingOne();
                                if (topview.getVisibility() == View.GONE)
                                    topview.setVisibility(View.VISIBLE);
                                isShowGoforward = true;
                            } else {
                                if (topview.getVisibility() == View.VISIBLE)
                                    topview.setVisibility(View.GONE);

                            }
                        } else if (direct == 0) {
                            float deltaY = (ev.getY() - animalStartY);
                            if (deltaY > 0) {
                                // The view follows the finger down until deltaY reaches 100 dp
                                // plus 50 px, after which it stays at its last offset.
                                if (deltaY < getArriveMax(direct) + 50) {
                                    view.setTranslationY(deltaY);
                                }
                            }
                            final View topview = getTopRefreshView();

                            // The text indicator appears with the scale-in animation once the drag
                            // passes 50 dp. Its text switches from fresh_tip_6 to fresh_tip_0 at
                            // 100 dp, the same distance at which a release triggers gesture 4.
                            if (deltaY > ScreenUtils.dpToPx(50)) {
                                if (topview.getVisibility() == View.GONE) {
                                    topview.setVisibility(View.VISIBLE);
                                    final Animation ani = AnimationUtils.loadAnimation(
                                            getContext(), R.anim.anim_scale_in);
                                    topview.startAnimation(ani);
                                }
                                if (deltaY > 0 && Math.abs(deltaY) >= getArriveMax(direct))
                                    ((TextView) topview).setText(R.string.fresh_tip_0);
                                else
                                    ((TextView) topview).setText(R.string.fresh_tip_6);
                            } else if (topview.getVisibility() == View.VISIBLE) {
                                topview.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;

                // A cancelled touch hides every indicator that exists. If the view was being
                // moved, it is put back at once, with no animation and no listener call; the block
                // flags and canSwipe are left as they are.
                case MotionEvent.ACTION_CANCEL: {
                    if (freshView != null) {
                        freshView.setVisibility(GONE);
                    }
                    if (leftRefreshView != null) {
                        leftRefreshView.setVisibility(GONE);
                    }
                    if (rightRefreshView != null) {
                        rightRefreshView.setVisibility(GONE);
                    }
                    if (animalStartX != -1) {
                        View cancelView = ((ViewProvider) getContext()).getView();
                        if (cancelView != null) {
                            cancelView.setTranslationX(0);
                            cancelView.setTranslationY(0);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    if (freshView != null) {
                        freshView.setVisibility(GONE);
                    }

                    if (leftRefreshView != null) {
                        leftRefreshView.setVisibility(GONE);
                    }


                    if (rightRefreshView != null) {
                        rightRefreshView.setVisibility(GONE);
                    }

                    // 未滑到位的左右滑动会保留拦截状态,其余情况清除
                    boolean resetBlock = true;
                    if (animalStartX != -1) {
                        if (direct == 1 || direct == 2) {
                            View vieww = ((ViewProvider) getContext()).getView();
                            float last = vieww.getTranslationX();
                            // Success is judged on the view's actual offset, not on the finger.
                            // With a width of 1080, a right drag at a 250 px offset exceeds 216
                            // and triggers, while one at 200 px eases back.
                            if (((direct == 1 && last > 0) || (direct == 2 && last < 0)) && Math.abs(last) > getArriveMax(direct)) {
                                // The view slides fully off screen in the drag direction over 200
                                // ms. The listener is told at once with 1 or 2, before the slide
                                // finishes, and SlideEndResetListener then snaps the offset back
                                // to 0.
                                int x = direct == 1 ? vieww.getWidth() : -vieww.getWidth();
                                ValueAnimator animator = ValueAnimator.ofFloat(vieww
                                        .getTranslationX(), x
                                ).setDuration(200);
                                animator.addUpdateListener(new SlideXUpdateListener(vieww));
                                if (direct == 1) {
                                    mGestureListener.onGestureTriggered(1);
                                } else
                                    mGestureListener.onGestureTriggered(2);
                                animator.addListener(new SlideEndResetListener(vieww));

                                animator.start();


                            } else {
                                ValueAnimator animator = ValueAnimator
                                        .ofFloat(vieww.getTranslationX(), 0).setDuration(200);
                                animator.addUpdateListener(new ReturnXUpdateListener(vieww));
                                animator.start();

                                // A short horizontal release flips that direction's block flag. A
                                // blocked drag never moves the view, so its release also lands
                                // here and flips the flag back; repeated short drags in one
                                // direction therefore alternate between blocked and free.
                                if (direct == 1) {
                                    blockGoBack = !blockGoBack;
                                    resetBlock = false;
                                } else if (direct == 2) {
                                    blockGoForward = !blockGoForward;
                                    resetBlock = false;
                                }
                            }
                            // These getters create the indicators if they are absent, so both
                            // exist after the first horizontal release.
                            getLeftRefreshView().setVisibility(GONE);
                            getRightRefreshView().setVisibility(GONE);
                        } else if (direct == 0) {
                            View vieww = ((ViewProvider) getContext()).getView();

                            // The pull-down triggers on the finger's distance from the anchor, not
                            // on the view's capped offset, and the view eases back to 0 either
                            // way.
                            if (ev.getY() - animalStartY > getArriveMax(direct)) {
                                mGestureListener.onGestureTriggered(4);

                            }
                            ValueAnimator animator = ValueAnimator
                                    .ofFloat(vieww.getTranslationY(), 0).setDuration(200);
                            animator.addUpdateListener(new TranslationYUpdateListener(vieww));
                            animator.start();
                        }
                    }
                    // Any release other than a short horizontal drag clears both blocks.
                    if (resetBlock) {
                        blockGoForward = false;
                        blockGoBack = false;
                    }
                    // canSwipe is cleared after every release, so it must be set again before the
                    // next horizontal drag that is outside the bottom-quarter exemption.
                    GsonProvider.getInstance().canSwipe = false;

                    break;

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the left indicator on first use and adds it to this layout once, vertically centred
     * at the left edge with leftDrawableId as its background. Later calls return the same view.
     */
    public View getLeftRefreshView() {
        if (leftRefreshView == null) {
            leftRefreshView = new ImageView(getContext());
            leftRefreshView.setTag("left");

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_VERTICAL);
            addView(leftRefreshView, params);
            leftRefreshView.setBackgroundResource(leftDrawableId);
        }
        return leftRefreshView;
    }

    /**
     * Same as the left indicator, but aligned to the right edge and using rightDrawableId.
     */
    public View getRightRefreshView() {
        if (rightRefreshView == null) {
            rightRefreshView = new ImageView(getContext());
            rightRefreshView.setTag("right");

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_VERTICAL);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(rightRefreshView, params);
            rightRefreshView.setBackgroundResource(rightDrawableId);
        }
        return rightRefreshView;
    }


    /**
     * Reads the full screen height once, which requires the Context to be an Activity. A
     * non-positive result is replaced by 1920 dp converted to px, recomputed on every call.
     */
    public int getSceenHeight() {
        if (sceenHeight == -1) {
            sceenHeight = ScreenUtils.getFullScreenHeight((Activity) getContext());
        }
        if (sceenHeight > 0)
            return sceenHeight;
        else
            return ScreenUtils.dpToPx(1920);
    }




    /**
     * Lazily adds the pull-down text indicator, horizontally centred 30 dp below the top with the
     * nightgraytext colour. It is a TextView, which the cast in dispatchTouchEvent relies on.
     */
    public View getTopRefreshView() {
        if (freshView == null) {
            freshView = new TextView(getContext());

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_TOP);
            params.topMargin = ScreenUtils.dpToPx(30);
            addView(freshView, params);
            freshView.setTextColor(getContext().getResources().getColor(R.color.nightgraytext));
        }
        return freshView;
    }



    /**
     * When true, dispatchTouchEvent skips all gesture handling; it is set through lock(boolean).
     */
    boolean lock = false;

    /**
     * Must be set before any drag is classified, because dispatchTouchEvent calls the listener
     * without a null check; a missing listener throws, and the exception is only printed.
     */
    public void setGestureListener(GestureListener gestureListener) {
        this.mGestureListener = gestureListener;
    }

    /**
     * True while the content view is shifted sideways or pulled down, which covers a drag and its
     * return animation. False when no view is available or the lookup throws.
     */
    public boolean isFresh() {
        try {

            View view = ((ViewProvider) getContext()).getView();
            if (view != null)
                return view.getTranslationX() != 0 || view.getTranslationY() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Like isFresh, but only for a downward offset.
     */
    public boolean isPulledDown() {
        try {

            View view = ((ViewProvider) getContext()).getView();
            if (view != null)
                return view.getTranslationY() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void lock(boolean block) {
        lock = block;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Callbacks for the host. canHandleGesture receives the down Y and 1 (right) or 2 (left) on
     * each classified move until the gesture is accepted; onGestureTriggered receives 1, 2 or 4
     * (pull-down) when a release passes the threshold.
     */
    public interface GestureListener {
        void onGestureTriggered(int gesture);

        boolean canHandleGesture(float lastActionDownY, int gesture);
    }

}
