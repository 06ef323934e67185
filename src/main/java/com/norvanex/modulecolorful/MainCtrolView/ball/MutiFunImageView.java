/*
 * Image button that carries an action id. When its context is a BrowserView, its touches go to a
 * GestureDetector instead of the ImageButton's own handling. seAction stores the id and registers
 * the view with ActionDispatcher. A tap then calls the listener set through onSingleTapUp. A long
 * press asks SettleMenuConfig to post LONG_PRESS for the id, and gives haptic feedback and a scale
 * animation only when that call returns true. Three flags, cleared on each down event, keep one
 * touch from firing both a tap and a long press, and drop a long press reported after release.
 */
package com.norvanex.modulecolorful.MainCtrolView.ball;

import prefs.PrefKeys;
import settings.SettingsStore;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import app.web.ActionKind;

import com.norvanex.modulecolorful.R;

import unnamed.SettleMenuConfig;

import widget.ActionTarget;

import app.browser.web.BrowserView;

import dispatch.ActionDispatcher;

/**
 * Image button that runs the bound action for long press and swipes; touch gestures are only
 * intercepted when the context is a BrowserView.
 */
public class MutiFunImageView extends ImageButton implements ActionTarget {
    private Callback2 callBackValue;

    private float mUpThreshold = 0.99f;
    private float mDownThreshold = 0.0f;

    /**
     * Action id passed to SettleMenuConfig with each gesture kind; it stays 0 until seAction sets
     * it.
     */
    private int mAction;


    /**
     * Constructor context: onTouchEvent checks it for BrowserView, it loads the animations, and it
     * is handed to ActionDispatcher on binding.
     */
    protected Context mContext;


    private View.OnClickListener mOnSingleTapUp;
    private GestureDetector mGestureDetector;
    /**
     * Per-touch flags set by the tap callback, the long-press callback and the release, and all
     * cleared again on ACTION_DOWN, so each gesture starts from false, false, false.
     */
    private boolean mSingleTapHandled;
    private boolean mLongPressHandled;
    private boolean mTouchReleased;

    private Vibrator mVibrator;

    private long[] mPattern = {0, 100};

    public MutiFunImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInerView(context);

    }

    public MutiFunImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInerView(context);
    }

    public MutiFunImageView(Context context) {
        super(context);
        initInerView(context);
    }

    public interface Callback2 {
    }

    public void setCallBack(Callback2 callBack2) {

    }

    /**
     * Feedback follows only when postCustomBottomFunc reports true for LONG_PRESS; a false result
     * leaves the press with no visible effect. Haptic feedback uses constant 0
     * (HapticFeedbackConstants.LONG_PRESS) and depends on the HAPTIC_FEEDBACK setting, read with
     * true as its default argument. A failure there is printed and the animation still plays. The
     * closing doFunction(LONGCLICK) reaches a case that posts nothing.
     */
    private void doLongPressEffect() {
        if (SettleMenuConfig.postCustomBottomFunc(mAction, ActionKind.LONG_PRESS)) {
            if (SettingsStore.getBoolean(PrefKeys.HAPTIC_FEEDBACK, true)) {
                try {
                    this.performHapticFeedback(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_out_bottom);
            startAnimation(animation);
            doFunction(GestureAction.LONGCLICK);
        }
    }

    /**
     * Shared by all three constructors; mContext is set here before any touch arrives, since
     * onTouchEvent and doLongPressEffect read it.
     */
    private void initInerView(Context context) {
        mContext = context;
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                resetGestureState();

                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // A long press already handled for this touch swallows the tap, so the click
                // listener does not run as well.
                if (mLongPressHandled) {
                    return true;
                }


                // Recorded before the listener runs, so a later onLongPress for the same touch
                // returns early.
                mSingleTapHandled = true;
                if (mOnSingleTapUp != null) {
                    mOnSingleTapUp.onClick(MutiFunImageView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onTouchEvent sets mTouchReleased before the detector sees ACTION_UP or
                // ACTION_CANCEL. A long press reported at or after release therefore does nothing:
                // after a down and early release the flags read false, false, true and the method
                // returns.
                if (mSingleTapHandled || mLongPressHandled || mTouchReleased) {
                    return;
                }
                mLongPressHandled = true;
                doLongPressEffect();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

    }

    public enum GestureAction {
        ICONLONGCLICK,
        ICONCLICK,
        LEFT,
        UP,
        RIGHT,
        DOWN,
        NONE,
        LONGCLICK
    }

    //坐标判断方向
    private GestureAction judgeWhichDirection(float x, float y) {
        GestureAction act = GestureAction.NONE;
        double gap = Math.sqrt(x * x + y * y);
        float max = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;//获取最小长度
        if (gap < max * mUpThreshold || gap > max * mDownThreshold) {//取根号值小于预设值时
            if (Math.abs(x) > Math.abs(y)) { //取X,Y中绝对值大的比较
                if (x > 0) {
                    return GestureAction.RIGHT;
                }
                return GestureAction.LEFT;
            } else  //Y大时
            {
                if (y > 0) {
                    return GestureAction.DOWN;
                }
                return GestureAction.UP;
            }
        }
        return act;
    }

    private void resetGestureState() {
        mSingleTapHandled = false;
        mLongPressHandled = false;
        mTouchReleased = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Outside a BrowserView the view behaves as a plain ImageButton.
        if (mContext instanceof BrowserView) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing here as well as in onDown resets the flags before the detector
                    // processes the down event.
                    resetGestureState();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Set before the detector call below so that onLongPress can see the release.
                    mTouchReleased = true;
                    break;
            }
            mGestureDetector.onTouchEvent(event);
            // Returning true consumes every event, so ImageButton's own click and OnClickListener
            // handling never runs inside a BrowserView; taps reach only mOnSingleTapUp.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only LEFT, RIGHT and UP post an action kind for mAction; every other value returns without
     * effect.
     */
    public void doFunction(GestureAction gestureAction) {
        switch (gestureAction) {
            case ICONLONGCLICK:
                break;
            case ICONCLICK:
                break;
            case LEFT:
                SettleMenuConfig.postCustomBottomFunc(mAction, ActionKind.SWIPE_LEFT);
                break;
            case RIGHT:
                SettleMenuConfig.postCustomBottomFunc(mAction, ActionKind.SWIPE_RIGHT);
                break;
            case UP:
                SettleMenuConfig.postCustomBottomFunc(mAction, ActionKind.SWIPE_UP);
                break;
            case DOWN:
                break;
            case NONE:
                break;
            case LONGCLICK:
                break;
        }
    }

    @Override
    public void onSingleTapUp(View.OnClickListener onSingleTapUpListener) {
        // Listener called from the detector's onSingleTapUp; while it is null, taps in a
        // BrowserView do nothing.
        this.mOnSingleTapUp = onSingleTapUpListener;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    /**
     * The bar's code turns a picture with this int overload (SmallBottom: 180 for the back arrow, 0 for its
     * worded pictures), so it turns the view as View.setRotation(float) does.
     */
    @Override
    public void setRotation(int rotation) {
        super.setRotation(rotation);
    }

    @Override
    public void seAction(int action) {
        // The same id serves the gesture handlers and is handed, with this view and the context,
        // to ActionDispatcher.
        this.mAction = action;
        ActionDispatcher.getInstance().bind(this,mContext,mAction);
    }
}
