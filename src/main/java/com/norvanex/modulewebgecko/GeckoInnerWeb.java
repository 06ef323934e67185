/*
 * Extends GeckoView with touch handling for a draggable fast-scroll thumb, a swipe-back gesture
 * that injects page script, a long-press menu, and temporary forced user scaling after pinches.
 * onInterceptTouchEvent records the touch point and hit-tests the scroller thumb. onTouchEvent
 * then updates per-gesture state, forwards each down to Gecko through updateInputResult, and
 * passes later events to the scroller, the scale detector and super. mHandler is registered in the
 * shared AppSettings handler set while attached and turns forced scaling back off. JSON messages
 * with a "type" go to the page through mPort. mParent must be set through setGeckoWebViewCorol or
 * setPSession before the long-press and swipe-back cleanup paths can act.
 */
package com.norvanex.modulewebgecko;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.HashSet;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.PanZoomController;
import org.mozilla.geckoview.ScreenLength;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;

import unnamed.AppSettings;
import unnamed.BrowserBridge;
import unnamed.FastScroller2;
import unnamed.GsonProvider;
import unnamed.InputScrollState;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.Notifier2;
import unnamed.PackageChecks;
import unnamed.ScreenUtils;
import org.greenrobot.eventbus.EventBus;

public class GeckoInnerWeb extends GeckoView {
    /**
     * Set on each intercepted down: touchX is the raw screen X and touchY is view-local Y. Both
     * are substituted into the swipe-back script.
     */
    public int touchY;
    public int touchX;
    /**
     * Set when the swipe-back script has run in the current gesture, so it runs at most once per
     * gesture. On release it triggers the cleanup script.
     */
    public boolean mLoadGoBackJs;
    private final ScaleGestureDetector mGestureDetector;

    /**
     * Set by setOnTouchUpShow and cleared on every down. While it is set, a pinch does not arm
     * onTouchUpShow.
     */
    boolean isNoNeedForce = false;
    GeckoWebEngine mParent;
    /**
     * Holds the pointer count from the last down or pointer-down. Pointer-up, up and cancel reset
     * it to 0. The long-press runnable acts only while it is below 2.
     */
    int mPointerCount;
    boolean longPressDealed;
    long down_time;
    private boolean isMoved;
    private int mLastMotionX;
    private int mLastMotionY;
    FastScroller2 mFastScroller;
    private int mVerticalScrollRange;
    private int mHorizontalScrollOffset;
    WebExtension.Port mPort;
    private VelocityTracker velocityTracker;
    private boolean isReleased;
    /**
     * Incremented on every down and decremented by every long-press run. Only the run that brings
     * it to 0 may act. Example: two downs within 700 ms make it 2, so the first run leaves 1 and
     * does nothing, and the second reaches 0.
     */
    private int mCounter;
    private Runnable mLongPressRunnable;
    private final Notifier2 mTask;
    private boolean mInselectText;
    private final static int TOUCH_SLOP = 20;
    float lastX;

    float lastY;
    int mScrollY;
    float lastScrollY;
    int mScrollX = 0;
    /**
     * Handles any message by comparing the current zoom with mLastScaleZoom. Example: forcing
     * started at zoom 1.0 and the zoom is now 1.2, a difference of 0.2, which is below 0.3, so
     * forced scaling and its flags are cleared. At zoom 2.0 the difference is 1.0, and the check
     * is rescheduled after 1000 ms.
     */
    public Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
                TabSession session = (TabSession) getSession();
                if (session != null) {
                    float zoom = session.getLastZoom();
                    if (Math.abs(mLastScaleZoom - zoom) < 0.3) {
                        onTouchUpShow = false;
                        isFourceScale = false;
                        powserScale = false;
                        runtime.getSettings().setForceUserScalableEnabled(false);
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }


            } catch (Exception e) {

            }
        }
    };
    /**
     * The session zoom recorded when forced scaling was switched on. mHandler treats a return to
     * within 0.3 of it as the end of scaling.
     */
    private float mLastScaleZoom;
    /**
     * These three flags form the pinch sequence. A first pinch sets onTouchUpShow. On release this
     * shows a hint and sets powserScale. A later pinch then enables forced user scaling and sets
     * isFourceScale.
     */
    boolean powserScale = false;
    boolean onTouchUpShow = false;
    boolean isFourceScale = false;
    /**
     * Caches 7/8 of the full screen height once a positive value has been computed. -1 means not
     * computed yet.
     */
    int mTouchHieght = -1;
    /**
     * Swipe thresholds: a horizontal move past 46 dp counts as a swipe, while a vertical move past
     * 34 dp first ends the straight-line check.
     */
    private final int mHorizlTestWidth = ScreenUtils.dpToPx(46.0F);
    private final int mVercalTestHeight = ScreenUtils.dpToPx(34.0F);
    int mViewHeight = 0;
    /**
     * Movement direction in this gesture. -1 means no move yet, 1 means the first move was upward,
     * and 2 means it has moved downward; once it is 2 it stays 2.
     */
    int absY = -1;
    /**
     * Cleared for 800 ms after the fit-text script is injected, so a continuous zoom-in injects it
     * only once per window.
     */
    boolean canRegisterScale = true;
    float lastMoveY = -1.0F;
    /**
     * Stays true from the down until a vertical move beyond 34 dp happens before any horizontal
     * move beyond 46 dp.
     */
    boolean isDirectLine = false;
    boolean isChecked = false;

    /**
     * mHandler is also added here, not only on attach. AppSettings.handlers is a HashSet, so the
     * second add in onAttachedToWindow is a no-op. The set is created lazily while holding the
     * instance lock.
     */
    public GeckoInnerWeb(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        AppSettings instance = AppSettings.getInstance();
        Handler handler = this.mHandler;
        synchronized (instance) {
            if (instance.handlers == null) {
                instance.handlers = new HashSet<>();
            }
            instance.handlers.add(handler);
        }
        setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        canBackwidthPx = ScreenUtils.dpToPx(1230.0F);
        canBackwidthMaxPx = ScreenUtils.dpToPx(2000.0F);
        mFastScroller = new FastScroller2(this);
        // Posted 700 ms after every down and never removed. It checks the gesture state only when
        // it runs.
        mLongPressRunnable = new Runnable() {
            @Override
            public final void run() {
                mCounter--;
                // Acts only for the latest down, and only when the finger is still held, has not
                // moved past the slop, has a parent controller and uses a single pointer.
                if (mCounter <= 0 && !isReleased && !isMoved &&
                        mParent != null && mPointerCount < 2) {
                    // A press on the active scroller thumb is not a long press.
                    if (mFastScroller != null && mFastScroller.isActive) {
                        return;
                    }
                    // The long-press script runs only for menu versions 0 and 1.
                    if (MmkvPrefs.getMenuVersion() == 0 || MmkvPrefs.getMenuVersion() == 1)
                        mParent.onLongClickScript(0, null);
                }
            }
        };

        // Wraps updateHeight with a 2000 ms argument. It is triggered on each touch release.
        mTask = Notifier2.create(new Runnable() {
            @Override
            public final void run() {
                GeckoInnerWeb.this.updateHeight();
            }
        }, 2000L);
        mGestureDetector = new ScaleGestureDetector(this.getContext(), new PinchZoomListener());
    }

    int canBackwidthPx;
    int canBackwidthMaxPx;
    boolean firstClick_left = false;
    boolean firstClick_right = false;

    /**
     * The result is in screen pixels but is compared with a view-local Y on down. Example: a full
     * height of 2400 gives 2400 * 7 / 8 = 2100. A non-positive result is returned without being
     * cached, so it is recomputed next time.
     */
    private int getSpecialTouchHeight() {
        if (mTouchHieght > 0) {
            return mTouchHieght;
        }
        int fullScreenHeight = ScreenUtils.getFullScreenHeight((Activity) getContext());
        int touchHeight = fullScreenHeight * 7 / 8;
        if (touchHeight > 0) {
            mTouchHieght = touchHeight;
        }
        return touchHeight;
    }

    /**
     * Sends {"type":"FRESHHEIGHT"} to the page. It does nothing when no port is set, and a JSON or
     * port failure is only printed.
     */
    private void updateHeight() {
        if (mPort != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "FRESHHEIGHT");
                mPort.postMessage(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In gesture mode 1, swipeBlocked returns to its default at the start of every touch before
     * the move logic can set it. Gecko then handles the event and reports its handling result to
     * an InputResultConsumer that carries isdown.
     */
    private void updateInputResult(MotionEvent motionEvent, boolean isdown) {
        if (GsonProvider.getInstance().gestureMode == 1) {
            GsonProvider.getInstance().swipeBlocked = GsonProvider.getInstance().defaultSwipeBlocked;
        }
        onTouchEventForDetailResult(motionEvent).accept(new InputResultConsumer(this, isdown));
    }


    /**
     * Reset to this same initial value on every release.
     */
    InputScrollState inputResultDetail = new InputScrollState(-1, 0, 2);

    /**
     * Asks the page, through the port, to start a long capture with {"type":"CAPTURELONGPIC"}. It
     * does nothing when no port is set.
     */
    public void captureLongPic() {
        if (mPort != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "CAPTURELONGPIC");
                mPort.postMessage(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true for every scale step, so the detector keeps reporting the gesture.
     */
    public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            float value = detector.getScaleFactor();
            try {
                // The context is cast to BrowserBridge. If the cast or the call fails, the error
                // is printed and scaling logic continues.
                if (((BrowserBridge) GeckoInnerWeb.this.getContext()).isScaleDisabled()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            // The pinch sequence advances only while the runtime is not already forcing user
            // scaling.
            if (!runtime.getSettings().getForceUserScalableEnabled()) {
                if (onTouchUpShow) {
                    if (powserScale) {//强制缩放设置为true
                        TabSession session = (TabSession) getSession();
                        if (session != null) {
                            mLastScaleZoom = session.getLastZoom();
                        }
                        runtime.getSettings().setForceUserScalableEnabled(true);
                        isFourceScale = true;
                    }
                } else if (!isNoNeedForce) {
                    onTouchUpShow = true;
                }
            }
            // While forcing, each scale step pushes the mHandler check to 3000 ms after the last
            // step.
            if (isFourceScale) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1, 3000);
            }
            // Only zoom-in steps (factor above 1) with the SCALEFITXTXT preference on inject the
            // script. A cached script is preferred. The built-in script skips user agents that do
            // not match its mobile pattern, opens up the viewport meta, and keeps the html width
            // equal to the visual viewport width.
            if (value > 1 && canRegisterScale && MmkvPrefs.getBoolean("SCALEFITXTXT", false)) {
                GeckoWebEngine browserController = getParentCtrol();
                if (browserController != null) {
                    browserController.evaluateJavascript(MmkvPrefs.getString("SCALEFITXTXTCACHE", "(function(){if(window.isRegisterScale){console.log(\"scale:pdf\")}else{var regex=/(iPhone|iPod|iPad|Android|webOS|BlackBerry|IEMobile|Opera Mini)/i;var isPc=!regex.test(navigator.userAgent);if(isPc){return}window.isRegisterScale=true;if(document.querySelector('meta[name=viewport]')){document.querySelector('meta[name=viewport]').setAttribute('content','width=device-width,minimum-scale=0,maximum-scale=10,user-scalable=1')}else{var oMeta=document.createElement('meta');oMeta.content='width=device-width,minimum-scale=0,maximum-scale=10,user-scalable=1';oMeta.name='viewport';document.getElementsByTagName('head')[0].appendChild(oMeta)}var inter=self.setInterval(()=>{if(window.visualViewport.scale==lasts){return}lasts=window.visualViewport.scale;document.querySelector('html').style.width=window.visualViewport.width+\"px\"},800);var lasts=window.visualViewport.scale;document.querySelector('html').style.width=window.visualViewport.width+\"px\"}})();"), null);
                }
                canRegisterScale = false;
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canRegisterScale = true;
                    }
                }, 800);
            }
            return true;
        }
    }


    public GeckoWebEngine getParentCtrol() {
        return this.mParent;
    }

    /**
     * Removes this view from its current parent, assuming that parent is a ViewGroup. Failures are
     * printed.
     */
    public void clearParent() {
        try {
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from GeckoView is swallowed and reported as no transparent region.
     */
    @Override
    public boolean gatherTransparentRegion(Region region) {
        try {
            return super.gatherTransparentRegion(region);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only while every move so far in the gesture has been upward.
     */
    public boolean getAbsY() {
        return absY == 1;
    }

    /**
     * Get Horizontal Scroll offset in pixels
     *
     * @return Horizontal Scroll offset in pixels
     */
    public int getHorizontalScrollOffset() {
        return mHorizontalScrollOffset;
    }

    public int getMyScrollY() {
        return this.mScrollY;
    }


    /**
     * Get current pointer count
     *
     * @return Pointer count
     */
    public int getPointerCount() {
        return mPointerCount;
    }

    /**
     * Get vertical scroll range in pixels
     *
     * @return Vertical scroll range in pixels
     */
    public int getVerticalScrollRange() {
        return mVerticalScrollRange;
    }

    /**
     * Re-adds mHandler, because onDetachedFromWindow removes it. Exceptions from the superclass
     * are printed, and registration still happens.
     */
    @Override
    public void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppSettings instance = AppSettings.getInstance();
        synchronized (instance) {
            if (instance.handlers == null) {
                instance.handlers = new HashSet<>();
            }
            instance.handlers.add(mHandler);
        }
    }

    /**
     * On MIUI, super fills outAttrs first and inputType is then overwritten, so the keyboard shows
     * a plain web text field with suggestions off.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (PackageChecks.isMiui()) {
            InputConnection connection = super.onCreateInputConnection(outAttrs);
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            return connection;
        } else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    /**
     * Removes mHandler from the shared set, so it no longer receives messages sent through
     * AppSettings after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings instance = AppSettings.getInstance();
        synchronized (instance) {
            if (instance.handlers != null) {
                instance.handlers.remove(mHandler);
            }
        }
    }


    /**
     * Exceptions from GeckoView are swallowed, and the event is reported as consumed.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        try {
            return super.onGenericMotionEvent(motionEvent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * On a down while the scroller is active, the thumb is hit-tested with slack up to the minimum
     * touch size. Example: a 20 px wide thumb with minTouchWidth 48 gives leftSlack 28. A 40 px
     * tall thumb with minTouchHeight 48 adds 4 px above and below it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        FastScroller2 fastScroller = mFastScroller;
        if (fastScroller != null && event.getActionMasked() == MotionEvent.ACTION_DOWN && fastScroller.isActive) {
            float eventX = event.getX();
            float eventY = event.getY();
            View view = fastScroller.thumb;
            float viewLeft = view.getTranslationX() + view.getLeft();
            float viewRight = view.getTranslationX() + view.getRight();
            float leftSlack = Math.max(0.0f, fastScroller.minTouchWidth - (viewRight - viewLeft));
            if (eventX >= view.getLeft() - leftSlack) {
                float viewTop = view.getTranslationY();
                float viewBottom = ((float) view.getHeight()) + viewTop;
                float heightSlack = fastScroller.minTouchHeight - (viewBottom - viewTop);
                float extra = 0.0f;
                if (heightSlack > 0.0f) {
                    extra = heightSlack / 2.0f;
                }
                // A hit records the drag start and a tap deadline, then returns before touchX and
                // touchY are updated.
                if (eventY >= viewTop - extra && eventY <= viewBottom + extra) {
                    fastScroller.dragOffset = event.getY();
                    fastScroller.pendingTime = SystemClock.uptimeMillis() + FastScroller2.TAP_TIMEOUT;
                    return false;
                }
            }
        }

        // Stores the down point for the swipe-back script placeholders.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                touchX = (int) event.getRawX();
                touchY = (int) event.getY();
            } catch (Exception e) {
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * With the KEYBOARD preference on (the default), Ctrl and Alt shortcuts post HomeActivityEvent
     * codes and consume the key. Ctrl is tested first, so Ctrl+Alt+D posts "47". Unmatched keys
     * fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (MmkvPrefs.getBoolean("KEYBOARD", true)) {
            if (event.isCtrlPressed()) {
                if (keyCode == KeyEvent.KEYCODE_F) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "46"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_N || keyCode == KeyEvent.KEYCODE_T) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "13"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_R) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "11"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_D) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "47"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "16"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "17"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_E) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "21"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_W) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "54"));
                    return true;
                }
            } else if (event.isAltPressed()) {
                if (keyCode == KeyEvent.KEYCODE_D) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_E) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "26"));
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Keeps the scroller thumb in step with every scroll change.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFastScroller != null)
            mFastScroller.updateThumb();
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        int action = motionEvent.getAction();
        // Masking with 255 removes the pointer index, so pointer-down and pointer-up compare
        // correctly.
        action = (action & 255);
        switch (action) {
            // Resets all per-gesture state and obtains a new VelocityTracker. The one from the
            // last gesture was recycled on up or cancel.
            case MotionEvent.ACTION_DOWN: {
                if (mParent != null) {
                    mParent.userTouched = true;
                }
                if (mViewHeight <= 0) {
                    // Computed once and then reused.
                    mViewHeight = ScreenUtils.getFullScreenHeight((Activity) getContext());
                }
                absY = -1;
                velocityTracker = VelocityTracker.obtain();
                mPointerCount = motionEvent.getPointerCount();
                longPressDealed = false;
                down_time = System.currentTimeMillis();
                GsonProvider.getInstance().webTouched = true;

                mLoadGoBackJs = false;

                lastY = motionEvent.getY();
                lastX = motionEvent.getX();
                lastMoveY = lastY;

                lastScrollY = (float) mScrollY;
                velocityTracker.addMovement(motionEvent);

                mLastMotionX = x;
                mLastMotionY = y;
                mCounter++;
                isReleased = false;
                isMoved = false;
                isNoNeedForce = false;
                isDirectLine = true;
                isChecked = false;
                // Downs below the 7/8 line are flagged as true to the result consumer.
                if (y > getSpecialTouchHeight()) {
                    updateInputResult(motionEvent, true);
                } else {
                    updateInputResult(motionEvent, false);
                }

                // Swipe-back is suppressed for the whole gesture while a text selection is active.
                try {
                    GeckoSession currentSession = getSession();
                    mInselectText = currentSession != null && currentSession instanceof TabSession
                            && ((TabSession) currentSession).isInSelect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                postDelayed(mLongPressRunnable, 700L);
                // The down returns here, before the scroller block, the scale detector and super.
                // Gecko receives it through updateInputResult.
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                mPointerCount = motionEvent.getPointerCount();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Resets to 0 even if other pointers remain down.
                mPointerCount = 0;
                break;
            }
            // Release resets the gesture: it asks the page to refresh its height, recycles the
            // tracker, resets the input detail and triggers mTask.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isReleased = true;
                updateHeight();
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                }
                inputResultDetail = new InputScrollState(-1, 0, 2);
                if (mTask != null) {
                    mTask.trigger();
                }
                mPointerCount = 0;
                powserScale = false;
                // If this gesture pinched without forcing and FORCESCALE is on (the default), a
                // hint toast is shown unless POWERSMALLWEBMSG is set. powserScale is then armed so
                // the next pinch enables forcing.
                boolean keepScale = MmkvPrefs.getBoolean("FORCESCALE", true);
                if (onTouchUpShow && !isFourceScale && keepScale) {

                    try {
                        if (!KeyValueStore.kv.decodeBool("POWERSMALLWEBMSG", false)) {
                            String keepScaleToast = getContext().getString(R.string.keep_scale);
                            EventBus.getDefault().postSticky(new ShowToastMessageEvent(keepScaleToast, 600L));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    powserScale = true;
                    onTouchUpShow = false;
                }
                try {
                    // Runs the cleanup script only after a gesture that injected the swipe-back
                    // script.
                    if (mLoadGoBackJs) {
                        if (mParent != null) {
                            mParent.evaluateJavascript("javascript:(function() {if(window.yujianstyleElement){window.yujianstyleElement.remove();}if(window.yujianstyleDiv){window.yujianstyleDiv.remove();}})()", new JsResultCallback());
                        }
                    }
                } catch (Exception e) {

                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                try {
                    float tempY = (float) y;
                    // Equal Y values leave absY unchanged. A downward move after an upward start
                    // switches it to 2 for good.
                    if (tempY != lastMoveY) {
                        if (absY == -1) {
                            if (tempY < lastMoveY) {
                                absY = 1;
                            } else {
                                absY = 2;
                            }
                        } else {
                            if (absY == 1) {
                                if (tempY > lastMoveY) {
                                    absY = 2;
                                }
                            }
                        }
                    }
                    lastMoveY = tempY;
                } catch (Exception e) {

                }

                // Swipe-back fires when the recorded scroll X is below 10, the horizontal move
                // exceeds 10 px and is larger than the vertical move, only one pointer is down,
                // and the touch started in the lower half of the view. Example: lastX 100 and x
                // 115 give dx 15; with dy 5 this fires if lastY is greater than getHeight() / 2.
                if (GsonProvider.getInstance().gestureMode == 1) {
                    try {
                        int spec = getHeight();

                        if (mScrollX < 10) {
                            if (Math.abs((float) x - lastX) > 10) {
                                if (Math.abs((float) x - lastX) > Math.abs((float) y - lastY)) {
                                    if (!mLoadGoBackJs && motionEvent.getPointerCount() == 1 && !mInselectText) {
                                        if (lastY > spec / 2) {
                                            mLoadGoBackJs = true;
                                            // #GECKOLEFT# becomes "true" when the finger moved
                                            // right of its start and "false" otherwise. Any
                                            // failure here, including a context that is not
                                            // HomeActivity, is swallowed.
                                            String js = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getVellanexGobackjs().replace("#GECKOTOUCHX#", touchX + "").replace("#GECKOWIDTH#", getWidth() + "").replace("#GECKOTOUCHY#", touchY + "").replace("#GECKOHEIGHT#", getHeight() + "").replace("#GECKOLEFT#", ("" + ((float) x - lastX > 0)));
                                            ((browser.ui.activities.HomeActivity) getContext()).runPageScript(js);
                                            GsonProvider.getInstance().webTouched = true;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception E) {

                    }
                    // After a straight horizontal swipe past 46 dp, below zoom 2, swipeBlocked is
                    // set when the direction is right with firstClick_left set, or left with
                    // firstClick_right set.
                    if (Math.abs(x - lastX) > mHorizlTestWidth) {
                        if (isDirectLine) {
                            if (!isChecked) {
                                boolean isRight = x > lastX;
                                try {
                                    GeckoSession session = getSession();
                                    if (session instanceof TabSession) {
                                        float lastZoom = ((TabSession) session).getLastZoom();
                                        if (lastZoom < 2) {//防缩放情况下导致这个命令移动图片
                                            if (isRight && firstClick_left) {
                                                GsonProvider.getInstance().swipeBlocked = true;
                                            } else if (!isRight && firstClick_right) {
                                                GsonProvider.getInstance().swipeBlocked = true;
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    } else if (Math.abs(y - lastY) > mVercalTestHeight) {
                        isDirectLine = false;
                    }
                }

                if (isMoved) {
                    break;
                }
                // Once either axis moves more than 20 px from the down point, isMoved stays set
                // and cancels the pending long press.
                if (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
                    isMoved = true;
                    break;
                }
                break;

            }
        }
        // The scroller keeps its own velocity tracker, filled with every event that reaches this
        // point.
        FastScroller2 fastScroller = mFastScroller;
        if (fastScroller != null) {
            GeckoInnerWeb view = fastScroller.webView;

            //接触速度取缓存，速度监测
            if (fastScroller.velocityTracker == null) {
                fastScroller.velocityTracker = VelocityTracker.obtain();
            }
            fastScroller.velocityTracker.addMovement(motionEvent);
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (fastScroller.state == 1) {
                        fastScroller.setState(1);
                    }
                    if (fastScroller.pendingTime >= 0L) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    //手指按住scrollbar 并且拖动
                    if (fastScroller.isActive) {
                        if (fastScroller.pendingTime >= 0) {
                            // A press on the thumb becomes a drag (state 2) once the finger moves
                            // beyond touchSlop from the recorded offset.
                            if (Math.abs(motionEvent.getY() - fastScroller.dragOffset) > fastScroller.touchSlop) {
                                fastScroller.pendingTime = -1L;
                                fastScroller.setState(2);
                            }
                        }
                        if (fastScroller.state == 2) {
                            // Finger Y is mapped linearly to the scroll position. Example: content
                            // height 2000 with no padding and range 10000, with Y at 500, gives
                            // 0.25 × 8000 = 2000. Y values outside the view clamp to 0 or 1.
                            int viewLength = view.getHeight() - view.getPaddingTop() -
                                    view.getPaddingBottom();
                            float dragY = motionEvent.getY();
                            float percent;
                            if (dragY < 0)
                                percent = 0.0f;
                            else {
                                if (dragY > viewLength)
                                    percent = 1.0f;
                                else {
                                    percent = dragY / viewLength;
                                }
                            }
                            float diff = view.getVerticalScrollRange() - viewLength;
                            float dst = diff * percent;
                            if (dst < 0) {
                                dst = 0;
                            }
                            view.scrollTo(view.getScrollX(), (int) dst);
                            // Consumed during a drag, so the scale detector and super never see
                            // drag moves.
                            return true;
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                    //根据接触速度，进行显示和隐藏滚动条
                    if (fastScroller.velocityTracker != null) {

                        // Velocity is in px per second. A fling of at least 6666 px/s shows the
                        // hidden thumb only on pages taller than three view heights.
                        fastScroller.velocityTracker.computeCurrentVelocity(1000);

                        if (Math.abs(fastScroller.velocityTracker.getYVelocity()) >= 6666) {//处于抬手状态，根据滑动速度，决定是否显示
                            if (fastScroller.state == 0) {
                                int height = view.getVerticalScrollRange();
                                if (height > view.getHeight() * 3 && !fastScroller.isActive) {
                                    fastScroller.setState(1);
                                }
                            }
                        }
                        fastScroller.velocityTracker.recycle();
                        fastScroller.velocityTracker = null;
                    }
                    fastScroller.pendingTime = -1L;
                    //手指按下scrollbar，绘制dragging状态，然后拖动，显示，然后不按，变成fading，再超时，隐藏
                    if (fastScroller.state == 2) {
                        fastScroller.setState(1);
                        fastScroller.scheduleFadeOut();
                        return true;
                    } else if (fastScroller.state == 1) {
                        fastScroller.scheduleFadeOut();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (fastScroller.velocityTracker != null) {
                        fastScroller.velocityTracker.recycle();
                        fastScroller.velocityTracker = null;
                    }
                    fastScroller.pendingTime = -1L;
                    break;
            }
        }
        // Receives every event except downs and those consumed by the scroller.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Scrolling is delegated to Gecko's pan-zoom controller in pixels, not to View's own scroll
     * offset.
     */
    @Override
    public void scrollTo(int x, int y) {
        // 设置滚动坐标
        PanZoomController controller = mSession.getPanZoomController();
        if (controller != null) {
            controller.scrollTo(ScreenLength.fromPixels(x), ScreenLength.fromPixels(y), PanZoomController.SCROLL_BEHAVIOR_AUTO);
        }
    }

    public void setGeckoWebViewCorol(GeckoWebEngine pBrowserController) {
        mParent = pBrowserController;
    }

    public void setLongPressDealed(boolean longPressDealed) {
        this.longPressDealed = longPressDealed;
    }

    public void setMyScrollY(int scrollY) {
        this.mScrollY = scrollY;
    }

    /**
     * Also sets isNoNeedForce, which keeps pinches from arming the hint until the next down.
     */
    public void setOnTouchUpShow(boolean show) {
        onTouchUpShow = show;
        isNoNeedForce = true;
    }

    /**
     * Takes the controller and attaches its session. The argument must not be null.
     */
    public void setPSession(GeckoWebEngine session) {
        mParent = session;
        super.setSession(mParent.session);
    }

    public void setPort(WebExtension.Port port) {
        mPort = port;
    }



    /**
     * Only records the value read by the swipe-back check. The view itself does not scroll.
     */
    @Override
    public void setScrollX(int scrollx) {
        mScrollX = scrollx;
    }

    /**
     * Instead of changing the View scrollbar, this sends {"type":"SCROLLBAR","visiable":flag} to
     * the page. It does nothing without a port.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean visiable) {

        if (mPort != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "SCROLLBAR");
                jsonObject.put("visiable", visiable);
                mPort.postMessage(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Call to set vertical scroll range in pixels
     *
     * @param range Range in pixels
     */
    public void setVerticalScrollRange(int range) {
        this.mVerticalScrollRange = range;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }



    /**
     * Receives Gecko's handling result for one touch event and processes it on the thread pool;
     * captureFlag is whether the event was a down.
     */
    public static final class InputResultConsumer implements GeckoResult.Consumer {
        public final GeckoInnerWeb web;
        public final boolean captureFlag;

        public InputResultConsumer(GeckoInnerWeb web, boolean captureFlag) {
            this.web = web;
            this.captureFlag = captureFlag;
        }

        @Override
        public void accept(Object result) {
            // Assumes Gecko completes the result with an InputResultDetail. Any other type throws
            // a ClassCastException here.
            PanZoomController.InputResultDetail inputResult = (PanZoomController.InputResultDetail) result;
            GeekThreadPools.executeWithGeekThreadPool(new InputResultUpdater(this, inputResult));
        }
    }
}
