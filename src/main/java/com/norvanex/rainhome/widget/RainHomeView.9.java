package com.norvanex.rainhome.widget;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.IconConfig;
import java.util.ArrayList;
import java.util.List;
import unnamed.DispatchRunnable7;
import unnamed.DispatchRunnable8;
import unnamed.BackgroundCodec;
import unnamed.HomeFragment3;
import unnamed.HomeViewHost;
import unnamed.KeyValueStore2;
import unnamed.ListenerRunnable;
import unnamed.RainHomeApi;
import app.browser.web.WebViewWrapper;

public class RainHomeView extends FrameLayout implements HomeViewHost {

    private RecyclerView recyclerView;
    private ImageView fabSettings;
    private int settingsTopOffsetPx;
    private Runnable mLongPressRunnable;
    private Runnable mMenuRunnable;

    private final Handler touchHandler = mainHandler;
    private boolean isMenuShown = false;
    boolean isDrag = false;
    private int horizontalGestureMode;
    private boolean isHorizontalHomeGestureActive = false;
    private boolean horizontalParentReserved = false;

    private boolean isItemDragging = false;
    private RecyclerView.ViewHolder currentTouchViewHolder;
    private boolean isLongPressDetected = false;

    private RainHomeApi.HomeDataCallback mParseListener;
    private WebViewWrapper pcHomeWebView;
    private FrameLayout flPcHomeWeb;
    private View fabPcHome;

    private boolean mNight;
    private String mUsername, mDevid, mCk, mLang, mServiceApi;
    private boolean mHulian;
    private String mCore;
    private String mProd;
    private String mVersion;

    private HomeFragment3 mHomeFragment;

    @Override
    public void onInnerGestureEnded() {
        // An item drag outlives the inner gesture, so nothing is reset while one is in progress.
        // Otherwise the pending long-press and menu callbacks are dropped and the touched holder
        // is forgotten.
        if (this.isItemDragging) {
            return;
        }
        if (this.mMenuRunnable != null) {
            this.touchHandler.removeCallbacks(this.mMenuRunnable);
        }
        if (this.mLongPressRunnable != null) {
            this.touchHandler.removeCallbacks(this.mLongPressRunnable);
        }
        this.isLongPressDetected = false;
        this.currentTouchViewHolder = null;
    }

    @Override
    public void onMeasure(int i, int i2) {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            View view = (View) parent;
            int max = Math.max(view.getMeasuredWidth(), view.getWidth());
            int max2 = Math.max(view.getMeasuredHeight(), view.getHeight());

            // A zero size in the incoming spec is replaced by the parent's size as EXACTLY, so
            // this view does not measure to nothing. The larger of measured and laid-out size is
            // used because either can still be 0 early in layout.
            if (View.MeasureSpec.getSize(i) == 0 && max > 0) {
                i = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
            }
            if (View.MeasureSpec.getSize(i2) == 0 && max2 > 0) {
                i2 = View.MeasureSpec.makeMeasureSpec(max2, View.MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(i, i2);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        updateSpanCount();
    }

    /**
     * 本地立即移除图标缓存中的指定项
     */
    public void removeIconLocally(String key) {
        List<IconOp> ops = new ArrayList<>(1);
        // One removal op: the key goes in the url slot, with no label or action and enabled false.
        ops.add(new IconOp(null, key, null, false));
        applyIconOpsToCache(ops);
    }

    public void setIsDrag(boolean isDrag) {
        // Item drag and the horizontal home gesture must not run together, so enabling drag
        // cancels any active swipe first.
        if (isDrag && this.isHorizontalHomeGestureActive) {
            cancelHorizontalHomeGesture();
        }
        this.isDrag = isDrag;
    }

    public void setData(List<HomeItem> data) {
        applyHomeData(data);
    }

    public int sp2px(float spValue) {
        // The cast truncates toward zero: 14sp at a scale of 2.5 gives 35, and 1.3sp at 1.0 gives
        // 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            beginHorizontalHomeGesture(motionEvent);
        }

        // When the gesture may no longer be used but one is running, it is cancelled and this
        // event is consumed, so children never see half of a swipe.
        if (!canUseHorizontalHomeGesture()) {
            if (this.isHorizontalHomeGestureActive) {
                cancelHorizontalHomeGesture();
                return true;
            }
            return super.onInterceptTouchEvent(motionEvent);
        }

        // Returning true on MOVE takes the rest of the sequence away from the children, which then
        // receive ACTION_CANCEL. UP and CANCEL only clear tracking and let the event pass down as
        // usual.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                if (this.isHorizontalHomeGestureActive) {
                    updateHorizontalHomeGesture(motionEvent);
                    return true;
                } else if (shouldStartHorizontalHomeGesture(motionEvent)) {
                    startHorizontalHomeGesture(motionEvent);
                    return true;
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                resetHorizontalHomeGesture();
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                resetHorizontalHomeGesture();
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                if (this.isHorizontalHomeGestureActive) {
                    cancelHorizontalHomeGesture();
                    return true;
                }
                // A second finger rules out the horizontal gesture for this touch sequence
                this.horizontalGestureMode = 99;
            }
        }

        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.isHorizontalHomeGestureActive) {
            return super.onTouchEvent(motionEvent);
        }
        // While the horizontal gesture is active every action is consumed. Only UP commits it;
        // CANCEL and a second finger abandon it, and actions such as POINTER_UP are swallowed.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                finishHorizontalHomeGesture();
                return true;
            case MotionEvent.ACTION_MOVE:
                updateHorizontalHomeGesture(motionEvent);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                cancelHorizontalHomeGesture();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onInnerGestureClaimed() {
        // Once a long press has fired or the menu is up, the inner view claiming the gesture
        // changes nothing. Before that, the pending callbacks are cancelled so a scroll does not
        // turn into a long press.
        if (isLongPressDetected || this.isMenuShown) {
            return;
        }
        if (mMenuRunnable != null) {
            touchHandler.removeCallbacks(mMenuRunnable);
        }
        if (mLongPressRunnable != null) {
            touchHandler.removeCallbacks(mLongPressRunnable);
        }
    }

    public void reloadWeb() {
        // Reloads only when both the container and the web view itself are visible.
        if (pcHomeWebView != null && flPcHomeWeb != null && flPcHomeWeb.getVisibility() == View.VISIBLE) {
            View wva = pcHomeWebView.getView();
            if (wva != null && wva.getVisibility() == View.VISIBLE) {
                pcHomeWebView.reload();
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean z) {
        super.requestDisallowInterceptTouchEvent(z);
        // A child lifting its disallow request would also release the ancestors, so while the
        // horizontal gesture holds the parent chain the request is renewed at once. Otherwise an
        // outer pager or scroller could take over mid-swipe.
        if (!z && this.horizontalParentReserved) {
            requestParentDisallowInterceptTouchEvent(true);
        }
    }

    public void setPaddingTop(int i) {
        try {
            if (recyclerView != null) {
                FrameLayout.LayoutParams lpm1 = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                if (lpm1.topMargin != i) {
                    lpm1.topMargin = i;
                    recyclerView.setLayoutParams(lpm1);
                }
            }
            if (fabSettings != null) {
                FrameLayout.LayoutParams lpm2 = (FrameLayout.LayoutParams) fabSettings.getLayoutParams();
                // Settings button top is settingsTopOffsetPx plus the new top, and the PC-home
                // button sits 8dp above it. For example, with an offset of 40 and a top of 100,
                // settings is at 140 and PC-home at 140 minus dp2px(8). Layout params are
                // reassigned only when the value changes, since setLayoutParams requests a new
                // layout.
                int targetSettingsTopMargin = settingsTopOffsetPx + i;
                if (lpm2.topMargin != targetSettingsTopMargin) {
                    lpm2.topMargin = targetSettingsTopMargin;
                    fabSettings.setLayoutParams(lpm2);
                }
            }
            if (this.fabPcHome != null) {
                FrameLayout.LayoutParams lpm3 = (FrameLayout.LayoutParams) this.fabPcHome.getLayoutParams();
                int targetPcHomeTop = settingsTopOffsetPx + i - dp2px(8);
                if (lpm3.topMargin != targetPcHomeTop) {
                    lpm3.topMargin = targetPcHomeTop;
                    this.fabPcHome.setLayoutParams(lpm3);
                }
            }
            applyBadgeTopMargin(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPaddingBottom(int i) {
        try {
            if (recyclerView != null) {
                FrameLayout.LayoutParams lpm = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                if (lpm.bottomMargin != i) {
                    lpm.bottomMargin = i;
                    recyclerView.setLayoutParams(lpm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMPadding(int i, int i2) {
        try {
            if (recyclerView != null) {
                FrameLayout.LayoutParams lpm = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                if (lpm.topMargin != i || lpm.bottomMargin != i2) {
                    lpm.topMargin = i;
                    lpm.bottomMargin = i2;
                    recyclerView.setLayoutParams(lpm);
                }
            }
            if (fabSettings != null) {
                FrameLayout.LayoutParams lpm1 = (FrameLayout.LayoutParams) fabSettings.getLayoutParams();
                // Same offsets as setPaddingTop; keep both methods in step.
                int targetSettingsTopMargin = settingsTopOffsetPx + i;
                if (lpm1.topMargin != targetSettingsTopMargin) {
                    lpm1.topMargin = targetSettingsTopMargin;
                    fabSettings.setLayoutParams(lpm1);
                }
            }
            if (this.fabPcHome != null) {
                FrameLayout.LayoutParams lpm3 = (FrameLayout.LayoutParams) this.fabPcHome.getLayoutParams();
                int targetPcHomeTop = settingsTopOffsetPx + i - dp2px(8);
                if (lpm3.topMargin != targetPcHomeTop) {
                    lpm3.topMargin = targetPcHomeTop;
                    this.fabPcHome.setLayoutParams(lpm3);
                }
            }
            applyBadgeTopMargin(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInitParams(String home, String username, String ck, String devid, boolean night, String vs,
            String utag,
            String prod, String lang, boolean hulian) {
        this.mServiceApi = home;
        this.mUsername = username;
        this.mCk = ck;
        this.mDevid = devid;
        this.mNight = night;
        // A missing version becomes "0" and a missing language becomes "zh-CN".
        this.mVersion = vs != null ? vs : "0";
        this.mCore = utag;
        this.mProd = prod;
        this.mLang = lang != null ? lang : "zh-CN";
        this.mHulian = hulian;

        mParseListener = new RainHomeApi.HomeDataCallback() {
            @Override
            public void onSuccess(HomeData homeData) {
                RainHomeView view = RainHomeView.this;
                RainHomeView.getMainHandler(view).post(new ListenerRunnable(this, 1));
                if (homeData != null) {
                    try {
                        String finalBackgroundUrl = homeData.getBackgroundv2();
                        String background = homeData.getBackground();
                        byte[] codecBytes = BackgroundCodec.buffer;
                        // An empty backgroundv2 falls back to the older background field.
                        if (TextUtils.isEmpty(finalBackgroundUrl)) {
                            finalBackgroundUrl = background;
                        }
                        RainHomeView.setBackgroundUrl(view, finalBackgroundUrl);
                        RainHomeView.invokeApplyBackgroundImage(view, finalBackgroundUrl);

                        if (homeData.getIconConfig() != null) {
                            IconConfig iconConfig = homeData.getIconConfig();
                            if (iconConfig.getSize() != null) {
                                RainHomeView.setCurrentIconSize(view, Integer.parseInt(iconConfig.getSize()));
                            }
                            if (iconConfig.getBorderRadius() != null) {
                                try {
                                    RainHomeView.setCurrentIconRadius(view,
                                            Integer.parseInt(iconConfig.getBorderRadius()));
                                } catch (NumberFormatException e) {
                                    // A non-numeric radius falls back to 12; a null radius leaves
                                    // the current value.
                                    RainHomeView.setCurrentIconRadius(view, 12);
                                }
                            }
                            int iconSize = RainHomeView.getCurrentIconSize(view);
                            // Stores the current size, which is the previous value when the config
                            // has no size.
                            KeyValueStore2.store.encode("ICONSIZE", iconSize);
                            if (iconConfig.getTextColor() != null) {
                                RainHomeView.setIconTextColor(view, iconConfig.getTextColor());
                            }
                            // Set background opacity (default 93%).
                            if (!TextUtils.isEmpty(iconConfig.getBackgroundOpacity())) {
                                try {
                                    int opacity = Integer.parseInt(iconConfig.getBackgroundOpacity());
                                    RainHomeView.setCurrentOuterBackgroundOpacity(view,
                                            RainHomeView.invokeClampPercentage(view, opacity));
                                } catch (NumberFormatException e) {
                                    RainHomeView.setCurrentOuterBackgroundOpacity(view,
                                            93);
                                }
                            } else {
                                RainHomeView.setCurrentOuterBackgroundOpacity(view,
                                        93);
                            }

                            if (!TextUtils.isEmpty(iconConfig.getInnerPadding())) {
                                try {
                                    int padding = Integer.parseInt(iconConfig.getInnerPadding());
                                    // Clamped to 0..24, so 30 becomes 24 and -5 becomes 0. An
                                    // empty or non-numeric value gives 11.
                                    padding = Math.max(0, Math.min(24, padding));
                                    RainHomeView.setCurrentIconInnerPadding(view, padding);
                                } catch (NumberFormatException e) {
                                    RainHomeView.setCurrentIconInnerPadding(view,
                                            11); }
                            } else {
                                RainHomeView.setCurrentIconInnerPadding(view, 11);
                            }
                        }
                        RainHomeView.setEngineList(view, homeData.getEngine());
                        RainHomeView.setSelectedEngine(view, homeData.getSelectedengine());
                        String content = homeData.getContent();
                        // Null or empty content leaves the items on screen untouched.
                        if (content != null && !content.isEmpty()) {
                            List<HomeItem> items = RainHomeView.invokeParseHomeItems(view, content);
                            RainHomeView.invokeApplyHomeData(view, items);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                RainHomeView view = RainHomeView.this;
                // A "pending_sync" error starts an upload instead of reporting anything.
                if (e != null && "pending_sync".equals(e.getMessage())) {
                    RainHomeView.triggerUpload(view);
                    return;
                }
                RainHomeView.getMainHandler(view).post(new DispatchRunnable7(this, e, 1));
                // The second error runnable is posted only when no items are loaded, so an error
                // never replaces a list that is already showing.
                if (RainHomeView.getDataList(view) != null &&
                        RainHomeView.getDataList(view).size() != 0) {
                    return;
                }
                RainHomeView.getMainHandler(view).post(new DispatchRunnable8(this, e, 2));
            }
        };

        // Cached data is applied on the calling thread before the network load starts on a pool
        // thread. The callback below can therefore replace what the cache showed.
        loadDataFromCache();

        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, ThreadType.REAL_TIME_THREAD, ThreadPriority.REAL_TIME);
    }

    public void setHome(HomeFragment3 h) {
        this.mHomeFragment = h;
    }

    public interface GlobalListener {
    }

    /**
     * Immutable description of one change to the icon cache.
     */
    public static final class IconOp {
        public final String label;
        public final String url;
        public final String actionUrl;
        public final boolean enabled;

        public IconOp(String label, String url, String actionUrl, boolean enabled) {
            this.label = label;
            this.url = url;
            this.actionUrl = actionUrl;
            this.enabled = enabled;
        }
    }

}
