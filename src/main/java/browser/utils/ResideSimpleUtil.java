/*
 * Inflates a pull-up menu sheet for the browser's home activity and shows it through the
 * DrawerDialog base. The sheet holds a user header, share and settings buttons, a quick-button
 * list and a CustomBox of menu items. init() runs once to inflate the views and build the dialog.
 * show() then sizes the sheet from a saved height percent and installs touch handlers that drag it
 * taller, snap it back or swipe it away. It also refreshes the avatar, indicators and plugin state
 * from a pool thread. The touch handlers share startY and mCurrentState with the class, and the
 * theme methods need initViews to have run first.
 */
package browser.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.SettingsActivity;
import browser.view.CustomBox;
import browser.view.InterceptTouchFrameLayout;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.view.flowingdrawer.FlowingDrawer;

import per.goweii.anylayer.widget.SwipeLayout;

import unnamed.AppSettings;
import unnamed.BrowserBridge;
import unnamed.GlideEncoderFactory;
import unnamed.ImageLoader2;
import unnamed.KeyValueStore;
import unnamed.PluginStateUpdater;
import unnamed.ScreenUtils;
import unnamed.UserSession;

/**
 * Implements ResideUtilImpl on top of DrawerDialog, using the inherited mContext,
 * mMDrawercontentView and mBuild fields, which this class fills in or reads.
 */
public class ResideSimpleUtil extends DrawerDialog implements ResideUtilImpl {
    /**
     * Lower bound applied in show() to the saved RESIDE_SIMPLE_DEFAULT_HEIGHT percent, so a stored
     * value below 30 still opens the sheet at 30 percent of the screen.
     */
    public static final int MIN_OPEN_HEIGHT_PERCENT = 30; // Minimum


    /**
     * Evaluates to 95, the same cap as the 0.95 height ratio, so a saved percent of 95 or more
     * opens the sheet directly at full height.
     */
    public static final int MAX_OPEN_HEIGHT_PERCENT = Math.round(95);

    /**
     * Percent used when no height has been saved yet.
     */
    public static final int DEFAULT_OPEN_HEIGHT_PERCENT = 80;

    /**
     * Sheet is shorter than the maximum height; only in this state does an upward drag grow it.
     */
    private static final int STATE_HALF = 0;

    /**
     * Sheet has reached the maximum height.
     */
    private static final int STATE_FULL = 1;

    private static final float MAX_HEIGHT_RATIO = 0.95f;

    /**
     * Recomputed from the current height on every ACTION_DOWN and set directly on release, so it
     * can read FULL while the expand animation is still running.
     */
    private int mCurrentState = STATE_HALF;

    private CustomBox mCb_box;

    private TextView mTv_nickname;

    private ImageView mCiv_title;

    private ImageView mTv_share;

    private ImageView mIv_settle;

    private MutiCtrolRecycleView mMcrv_quick;

    private UserMsgBean mUserInfo;

    /**
     * Raw screen Y where the current gesture started; both touch listeners write it, and 0 is
     * treated as no start recorded yet.
     */
    private float startY;


    /**
     * Holds 1 minus the night flag of the last background set in show(); -1 before the first show,
     * so the first call always sets the background.
     */
    int lastNight = -1;
    public String mCurrenturl;
    /**
     * Receives login requests from the avatar click.
     */
    ResideUtil.CallBack mCallBack;

    /**
     * Set through setCallBack, notified on drawer close and handed to PluginStateUpdater in
     * show().
     */
    private ResideUtilImpl.CallBack mGlobeCb;

    /**
     * The context is cast to Activity, HomeActivity and BrowserBridge later on, so the passed
     * activity must be usable as all three.
     */
    public ResideSimpleUtil(HomeActivity mContext, ResideUtil.CallBack callBack) {
        this.mContext = mContext;
        this.mCallBack = callBack;
    }

    public void initViews() {
        // Touch mode 0 is passed to the host activity's FlowingDrawer before this sheet's own
        // content view is inflated.
        FlowingDrawer mFlowingDrawer = ((Activity) mContext).findViewById(R.id.drawerlayout);
        mFlowingDrawer.setTouchMode(0);

        // Inflated without a parent, so it has no layout params until something attaches it;
        // show() covers that case.
        View v = LayoutInflater.from(mContext)
                .inflate(com.norvanex.moduletheme.R.layout.reside_simple_layout, null);
        // Stored in the inherited field that the theme methods, show() and getMenuView all read.
        mMDrawercontentView = v;
        mCb_box = v.findViewById(R.id.ll_box);
        mTv_nickname = v.findViewById(R.id.tv_nickname);
        mCiv_title = v.findViewById(R.id.civ_title);
        mCiv_title.setOnClickListener((view -> {
            if (mCallBack != null)
                mCallBack.onLoginRequest();
        }));

        mTv_share = v.findViewById(R.id.tv_share);
        mMcrv_quick = v.findViewById(R.id.mcrv_quick);
        // Hides the quick-button list when the stored flag is false; a missing key counts as true,
        // so the list is shown by default.
        if (!KeyValueStore.kv.decodeBool("MENUDEFAULTSHOWCOLOR", true))
            mMcrv_quick.setVisibility(View.GONE);
        // Shares the current page through the host activity and then closes the sheet.
        mTv_share.setOnClickListener((v1) -> {
            ((HomeActivity) mContext).shareCurrentPage();
            dismiss();
        });

        mIv_settle = v.findViewById(R.id.iv_settle);
        // Opens the settings screen and closes the sheet.
        mIv_settle.setOnClickListener((v1) -> {
            mContext.startActivity(new Intent(mContext, SettingsActivity.class));
            dismiss();
        });

        // In night mode the top bar is first given the default theme color, but only when it is a
        // MimicryLayout. Either theme method then restyles the rest of the sheet.
        if (BaseApplication.getAppContext().isNightMode()) {
            View topBarView = v.findViewById(R.id.ll_topbar);
            if (topBarView instanceof MimicryLayout) {
                MimicryLayout topBarLayout = (MimicryLayout) topBarView;
                topBarLayout.setInnerColor(AppSettings.getInstance().getDefaultTheme());
            }
            switchToDarkTheme();
        } else {
            switchToLightTheme();
        }
    }

    /**
     * Guards init() so that repeated calls, including those from show(), inflate and build only
     * once.
     */
    boolean init;

    /**
     * Synchronized together with the flag, so two threads cannot both pass the check and inflate
     * twice.
     */
    @Override
    public synchronized void init() {
        if (init)
            return;
        init = true;
        // initViews runs before buildDialog, so mMDrawercontentView and the child views are set
        // before the dialog is built.
        initViews();
        buildDialog();

        // Quick buttons and menu items are filled from a pool thread after the views exist, so
        // init() returns without waiting for them.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            mMcrv_quick.buildQuickButtons();
            mCb_box.loadMenuItems(false);
        });
    }

    /**
     * Moves the sheet back to zero translation and scrolls the content to the top, clearing focus
     * on the sheet, the scroll view and its first child; a null scroll view resets only the sheet.
     */
    public void resetScrollState(NestedScrollView scrollView) {
        // Clearing the gesture start makes the next touch record a fresh startY.
        startY = 0;
        if (mMDrawercontentView != null) {
            mMDrawercontentView.setTranslationY(0);
            mMDrawercontentView.clearFocus();
        }
        if (scrollView == null) {
            return;
        }
        scrollView.stopNestedScroll();
        scrollView.clearFocus();
        scrollView.scrollTo(0, 0);
        View child = scrollView.getChildAt(0);
        if (child != null) {
            child.clearFocus();
        }
        // The posted repeat runs after the work already queued on the UI thread, so the scroll
        // position is zeroed again once that work has run.
        scrollView.post(() -> {
            scrollView.stopNestedScroll();
            scrollView.scrollTo(0, 0);
        });
    }

    @Override
    public void setCallBack(ResideUtilImpl.CallBack callback) {
        this.mGlobeCb = callback;
    }

    public interface CallBack2 {
    }

    /**
     * Delegates to the menu box when it exists; before initViews this does nothing.
     */
    @Override
    public void autoFillInputs() {
        // Any exception from autoFillForm is swallowed, so autoFillInputs never throws.
        try {
            // Any exception from autoFillForm is swallowed.
            if (mCb_box != null){
                mCb_box.autoFillForm();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onOpenEvent() {

    }

    @Override
    public void onHide() {
    }

    /**
     * Forwards to the menu box and is ignored until initViews has set it.
     */
    @Override
    public void setHandActive(boolean active) {
        if (mCb_box != null) {
            mCb_box.setHandActive(active);
        }
    }

    /**
     * Returns null until initViews has inflated the sheet.
     */
    @Override
    public View getMenuView() {
        return mMDrawercontentView;
    }

    /**
     * Only mGlobeCb is notified; a null callback is skipped.
     */
    @Override
    public void notifyDrawerClosed() {
        if (mGlobeCb != null)
            mGlobeCb.onDrawerClosed();
    }

    @Override
    public ResideUtilImpl.CallBack getCallBack() {
        return mGlobeCb;
    }

    /**
     * Updates the nickname and avatar from the current session user, skipping the work when
     * nothing changed. It is safe to call from the pool thread in show() because the view changes
     * are posted to the avatar view.
     */
    public void loadUserAvatar() {
        // View未初始化时直接返回
        if (mCiv_title == null) {
            return;
        }
        UserMsgBean t = UserSession.getCurrentUser();
        // Two users count as the same when their toString output matches; a null on either side
        // always falls through and refreshes.
        if (mUserInfo != null && t != null && TextUtils.equals(mUserInfo.toString(), t.toString())) {
            return;
        }


        // The cached user is replaced before the posted runnables run, and they read mUserInfo
        // when they execute 100 ms later.
        mUserInfo = t;

        try {
            // With no signed-in user, the nickname falls back to the R.string.raindi text and the
            // default head image.
            if (t != null) {
                mCiv_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mTv_nickname.setText(mUserInfo.getNickname());
                            // Loads the user's image into the avatar with 100 and the placeholder
                            // drawable passed to ImageLoader2.
                            ImageLoader2.loadImage(mCiv_title.getContext(), mUserInfo.getImg(), mCiv_title, 100, R.drawable.reside_headimg_new);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            } else {
                mCiv_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mTv_nickname.setText(R.string.raindi);
                            mCiv_title.setImageResource(R.drawable.reside_headimg_new);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
            // If posting the update throws, only the not-logged-in image is set.
            mCiv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCiv_title.setImageResource(R.drawable.nologintitle);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * Uses mTv_nickname, mMDrawercontentView, mIv_settle and mTv_share without null checks, so
     * initViews must have run first.
     */
    @Override
    public void switchToDarkTheme() {
        mTv_nickname.setTextColor(Color.WHITE);

        // Each optional child is looked up by id and restyled only when present in the inflated
        // layout.
        ConstraintLayout cl_plug = mMDrawercontentView.findViewById(R.id.cl_plug);
        if (cl_plug != null) {
            cl_plug.setBackgroundResource(R.drawable.shape_extension_card_bg_night);
        }

        // The card looked up by ll_box is the same view as mCb_box; it gets the card background
        // here, and the box applies its own dark styling below.
        ConstraintLayout bookmarkCard = mMDrawercontentView.findViewById(R.id.ll_box);
        if (bookmarkCard != null) {
            bookmarkCard.setBackgroundResource(R.drawable.shape_extension_card_bg_night);
        }

        TextView cl_plug_title = mMDrawercontentView.findViewById(R.id.cl_plug_title);
        if (cl_plug_title != null) {
            cl_plug_title.setTextColor(Color.WHITE);
        }

        TextView cl_plug_more = mMDrawercontentView.findViewById(R.id.cl_plug_more);
        if (cl_plug_more != null) {
            cl_plug_more.setBackgroundResource(R.drawable.shape_blue_50_radius_8_night);
            cl_plug_more.setTextColor(Color.parseColor("#60A5FA"));
        }

        ImageView cl_plug_title_right = mMDrawercontentView.findViewById(R.id.cl_plug_title_right);
        if (cl_plug_title_right != null) {
            cl_plug_title_right.setImageResource(R.drawable.reside_right_arr_new_white);
            cl_plug_title_right.setColorFilter(Color.parseColor("#4B5563"));
        }

        if (mCb_box != null) {
            mCb_box.applyDarkTheme();
        }

        mIv_settle.setBackgroundResource(R.drawable.reside_action_button_bg_night);
        mIv_settle.setColorFilter(Color.parseColor("#A1A1AA"));

        mTv_share.setBackgroundResource(R.drawable.reside_action_button_bg_night);
        mTv_share.setColorFilter(Color.parseColor("#A1A1AA"));

        ImageView cl_top_right = mMDrawercontentView.findViewById(R.id.cl_top_right);
        if (cl_top_right != null) {
            cl_top_right.setImageResource(R.drawable.reside_right_arr_new_white);
            cl_top_right.setColorFilter(Color.parseColor("#4B5563"));
        }

        // Sets the night background and updates lastNight's target view outside show(), so show()
        // may set the same background again.
        mMDrawercontentView.setBackgroundResource(R.drawable.reside_menu_bg_night_v2);

        // Rebuilds quick buttons and menu items on a pool thread so they pick up the new theme.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            mMcrv_quick.buildQuickButtons();
            mCb_box.loadMenuItems(false);
        });
    }

    /**
     * Same precondition as switchToDarkTheme: initViews must have run first.
     */
    @Override
    public void switchToLightTheme() {
        // Mirrors switchToDarkTheme with the light drawables and colors, in a slightly different
        // order.
        mTv_nickname.setTextColor(Color.parseColor("#111827"));

        ConstraintLayout cl_plug = mMDrawercontentView.findViewById(R.id.cl_plug);
        if (cl_plug != null) {
            cl_plug.setBackgroundResource(R.drawable.shape_extension_card_bg);
        }

        ConstraintLayout bookmarkCard = mMDrawercontentView.findViewById(R.id.ll_box);
        if (bookmarkCard != null) {
            bookmarkCard.setBackgroundResource(R.drawable.shape_extension_card_bg);
        }

        TextView cl_plug_title = mMDrawercontentView.findViewById(R.id.cl_plug_title);
        if (cl_plug_title != null) {
            cl_plug_title.setTextColor(Color.parseColor("#111827"));
        }

        TextView cl_plug_more = mMDrawercontentView.findViewById(R.id.cl_plug_more);
        if (cl_plug_more != null) {
            cl_plug_more.setBackgroundResource(R.drawable.shape_blue_50_radius_8);
            cl_plug_more.setTextColor(Color.parseColor("#3148D9"));
        }

        if (mCb_box != null) {
            mCb_box.applyLightTheme();
        }

        mIv_settle.setBackgroundResource(R.drawable.reside_action_button_bg);
        mIv_settle.setColorFilter(Color.parseColor("#4B5563"));

        mTv_share.setBackgroundResource(R.drawable.reside_action_button_bg);
        mTv_share.setColorFilter(Color.parseColor("#4B5563"));

        ImageView cl_plug_title_right = mMDrawercontentView.findViewById(R.id.cl_plug_title_right);
        if (cl_plug_title_right != null) {
            cl_plug_title_right.setImageResource(R.drawable.reside_right_arr_new);
            cl_plug_title_right.setColorFilter(Color.parseColor("#9CA3AF"));
        }

        ImageView cl_top_right = mMDrawercontentView.findViewById(R.id.cl_top_right);
        if (cl_top_right != null) {
            cl_top_right.setImageResource(R.drawable.reside_right_arr_new);
            cl_top_right.setColorFilter(Color.parseColor("#9CA3AF"));
        }

        mMDrawercontentView.setBackgroundResource(R.drawable.reside_menu_bg_v2);

        // Same rebuild as in the dark theme, run after the light styling.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            mMcrv_quick.buildQuickButtons();
            mCb_box.loadMenuItems(false);
        });
    }

    /**
     * Lazily initializes, sizes the sheet, installs the drag handlers and shows the dialog. Data
     * refresh then happens on a pool thread after a 300 ms delay.
     */
    @Override
    public void show() {
        if (mBuild == null)
            init();
        boolean ifNightMode = BaseApplication.getAppContext().isNightMode();
        int current = ifNightMode ? 1 : 0;
        // Compares against the stored 1 minus flag; for example, in night mode current is 1, so
        // the background is set only when lastNight is not 0, and lastNight then becomes 0.
        if (1 - current != lastNight) {
            mMDrawercontentView.setBackgroundResource(ifNightMode ? R.drawable.reside_menu_bg_night_v2 : R.drawable.reside_menu_bg_v2);
            lastNight = 1 - current;
        }

        // Worked example with a 2000 px screen: maxHeight is 1900. The default 80 percent gives an
        // initial height of 1600 and an increase of (1900 - 1600) / 2 = 150.
        int screenHeight = ScreenUtils.getFullScreenHeight((Activity) mContext);
        float MAX_HEIGHT_RATIO = 0.95f;
        int maxHeight = (int) (screenHeight * MAX_HEIGHT_RATIO);
        int savedPercent = KeyValueStore.kv.decodeInt("RESIDE_SIMPLE_DEFAULT_HEIGHT", DEFAULT_OPEN_HEIGHT_PERCENT);
        // Clamps the saved percent to the range 30 through 95 before it is used.
        if (savedPercent < MIN_OPEN_HEIGHT_PERCENT) {
            savedPercent = MIN_OPEN_HEIGHT_PERCENT;
        } else if (savedPercent > MAX_OPEN_HEIGHT_PERCENT) {
            savedPercent = MAX_OPEN_HEIGHT_PERCENT;
        }
        int initialHeight = (int) (screenHeight * (savedPercent / 100f));
        // Keeps the start height at or below the maximum.
        initialHeight = Math.min(initialHeight, maxHeight);
        // Half the gap between the start and the maximum height; on release a half-state sheet
        // taller than start plus this value expands to full (over 1750 in the example), otherwise
        // it snaps back.
        final int initialHeightIncrease = (maxHeight - initialHeight) / 2;
        final int finalInitialHeight = initialHeight;
        final int finalMaxHeight = maxHeight;
        ViewGroup.LayoutParams params = mMDrawercontentView.getLayoutParams();
        // A freshly inflated sheet can lack layout params, so full width with content height is
        // used before the height is overwritten.
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        params.height = finalInitialHeight;
        mMDrawercontentView.setLayoutParams(params);
        // A saved percent of 95 gives exactly the maximum height, so the sheet starts in the full
        // state.
        mCurrentState = (finalInitialHeight >= finalMaxHeight) ? STATE_FULL : STATE_HALF;

        SwipeLayout mSwipeLayout = mMDrawercontentView.findViewById(com.norvanex.moduletheme.R.id.sl_swipe_wrapper);
        final NestedScrollView scrollView = mMDrawercontentView.findViewById(com.norvanex.moduletheme.R.id.sl_main);

        // Reset before the dialog is shown, again right after mBuild.show(), and again after the
        // plug menu is built.
        resetScrollState(scrollView);

        InterceptTouchFrameLayout interceptLayout = mMDrawercontentView.findViewById(com.norvanex.moduletheme.R.id.fl_touch_interceptor);
        if (interceptLayout != null) {
            // Decides whether the touch layer takes a gesture from its children; returning false
            // on DOWN lets the children see every gesture start.
            interceptLayout.setOnInterceptTouchListener(new InterceptTouchFrameLayout.OnInterceptTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    switch (ev.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records the start and refreshes the state from the current height,
                            // so later moves compare against the real size.
                            startY = ev.getRawY();
                            updateStateFromHeight(finalMaxHeight);
                            return false;

                        case MotionEvent.ACTION_MOVE:
                            // A zero start means DOWN was not seen by this listener or the value
                            // was cleared, so the first move becomes the start.
                            if (startY == 0) {
                                startY = ev.getRawY();
                            }
                            float intarY = ev.getRawY() - startY;

                            boolean isFull = isFullHeight(finalMaxHeight);

                            boolean canScrollUp = scrollView != null
                                    && scrollView.canScrollVertically(-1);

                            boolean shouldIntercept;
                            // Moves within 10 px either way are left to the children. An upward
                            // move takes the gesture only while the sheet is not full. A downward
                            // move takes it only when the content is already scrolled to the top.
                            if (!isFull && intarY < -10) {
                                shouldIntercept = true;
                            } else if (intarY > 10) {
                                shouldIntercept = !canScrollUp;
                            } else {
                                shouldIntercept = false;
                            }
                            return shouldIntercept;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Clears the start so the next gesture records its own.
                            startY = 0;
                            return false;

                        default:
                            return false;
                    }
                }
            });

            // Handles the gestures taken above: upward drags in the half state grow the height,
            // downward drags at the top translate the sheet, and release decides between dismiss,
            // expand and snap-back.
            interceptLayout.setOnTouchListener(new View.OnTouchListener() {
                // Per-listener gesture state, reset on every DOWN and after each release.
                private boolean isDragging = false;
                // Height in pixels at gesture start; 0 means not captured, in which case the first
                // move captures it.
                private float initialHeight = 0;
                // Part of the upward drag past the maximum height already passed to the scroll
                // view as scrolling.
                private float topOverflowApplied = 0;

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int currentState = getCurrentState();

                    // In the full state with scrolled content the gesture goes to the content, so
                    // the sheet neither drags nor dismisses.
                    if (currentState == STATE_FULL && scrollView != null && scrollView.getScrollY() > 0) {
                        return false;
                    }

                    switch (ev.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            startY = ev.getRawY();
                            updateStateFromHeight(finalMaxHeight);
                            if (mMDrawercontentView.getLayoutParams() != null) {
                                initialHeight = mMDrawercontentView.getLayoutParams().height;
                            }
                            isDragging = false;
                            topOverflowApplied = 0;
                            // Returning false on DOWN keeps the listener passive until a move
                            // exceeds 10 px.
                            return false;

                        case MotionEvent.ACTION_MOVE:
                            if (startY == 0) {
                                startY = ev.getRawY();
                            }
                            if (initialHeight == 0 && mMDrawercontentView.getLayoutParams() != null) {
                                initialHeight = mMDrawercontentView.getLayoutParams().height;
                            }
                            float intarY = ev.getRawY() - startY;

                            // Upward drag in the half state: the parent is asked not to intercept,
                            // and the height grows by the drag distance.
                            if (getCurrentState() == STATE_HALF && intarY < -10) {
                                isDragging = true;
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                ViewGroup.LayoutParams params = mMDrawercontentView.getLayoutParams();
                                if (params != null) {
                                    // intarY is negative when dragging up, so subtracting it grows
                                    // the height; for example, 1600 - (-400) gives 2000.
                                    float newHeight = initialHeight - intarY;
                                    // Height beyond the maximum is turned into scrolling instead.
                                    // In the example the overflow is 100 px, and a further 50 px
                                    // drag scrolls only the 50 px delta.
                                    float topOverflow = Math.max(0f, newHeight - finalMaxHeight);
                                    if (scrollView != null && topOverflow != topOverflowApplied) {
                                        float delta = topOverflow - topOverflowApplied;
                                        scrollView.scrollBy(0, Math.round(delta));
                                    }
                                    topOverflowApplied = topOverflow;
                                    // The applied height never exceeds the maximum; in the example
                                    // it stays at 1900.
                                    params.height = (int) Math.min(newHeight, finalMaxHeight);
                                    mMDrawercontentView.setLayoutParams(params);
                                }
                                return true;
                            }

                            // Downward drag past 10 px: skipped while the content can still scroll
                            // up, otherwise the whole sheet follows the finger by translation.
                            if (intarY > 10) {
                                if (scrollView != null && scrollView.canScrollVertically(-1)) {
                                    return false;
                                }
                                isDragging = true;
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                mMDrawercontentView.setTranslationY(intarY);
                                return true;
                            }

                            return false;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Only a gesture that actually dragged the sheet is settled here; a
                            // plain tap falls through and returns false.
                            if (isDragging) {
                                isDragging = false;

                                ViewGroup.LayoutParams params = mMDrawercontentView.getLayoutParams();
                                // Without layout params there is no height to settle, so only the
                                // per-gesture fields are cleared.
                                if (params == null) {
                                    initialHeight = 0;
                                    topOverflowApplied = 0;
                                    return true;
                                }

                                int currentHeight = params.height;
                                boolean shouldDismiss = false;
                                boolean shouldExpand = false;
                                int targetHeight;

                                // The state is read again, because the drag itself does not change
                                // it.
                                currentState = getCurrentState();

                                if (currentState == STATE_FULL) {
                                    // A full sheet is dismissed after being pulled down more than
                                    // 15 percent of the screen, 300 px on a 2000 px screen.
                                    if (mMDrawercontentView.getTranslationY() > screenHeight * 0.15f) {
                                        shouldDismiss = true;
                                        targetHeight = currentHeight;
                                    } else {
                                        targetHeight = finalMaxHeight;
                                    }
                                } else {
                                    // A half sheet is dismissed after more than 50 px of downward
                                    // pull. Otherwise it expands when taller than start plus half
                                    // the gap, or returns to its start height.
                                    if (mMDrawercontentView.getTranslationY() > 50) {
                                        shouldDismiss = true;
                                        targetHeight = currentHeight;
                                    } else if (params.height > finalInitialHeight + initialHeightIncrease) {
                                        targetHeight = finalMaxHeight;
                                        shouldExpand = true;
                                    } else {
                                        targetHeight = finalInitialHeight;
                                    }
                                }

                                if (shouldDismiss) {
                                    dismiss();
                                    return true;
                                }

                                // The state is set before the height animation starts, so a DOWN
                                // during the animation can recompute it from the partial height.
                                if (shouldExpand) {
                                    setCurrentState(STATE_FULL);
                                } else {
                                    setCurrentState(targetHeight >= finalMaxHeight ? STATE_FULL : STATE_HALF);
                                }

                                // Animates the height to the target over 200 ms, updating the same
                                // params object on each frame.
                                if (params.height != targetHeight) {
                                    ValueAnimator animator = ValueAnimator.ofInt(params.height, targetHeight);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            params.height = (int) animation.getAnimatedValue();
                                            mMDrawercontentView.setLayoutParams(params);
                                        }
                                    });
                                    animator.setDuration(200);
                                    animator.start();
                                } else {
                                    mMDrawercontentView.setLayoutParams(params);
                                }

                                // Any downward translation from the drag is animated back to zero
                                // alongside the height change.
                                mMDrawercontentView.animate().translationY(0).setDuration(200).start();

                                // Cleared so that the next gesture captures fresh values.
                                initialHeight = 0;
                                topOverflowApplied = 0;
                                return true;
                            }

                            initialHeight = 0;
                            topOverflowApplied = 0;
                            return false;
                    }
                    return false;
                }
            });
        }

        // mBuild must be non-null here, which the lazy init at the top of show() is relied on to
        // provide.
        mBuild.show();
        resetScrollState(scrollView);

        if (!init)
            init();
        // Starts from the activity's current URL and replaces it with the current tab's URL when
        // that lookup does not throw. The plug menu is then built through the same context cast to
        // BrowserBridge.
        String url = ((HomeActivity) mContext).getCurrentUrl();
        try {
            url = ((HomeActivity) mContext).currentTab.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((BrowserBridge) mContext).buildPlugMenu(mMDrawercontentView);

        resetScrollState(scrollView);
        final TextView cl_plug_more = (TextView) mMDrawercontentView.findViewById(R.id.cl_plug_more);

        // The URL is copied into a final local so the pool-thread lambda can capture it.
        final String finalUrl = url;

        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                // Waits 300 ms on the pool thread before refreshing the avatar, indicators and
                // scroll position.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            loadUserAvatar();

            // The menu box's indicators are refreshed for the captured URL from the pool thread.
            mCb_box.refreshIndicators(finalUrl);

            ((Activity) mContext).runOnUiThread(() -> resetScrollState(scrollView));

            try {
                // Picks the nickname color. The plain night or day color is used when flagV is
                // neither the fixed value checked here nor at or after the current Unix time in
                // seconds; otherwise the TimeTextColor resource is used.
                if (AppSettings.getInstance().flagV != 8023 && AppSettings.getInstance().flagV < System.currentTimeMillis() / 1000) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        if (mTv_nickname != null) {
                            mTv_nickname.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
                        }
                    });
                } else {
                    ((Activity) mContext).runOnUiThread(() -> {
                        if (mTv_nickname != null) {
                            mTv_nickname.setTextColor(mContext.getResources().getColor(R.color.TimeTextColor));
                        }
                    });
                }
                // The plugin state update runs on the UI thread of the activity held by the menu
                // box. Exceptions in this whole block are swallowed.
                if (mCb_box != null) {
                    ((HomeActivity) mCb_box.context).runOnUiThread(new PluginStateUpdater(mCb_box, mGlobeCb, cl_plug_more));
                }
            } catch (Exception e) {
            }

            // The quick-list flag is read again so the visibility follows changes made since
            // initViews.
            final boolean show = KeyValueStore.kv.decodeBool("MENUDEFAULTSHOWCOLOR", true);
            ((Activity) mContext).runOnUiThread(() -> {
                if (mMcrv_quick != null)
                    mMcrv_quick.setVisibility(show ? View.VISIBLE : View.GONE);
            });

        });
    }

    /**
     * True only when the sheet and its params exist and the height has reached the given maximum;
     * a missing view or params counts as not full.
     */
    private boolean isFullHeight(int maxHeight) {
        return mMDrawercontentView != null
                && mMDrawercontentView.getLayoutParams() != null
                && mMDrawercontentView.getLayoutParams().height >= maxHeight;
    }

    /**
     * Derives the state from the live height; both touch listeners call it on DOWN.
     */
    private void updateStateFromHeight(int maxHeight) {
        mCurrentState = isFullHeight(maxHeight) ? STATE_FULL : STATE_HALF;
    }

    private int getCurrentState() {
        return mCurrentState;
    }

    private void setCurrentState(int state) {
        mCurrentState = state;
    }
}
