/*
 * A floating browser window view that is added through a WindowManager with the LayoutParams
 * passed in. The gesture layout's first child is treated as the page and is driven by back,
 * forward and home buttons and by swipe gestures. Touching the page or the keyboard button makes
 * the window focusable, and an outside touch reverts it. A resize handle sets and saves the
 * window's size. The window can shrink to a 50dp bubble and be restored from it. Drag positions
 * are handed to the WindowCallback to apply.
 */
package com.norvanex.modulewebbase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.norvanex.modulebase.views.GestureLayout;

import unnamed.CloudUrls;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils;
import app.browser.web.UrlLoader;
import app.browser.web.BrowserTab;

public class WebFloat extends RelativeLayout implements View.OnClickListener {
    /**
     * 0 means the window is not focusable, so the keyboard serves apps outside it; 1 means it
     * takes focus so the keyboard types into the page. Every switch also updates the flags and the
     * keyboard icon.
     */
    private int mdefaultmode = 0;
    private View ll_web;
    private WebFloat.WindowCallback mControllerCallback2;
    private DisplayMetrics displayMetrics;


    private GestureLayout mGestureLayout;
    private ImageView mBtn_input;
    private ImageView mTv_width;
    private CardView mIv_full;

    /**
     * Set only by the four-argument window constructor; when true the web area is drawn without
     * its background.
     */
    boolean fromLife = false;

    private int statusBarHeight;

    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    private double StartX;
    private double StartY;
    private float xInView;
    private float yInView;

    /**
     * Supplied only by the window-manager constructors; the plain view constructors leave both
     * unset, yet the resize, minimize, restore and focus handlers all use them.
     */
    private WindowManager.LayoutParams mWindowParams1;

    private WindowManager mWindowManager1;

    public WebFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebFloat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public WebFloat(Context context) {
        super(context);
        initView(context);
    }

    public WebFloat(Context context, WindowManager.LayoutParams params, WindowManager windowManager, boolean fromLife) {
        super(context);
        this.mWindowParams1 = params;
        this.mWindowManager1 = windowManager;
        // Assigned before initView because initView reads it to pick the web area's background.
        this.fromLife = fromLife;
        initView(context);
    }

    public WebFloat(Context context, WindowManager.LayoutParams params, WindowManager windowManager) {
        super(context);
        this.mWindowParams1 = params;
        this.mWindowManager1 = windowManager;
        initView(context);
    }

    private int getStatusBarHeight() {
        // Zero means not yet measured, so a failed or zero lookup is retried on the next call.
        if (statusBarHeight == 0) {
            try {
                statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void initView(Context context) {
        displayMetrics = getResources().getDisplayMetrics();
        LayoutInflater.from(context).inflate(R.layout.floo_new, this);
        ImageView hideButton = (ImageView) findViewById(R.id.btn_hide);
        mIv_full = (CardView) findViewById(R.id.iv_full);
        ll_web = findViewById(R.id.ll_web);
        if (fromLife) {
            ll_web.setBackgroundResource(0);
        } else {
            ll_web.setBackgroundResource(R.drawable.float_window_pg);
        }
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(v -> {
            // Back and forward act only when the gesture layout's first child is a BrowserTab; any
            // other child is ignored.
            if (mGestureLayout.getChildAt(0) instanceof BrowserTab) {
                BrowserTab webTabView = (BrowserTab) mGestureLayout.getChildAt(0);
                webTabView.goBack();
            }
        });

        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(v -> {
            if (mGestureLayout.getChildAt(0) instanceof BrowserTab) {
                BrowserTab webTabView = (BrowserTab) mGestureLayout.getChildAt(0);
                webTabView.goForward();
            }
        });

        ImageView iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_home.setOnClickListener(v -> {
            // Acts only if the content view can load URLs.
            if (mGestureLayout.getChildAt(0) instanceof UrlLoader) {
                ((UrlLoader) mGestureLayout.getChildAt(0)).loadUrl(CloudUrls.solightUrl());
            }
        });
        hideButton.setOnClickListener(this);
        mBtn_input = (ImageView) findViewById(R.id.btn_input);
        mBtn_input.setOnClickListener(v -> {
            // Going from mode 0 to 1 drops FLAG_NOT_FOCUSABLE so the window can take keyboard
            // focus, while FLAG_NOT_TOUCH_MODAL passes touches outside it to the windows behind.
            // FLAG_WATCH_OUTSIDE_TOUCH is kept in both modes so onTouchEvent still sees outside
            // touches.
            if (mdefaultmode == 0) {
                mWindowParams1.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                mdefaultmode = 1;
                mBtn_input.setImageResource(R.drawable.input_in);
                mWindowManager1.updateViewLayout(WebFloat.this, mWindowParams1);
                ToastUtils.showToast("窗口内键盘可使用");
            } else {
                mWindowParams1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                mdefaultmode = 0;
                mBtn_input.setImageResource(R.drawable.float_keybord);
                mWindowManager1.updateViewLayout(WebFloat.this, mWindowParams1);
                ToastUtils.showToast("窗口外部键盘可使用");
            }
        });

        mTv_width = (ImageView) findViewById(R.id.imageView1);
        mTv_width.setOnTouchListener((v, event) -> {
            // dx and dy are raw screen coordinates minus the anchor taken on ACTION_DOWN from the
            // handle-local position. They are computed before the switch and used only by
            // ACTION_MOVE; raw X 900 with anchor 20 gives dx 880.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int dx = (int) (x - StartX);
            int dy = (int) (y - StartY);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    StartX = (int) event.getX();
                    StartY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateViewWH(dx, dy);
                    break;
                case MotionEvent.ACTION_UP:
                    StartX = StartY = 0;
                    break;
            }
            return true;//事件已消费
        });
        ImageView smallButton = (ImageView) findViewById(R.id.btn_small);
        smallButton.setOnClickListener(view -> {
            // Shrinks the window to a 50dp square showing only the bubble and hides the web area
            // and resize handle. The size saved by resizing is left untouched so a restore can
            // bring it back.
            mWindowParams1.width = ScreenUtils.dpToPx(50.0F);
            mWindowParams1.height = ScreenUtils.dpToPx(50.0F);
            mWindowManager1.updateViewLayout(WebFloat.this, mWindowParams1);
            mIv_full.setVisibility(VISIBLE);
            ll_web.setVisibility(GONE);
            mTv_width.setVisibility(GONE);
        });
        //触摸网页区域时允许窗口获取键盘焦点
        findViewById(R.id.v_click).setOnTouchListener((v, event) -> {
            // Switches to focusable mode only from mode 0 and returns false so the touch is not
            // consumed here.
            if (mdefaultmode == 0) {
                mWindowParams1.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                mdefaultmode = 1;
                mBtn_input.setImageResource(R.drawable.input_in);
                mWindowManager1.updateViewLayout(WebFloat.this, mWindowParams1);
            }
            return false;
        });

        ImageView iv_tab = (ImageView) findViewById(R.id.iv_tab);


        View.OnTouchListener onTouchListener = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xInView = event.getX();
                    yInView = event.getY();
                    xDownInScreen = event.getRawX();
                    // Raw Y is reduced by the status bar height so the press and current positions
                    // share one base with the tap test on ACTION_UP.
                    yDownInScreen = event.getRawY() - getStatusBarHeight();
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY() - getStatusBarHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY() - getStatusBarHeight();
                    // The window is not moved here: the raw point minus the touched view's size is
                    // handed to the callback, and nothing happens if none is set.
                    updateViewPosition(event.getRawX() - v.getWidth(), event.getRawY() - v.getHeight());
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 30 px of the press on both axes counts as a tap. Only a tap
                    // on the bubble restores the window, at the sizes updateViewWH saved, each
                    // raised to at least 200dp; a tap on the tab handle does nothing.
                    if (Math.abs(event.getRawX() - xDownInScreen) < 30 && Math.abs(event.getRawY() - getStatusBarHeight() - yDownInScreen) < 30
                            && v.getId() == R.id.iv_full) {
                        //点击小窗恢复窗口大小
                        int minSize = ScreenUtils.dpToPx(200.0F);
                        mWindowParams1.width = MmkvPrefs.getInt(mWindowParams1.width, "wmparams_widthv3");
                        if (mWindowParams1.width < minSize) {
                            mWindowParams1.width = minSize;
                        }
                        mWindowParams1.height = MmkvPrefs.getInt(mWindowParams1.height, "wmparams_heightv3");
                        if (mWindowParams1.height < minSize) {
                            mWindowParams1.height = minSize;
                        }
                        mWindowManager1.updateViewLayout(WebFloat.this, mWindowParams1);
                        mIv_full.setVisibility(GONE);
                        ll_web.setVisibility(VISIBLE);
                        mTv_width.setVisibility(VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            return true;//事件已消费
        };

        mIv_full.setOnTouchListener(onTouchListener);
        iv_tab.setOnTouchListener(onTouchListener);
        mGestureLayout = findViewById(R.id.gesture_layout);
        mGestureLayout.setGestureListener(new GestureLayout.GestureListener() {
            @Override
            public boolean canHandleGesture(float rightScrollDistance, int gestureDirection) {
                // Only gesture directions 1, 2 and 8 are claimed; onGestureTriggered maps them to
                // back, forward, and loading the solightUrl page.
                return gestureDirection == 1 || gestureDirection == 2 || gestureDirection == 8;
            }

            @Override
            public void onGestureTriggered(int gestureDirection) {
                if (!(mGestureLayout.getChildAt(0) instanceof BrowserTab)) {
                    return;
                }
                BrowserTab wb = (BrowserTab) mGestureLayout.getChildAt(0);
                if (gestureDirection == 1) {
                    if (wb.canGoBack())
                        wb.goBack();
                } else if (gestureDirection == 2) {
                    if (wb.canGoForward())
                        wb.goForward();
                } else if (gestureDirection == 8) {
                    wb.loadUrl(CloudUrls.solightUrl());
                }
            }
        });
    }

    private void updateViewPosition(float x, float y) {
        if (mControllerCallback2 != null) {
            mControllerCallback2.onPositionChanged((int) x, (int) y);
        }
    }

    /**
     * Width is the handle's dx minus the window's X. A width at or beyond the screen width leaves
     * the current width unchanged, and a smaller one is raised to at least 200dp; with window X
     * 100, dx 880 gives width 780.
     */
    private void updateViewWH(int dx, int dy) {
        int width = dx - mWindowParams1.x;
        int minSize = ScreenUtils.dpToPx(200.0F);
        if (width < displayMetrics.widthPixels) {
            if (width < minSize) {
                //最小200dp
                width = minSize;
            }
            mWindowParams1.width = width;
        }

        // Height also subtracts a further 25 px. On a 2000 px screen where 200dp is 600 px, a
        // height of 1500 exceeds 1400 and becomes 1000, half the screen, while 400 is raised to
        // 600.
        int height = dy - mWindowParams1.y - 25;
        if (height > displayMetrics.heightPixels - minSize) {
            //过高时取屏幕一半
            height = displayMetrics.heightPixels / 2;
        } else if (height < minSize) {
            //最小200dp
            height = minSize;
        }
        mWindowParams1.height = height;
        // Both sizes are saved on every move so a later restore from the bubble reopens at the
        // last size.
        MmkvPrefs.putInt(mWindowParams1.width, "wmparams_widthv3");
        MmkvPrefs.putInt(mWindowParams1.height, "wmparams_heightv3");
        mWindowManager1.updateViewLayout(WebFloat.this, mWindowParams1);
    }

    public SurfaceView getFloatVideoView() {
        // Always returns null; no video surface is provided.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_hide) {
            // The close callback is used without a null check, so setCallback must be called
            // before the hide button can be tapped.
            mControllerCallback2.onClose();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch in focusable mode returns the window to mode 0 so the keyboard goes
        // back to other apps.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mdefaultmode != 0) {
                mWindowParams1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                mdefaultmode = 0;
                mBtn_input.setImageResource(R.drawable.float_keybord);
                mWindowManager1.updateViewLayout(WebFloat.this, mWindowParams1);
            }
        }

        return super.onTouchEvent(event);
    }

    public void setCallback(WindowCallback callback) {
        mControllerCallback2 = callback;
    }

    /**
     * Implemented by the window's owner: onPositionChanged receives drag coordinates to apply to
     * the window, and onClose is called by the hide button.
     */
    public interface WindowCallback {

        void onPositionChanged(int x, int y);

        void onClose();
    }
}
