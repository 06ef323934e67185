/*
 * Floating ball in a RelativeLayout that turns touches into gestures. Holding still for 600 ms
 * arms a drag. Releasing after a drag snaps the ball to one of five screen slots, which is saved
 * and applied again by firstShow. A swipe along one axis slides the ball on that axis and swaps
 * its icon once it passes startSecondPoint; released beyond that distance, it posts a code through
 * SettleMenuConfig. lastX, lastY, isMoving and actionType hold the gesture state, and the pending
 * long-press runnable on downTimeHandler is dropped when a swipe locks, on release and on cancel.
 */
package browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvanex.modulemain.R;

import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.SettleMenuConfig;
import unnamed.ToastUtils;

public class HomeCtrolBall extends ImageView {
    /**
     * Raw screen coordinates of the press; every later offset is measured from them.
     */
    private int lastX;

    private int lastY;

    /**
     * -1 means no slot is loaded yet; 0 to 4 name the slots placed by firstShow.
     */
    private int mPosition = -1;

    private boolean isMoving = false;

    private Context mContext;

    Handler downTimeHandler = new Handler();

    private Vibrator mVibrator;

    private long mDownTime;

    private long[] mPattern = {0, 100};

    /**
     * -1 means no swipe is locked yet; 0 is up, 1 down, 2 left, 3 right, and 4 means a short move
     * was released before reaching startSecondPoint.
     */
    int actionType = -1;

    /**
     * Swipe distance in pixels that swaps the icon and lets a release fire; every press resets it
     * to dpToPx(50), so 60 only holds until the first press.
     */
    int startSecondPoint = 60;

    public HomeCtrolBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public HomeCtrolBall(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public HomeCtrolBall(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Replaces the alignment rules with those of the current slot: 0 bottom center, 1 bottom left,
     * 2 bottom right, 3 left middle, 4 right middle. Any other value adds no rule. The cast needs
     * the view to already carry RelativeLayout params.
     */
    public void firstShow() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        if (mPosition == -1) {
            // Loaded only while mPosition is still -1, so later calls use the slot stored in
            // memory on release.
            mPosition = MmkvPrefs.getInt(0, "HOMEBOTTOMBALLPLACE");
        }

        //清除以前的规则
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);


        switch (mPosition) {
            case 0:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 1:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 3:
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 4:
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        // Setting the params again makes the new rules take effect in layout.
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Raw coordinates are used because the view itself moves, and view-relative
                // coordinates would shift under the finger.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                startSecondPoint = ScreenUtils.dpToPx(50);
                mDownTime = System.currentTimeMillis();
                // a long press switches the ball into drag mode
                downTimeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isMoving = true;
                        ToastUtils.postToast(getContext().getString(R.string.start_drag));


                        // Haptic feedback failures are caught so the drag still starts.
                        try {
                            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 600);

                //init
                actionType = -1;

                break;

            case MotionEvent.ACTION_MOVE:
                if (isMoving) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // The translation is the full offset from the press point, so the ball follows
                    // the finger from its laid-out place.
                    float moveX = rawX - lastX;
                    float moveY = rawY - lastY;
                    setTranslationX(moveX);
                    setTranslationY(moveY);
                } else {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    float moveX = rawX - lastX;
                    float moveY = rawY - lastY;
                    // The dominant axis is checked again on every move, but the direction locks
                    // only once, so a later move along the other axis moves nothing.
                    if (Math.abs(moveY) > Math.abs(moveX)) {
                        if (Math.abs(moveY) > 30 && actionType == -1) {
                            // Locking a swipe cancels the pending long press, so a swipe never
                            // turns into a drag.
                            downTimeHandler.removeCallbacksAndMessages(null);
                            if (moveY > 0) {
                                actionType = 1;
                            } else {
                                actionType = 0;
                            }
                        }
                        if (actionType == 0 || actionType == 1) {
                            setTranslationY(moveY);
                        }
                    } else {
                        if (Math.abs(moveX) > 30 && actionType == -1) {
                            downTimeHandler.removeCallbacksAndMessages(null);
                            if (moveX > 0) {
                                actionType = 3;
                            } else {
                                actionType = 2;
                            }
                        }
                        if (actionType == 2 || actionType == 3) {
                            setTranslationX(moveX);
                        }
                    }
                    // Maps actionType to the code sent to SettleMenuConfig (0→5, 1→6, 2→3, 3→4,
                    // otherwise -1), the same mapping used on release.
                    int ff = -1;
                    if (Math.abs(moveY) > startSecondPoint || Math.abs(moveX) > startSecondPoint) {
                        switch (actionType) {
                            case 0:
                                ff = 5;
                                break;
                            case 1:
                                ff = 6;
                                break;
                            case 2:
                                ff = 3;
                                break;
                            case 3:
                                ff = 4;
                                break;

                            default:
                                ff = -1;
                                break;
                        }
                        int iconId = SettleMenuConfig.getCustomIconRes(mContext, 11, ff);
                        // A result of 0 or less leaves the current icon unchanged.
                        if (iconId > 0) {
                            this.setImageResource(iconId);
                            setColorFilter(Color.WHITE);
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:

                downTimeHandler.removeCallbacksAndMessages(null);
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                if (isMoving) {
                    int screenWidth = ScreenUtils.getScreenWidth(mContext);
                    // The cast requires the view's context to be an Activity.
                    int screenHeight = ScreenUtils.getFullScreenHeight((Activity) mContext);
                    int x0 = screenWidth / 3;
                    int y0 = screenHeight / 3;
                    int position = this.mPosition;
                    // Splits the screen into thirds. For example, with 1080×2400, x0=360 and
                    // y0=800, so a release at (100, 2000) gives slot 1. A release in the middle
                    // column above y=1600, or exactly on a boundary, keeps the old slot.
                    if (rawX < x0 && rawY > 2 * y0) {
                        position = 1;
                    } else if (rawX < x0 && rawY < 2 * y0) {
                        position = 3;
                    } else if (rawX < 2 * x0 && rawX > x0 && rawY > 2 * y0) {
                        position = 0;
                    } else if (rawX > 2 * x0 && rawY > 2 * y0) {
                        position = 2;
                    } else if (rawX > 2 * x0 && rawY < 2 * y0) {
                        position = 4;
                    }
                    mPosition = position;
                    // The slot is stored before firstShow applies it; the translation reset below
                    // then snaps the ball into place.
                    MmkvPrefs.putInt(position, "HOMEBOTTOMBALLPLACE");
                    firstShow();
                } else {

                    int ff = -1;
                    // Only a release that lands within startSecondPoint of the press on both axes
                    // can be demoted. For example, with startSecondPoint 150, a swipe right
                    // released 100 px away becomes type 4 and posts nothing, while one released
                    // 200 px away stays type 3 and posts 4.
                    if (Math.abs(rawX - lastX) < startSecondPoint && Math.abs(rawY - lastY) < startSecondPoint) {

                        if (Math.abs(rawX - lastX) > 20 || Math.abs(rawY - lastY) > 20) {
                            actionType = 4;
                        }
                    }

                    switch (actionType) {
                        case 0:
                            ff = 5;
                            break;
                        case 1:
                            ff = 6;
                            break;
                        case 2:
                            ff = 3;
                            break;
                        case 3:
                            ff = 4;
                            break;

                        default:
                            ff = -1;
                            break;
                    }

                    if (ff != -1) {
                        SettleMenuConfig.postCustomBottomFunc(11, ff);
                    }

                }

                // Every release restores the laid-out position and the default icon, whatever
                // gesture came before.
                setTranslationX(0);
                setTranslationY(0);
                setImageResource(R.drawable.bottom_showmore);
                // A release after a drag or a swipe is consumed, so the ImageView's click does not
                // also fire. Only a release or a cancel sets isMoving back to false.
                if (isMoving || actionType != -1) {
                    isMoving = false;
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                downTimeHandler.removeCallbacksAndMessages(null);
                setTranslationX(0);
                setTranslationY(0);
                // A cancel never posts anything; actionType is left as it is until the next press
                // resets it.
                setImageResource(R.drawable.bottom_showmore);
                isMoving = false;
                break;
        }

        // During a drag, each event is consumed; otherwise the base ImageView handles it, which
        // lets a plain tap click.
        if (isMoving) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
