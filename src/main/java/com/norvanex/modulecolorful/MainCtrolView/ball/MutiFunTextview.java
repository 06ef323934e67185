/*
 * Text-view counterpart of the image button. It carries an action id bound through
 * ActionDispatcher and, only when its context is a BrowserView, routes all touches to a
 * GestureDetector. A tap calls the listener set through onSingleTapUp when one is set. Otherwise,
 * a tap on the left compound drawable posts a HomeActivityEvent with "34", and any other tap
 * animates and posts one with "20". A long press posts LONG_PRESS for the id through
 * SettleMenuConfig and, when that returns true, gives haptic feedback and animates.
 */
package com.norvanex.modulecolorful.MainCtrolView.ball;

import prefs.PrefKeys;
import settings.SettingsStore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.browser.web.BrowserView;

import app.web.ActionKind;
import app.web.DensityUtil;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulecolorful.R;

import unnamed.SettleMenuConfig;

import org.greenrobot.eventbus.EventBus;

import widget.ActionTarget;

import dispatch.ActionDispatcher;

public class MutiFunTextview extends TextView implements ActionTarget {

    private Callback2 callBackValue;

    private float mUpThreshold = 0.99f;
    private float mDownThreshold = 0.0f;
    private float mMaxMoveDistance;

    private int mScaleTouchSlop;


    private Context mContext;



    private View.OnClickListener mOnSingleTapUp;
    private GestureDetector mGestureDetector;


    private Vibrator mVibrator;

    private long[] mPattern = {0, 100};

    /**
     * Action id for SettleMenuConfig; starts at ActionKind.DEFAULT_ACTION until seAction replaces
     * it.
     */
    private int mAction = ActionKind.DEFAULT_ACTION;
    private static final long LONG_CLICK_LIMIT = 300;


    public MutiFunTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Tap and long press are the only gestures acted on; scroll and fling return false and do
        // nothing here.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The listener takes priority: when it is set, neither the icon check nor the
                // default click effect runs.
                if (mOnSingleTapUp != null) {
                    mOnSingleTapUp.onClick(MutiFunTextview.this);
                } else if (isIconClick(e)) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "34"));
                } else {
                    doClickEffect();
                }

                return true;
            }





            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Each long press the detector reports goes straight to doLongPressEffect, with no
                // per-touch state checked.
                doLongPressEffect();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

    }

    public MutiFunTextview(Context context, AttributeSet attrs) {
        // Both shorter constructors pass defStyleAttr 0 through the three-argument one. The
        // theme's default TextView style attribute is therefore not applied, unlike with
        // TextView's own two-argument constructor.
        this(context, attrs, 0);
    }

    public MutiFunTextview(Context context) {
        this(context, null);
    }

    /**
     * Runs for a tap with no listener that misses the icon: plays the scale animation and posts
     * the "20" event on the default EventBus.
     */
    public void doClickEffect() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_out_bottom);
        startAnimation(animation);
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "20"));
    }

    private boolean isClick(MotionEvent upEvent) {
        boolean isClick = mMaxMoveDistance < mScaleTouchSlop;
        return isClick;
    }


    public interface Callback2 {
    }

    public void setCallBack(Callback2 callBack2) {
        this.callBackValue = callBack2;
    }


    /**
     * Same flow as the image button: feedback only when postCustomBottomFunc returns true for
     * LONG_PRESS, haptics gated by HAPTIC_FEEDBACK read with true as its default argument, errors
     * printed, and a doFunction(LONGCLICK) that posts nothing.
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

    public enum GestureAction {
        ICONLONGCLICK,
        ICONCLICK,
        CLICK,
        LEFT,
        UP,
        RIGHT,
        DOWN,
        NONE,
        LONGCLICK
    }

    /**
     * Tests only the horizontal position against the left compound drawable (index 0 of
     * getCompoundDrawables), with y fixed at 2. Outside a MimicryLayout the touch x is first
     * shifted left by 17dp. If 17dp is 51px and the bounds span 0..48, a touch at x=50 becomes -1
     * and counts as an icon click because x < 0; a touch at x=120 becomes 69 and does not. With no
     * left drawable the null element throws, and false is returned.
     */
    public boolean isIconClick(MotionEvent event) {
        try {
            Rect bounds = this.getCompoundDrawables()[0].getBounds();

            int x = (int) event.getX();
            if (!(getParent() instanceof MimicryLayout)) {
                x = (int) (event.getX() - DensityUtil.dp2px(17.0f));
            }
            return x < 0 || bounds.contains(x, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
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


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed here too, so TextView's own click handling is bypassed inside a
        // BrowserView.
        if (mContext instanceof BrowserView) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only LEFT, RIGHT and UP post an action kind; the rest, CLICK included, do nothing.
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
    public void setColorFilter(int color) {
        // Color requests from ActionTarget callers tint the text, since there is no image to
        // filter.
        setTextColor(color);
    }

    /**
     * Rotation requests are ignored; the text keeps its orientation.
     */
    @Override
    public void setRotation(int rotation) {

    }

    @Override
    public void onSingleTapUp(View.OnClickListener onSingleTapUpListener) {
        this.mOnSingleTapUp = onSingleTapUpListener;
    }

    /**
     * Image requests are ignored; the view shows only its text and compound drawables.
     */
    @Override
    public void setImageResource(int resId) {
    }

    @Override
    public void seAction(int action) {
        // Same binding as the image button: the id is stored for the gesture handlers and passed,
        // with this view and the context, to ActionDispatcher.
        this.mAction = action;
        ActionDispatcher.getInstance().bind(this,mContext,mAction);
    }
}
