/*
 * Shows a bookmark list with a rotating tip card above it, and lets a rightward drag on the list
 * go back up one folder level. Tips are fetched on a worker thread and parsed from JSON into a
 * fresh list, which the UI thread then swaps in and shows. Tapping a tip either posts its detail
 * address on the EventBus or copies its title to the clipboard. handleTouch watches every list
 * touch: it tracks a horizontal drag, shifts the list by the drag distance, and on release either
 * animates the list off screen and calls onBackPressed, or snaps it back. onAttach stores the
 * context that later steps use; onViewCreated sets the swipe width and registers with EventBus,
 * which onDestroyView undoes.
 */
package app.bookmarks;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulenetrequest.model.NewBean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import anim.AnimUtil;
import unnamed.AppSettings;
import settings.SettingsStore;
import app.browser.web.BrowserView;
import unnamed.ClipboardUtil;
import app.web.DensityUtil;
import app.web.GlobalConfig;
import unnamed.StatusBarUtil;
import app.web.ToastUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the bookmark list with the tip card, the swipe-back gesture and night-mode colouring.
 * The inherited rootView, recyclerView, currentInstance, currentFolder and ready fields are driven
 * from here.
 */
public class TipsFragment extends BookmarkListFragment {
    /**
     * Stays null until the first successful load. After that it is replaced as a whole on the UI
     * thread and never changed in place, so UI-thread readers always see a complete list.
     */
    private ArrayList<NewBean> tips;
    /**
     * Written directly on the worker thread during loading. It is read when the detail label is
     * tapped, which falls back to a fixed address while it is empty.
     */
    private String detailUrl;
    private TextView collectTitleView;
    /**
     * Raw screen coordinates from ACTION_DOWN. Raw values are used so that the list's own shifting
     * offset does not distort the measured drag distance.
     */
    float downX = 0;
    float downY = 0;
    /**
     * Screen width in pixels, set in onViewCreated. Until then it is 0, so swipeThreshold / 6 is 0
     * and any positive drag counts as far enough.
     */
    private int swipeThreshold;
    /**
     * Checked only when the finger is released, not during the move. Nothing in this class changes
     * it.
     */
    boolean swipeEnabled = true;
    //临时变量记下当前是否为左右滑动
    boolean swiping = false;
    /**
     * Can grow past the list size, because the change button only increments it. showTip folds it
     * back into range before it is used.
     */
    int tipIndex = 0;

    /**
     * Shows the tip at tipIndex and writes the wrapped index back. For example, with 3 tips and
     * tipIndex 5, the index becomes 2. Does nothing while tips is null or empty.
     */
    private void showTip() {
        if (tips != null && tips.size() > 0) {
            tipIndex = tipIndex % tips.size();
            NewBean newBean = tips.get(tipIndex);
            TextView tv_ts_intro = rootView.findViewById(R.id.tv_ts_intro);
            // Titles are rendered as HTML, so markup in the feed becomes styled text.
            tv_ts_intro.setText(Html.fromHtml(newBean.getTitle()));
            // Plays a pulse animation every time a tip is shown, including on each press of the
            // change button.
            Animator messageAnimation = AnimUtil.pulse(tv_ts_intro);
            messageAnimation.start();
            if (newBean.getDetail() != null) {
                tv_ts_intro.setTextColor(Color.GRAY);
            } else {
                tv_ts_intro.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    protected void initViews2() {
        super.initViews2();
        // Default padding clears the status bar at the top and leaves 55 dp at the bottom. The
        // arguments below can replace both values.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        rootView.setPadding(0, statusBarHeight, 0, DensityUtil.dp2px(55.0F));

        // Tapping the section title opens the bookmarks and history screen.
        collectTitleView = rootView.findViewById(R.id.tv_collect_title);
        collectTitleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(
                                new Intent(context, BookmarksHistoryActivity.class));
                    }
                });
        // Text colour follows the application's night flag at build time. applyNightMode sets it
        // again when the mode changes.
        collectTitleView.setTextColor(
                BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
        // 获取 Bundle
        Bundle bundle = getArguments();
        // When arguments exist, they replace both paddings. A missing key reads as 0 from
        // Bundle.getInt, which removes that padding entirely.
        if (bundle != null) {
            // 从 Bundle 中获取参数
            bundle.getInt("magin");
            int magintop = bundle.getInt("magintop");
            int maginbottom = bundle.getInt("maginbottom");
            setPaddingTopBottom(magintop, maginbottom);
        }
        ConstraintLayout ll_ts = rootView.findViewById(R.id.ll_ts);
        // A stored "HIDETIEHI" value of true hides the whole tip card; the default is false. The
        // listeners below are attached either way.
        boolean hide = SettingsStore.getBoolean("HIDETIEHI", false);
        if (hide) {
            ll_ts.setVisibility(View.GONE);
        }

        View iv_ts = rootView.findViewById(R.id.iv_ts);
        View tv_ts_intro = rootView.findViewById(R.id.tv_ts_intro);
        // Shared by the card, its icon and its text. A tip with a non-empty detail opens that
        // address through a TOURLDECTIP event; otherwise its title is copied.
        View.OnClickListener tipClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While tips is still null, or the index is out of range, the exception is
                        // caught and the tap does nothing.
                        try {
                            String position = tips.get(tipIndex).getTitle();
                            String url = tips.get(tipIndex).getDetail();
                            if (!TextUtils.isEmpty(url)) {
                                EventBus.getDefault().post(
                                        new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url)
                                );
                            } else {
                                ClipboardUtil.copyText(context, position);
                                ToastUtil.show(context.getString(R.string.copysuccess));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

        // Returning true consumes the long press, so Android does not also deliver a click after
        // it.
        View.OnLongClickListener tipLongClickListener =
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ToastUtil.show(getString(R.string.quit_now_tip));
                        return true;
                    }
                };
        ll_ts.setOnLongClickListener(tipLongClickListener);
        ll_ts.setOnClickListener(tipClickListener);

        iv_ts.setOnClickListener(tipClickListener);
        iv_ts.setOnLongClickListener(tipLongClickListener);
        tv_ts_intro.setOnClickListener(tipClickListener);
        tv_ts_intro.setOnLongClickListener(tipLongClickListener);

        TextView tv_ts_detal = rootView.findViewById(R.id.tv_ts_detal);
        // Opens the feed's general detail address. If loading has not yet set one, a fixed address
        // is used instead.
        tv_ts_detal.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(detailUrl))
                            detailUrl = "https://club.tips.example/index.php/archives/1565/";
                        EventBus.getDefault().post(
                                new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, detailUrl)
                        );
                    }
                });

        TextView tv_ts_cahage = rootView.findViewById(R.id.tv_ts_change);
        tv_ts_cahage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps forward one tip. The modulo in showTip wraps back to the first tip
                        // after the last.
                        tipIndex++;
                        showTip();
                    }
                });

        // Returning false here and in onInterceptTouchEvent lets scrolling and item clicks work as
        // usual; handleTouch only observes the events. One event can reach handleTouch through
        // both routes, but a repeated DOWN just records the same point again.
        recyclerView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        handleTouch(event);
                        return false;
                    }
                });
        recyclerView.addOnItemTouchListener(
                new RecyclerView.OnItemTouchListener() {
                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    }

                    @Override
                    public boolean onInterceptTouchEvent(
                            RecyclerView rv, MotionEvent
                            e) {        handleTouch(e);
                        return false;
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }
                });

        // Only dark colours are applied here. Day colours come from the layout itself.
        if (BaseApplication.getAppContext().isNightMode()) {
            applyNightMode(true);
        }
    }

    /**
     * Delegates to the inherited back handling, which is the same call the completed swipe makes.
     */
    public boolean handleBack() {
        return onBackPressed();
    }

    @Override
    public Context getContext() {
        // Falls back to the application context while the context field is unset, such as before
        // onAttach has run.
        return context == null ? BaseApplication.getAppContext() : context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bookmarks_list_activity;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Turns a rightward drag on the list into a back step. At the root folder it returns at once,
     * so the gesture only works inside subfolders.
     */
    public void handleTouch(MotionEvent motionEvent) {
        if (isAtRootFolder()) {
            return;
        }
        // A new gesture records its start point and asks the enclosing pager not to intercept
        // touches, so a horizontal drag is not taken for a page change.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downX = motionEvent.getRawX();
            downY = motionEvent.getRawY();
            // Stops the enclosing pager from stealing the gesture while a possible swipe is in
            // progress. It is released again on ACTION_UP or ACTION_CANCEL. The cast fails when
            // the host is not a BrowserView, so the failure is caught and the swipe still works
            // without the lock.
            try {
                ((BrowserView) context)
                        .getViewPager()
                        .requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float moveX = motionEvent.getRawX();
            float moveY = motionEvent.getRawY();
            // A drag becomes a swipe only when it moves more than 20 px to the right and more
            // horizontally than vertically. For example, dx 30 and dy 10 starts a swipe, while dx
            // 30 and dy -40 does not, and leftward moves never do. Once set, swiping stays true
            // until release, even if the finger drifts back.
            float diffX = moveX - downX;
            float diffY = moveY - downY;

            //排除斜方向角度的事件
            if (diffX > 20 && Math.abs(diffY) < Math.abs(diffX)) {
                swiping = true;
            }
            if (swiping) {
                if (currentInstance != null) {
                    // Moves the list by the raw horizontal distance. Clicks are suppressed so that
                    // lifting the finger after a drag does not open an item.
                    currentInstance.setSlideOffset(diffX);
                    currentInstance.setSuppressClick(true);
                }
            }
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Releases the pager lock taken on ACTION_DOWN, for every gesture including ones that
            // never became a swipe.
            try {
                ((BrowserView) context)
                        .getViewPager()
                        .requestDisallowInterceptTouchEvent(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (swipeEnabled && currentInstance != null) {
                    //本次滑动事件结束，复原临时变量
                    if (swiping) {
                        swiping = false;
                        // Only a real UP past one sixth of the screen width completes the swipe.
                        // On a 1080 px screen the limit is 180, so a 200 px drag finishes and a
                        // 150 px drag snaps back. CANCEL always snaps back.
                        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && motionEvent.getRawX() - downX > swipeThreshold / 6) {
                            //超出滑动界限，自动向右滑出，然后直接返回上一层
                            ValueAnimator animator = ValueAnimator.ofFloat(getSlideOffset(), swipeThreshold);
                            // Slides from the current offset to the full screen width in 100 ms,
                            // so the list leaves the screen to the right.
                            animator.setDuration(100);
                            animator.addUpdateListener(
                                    new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            try {
                                                setSlideOffset((Float) animation.getAnimatedValue());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            animator.addListener(
                                    new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Click suppression and the offset are reset before
                                            // navigating back, so the list is back in place and
                                            // tappable afterwards.
                                            setSuppressClick(false);
                                            setSlideOffset(0);
                                            onBackPressed();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                            animator.start();
                        } else {
                            //复原
                            ValueAnimator animator =
                                    ValueAnimator.ofFloat(
                                            currentInstance.getSlideOffset(), 0);
                            // Animates the offset back to 0 using ValueAnimator's default
                            // duration. The null check covers the instance being cleared while the
                            // animation is still running.
                            animator.addUpdateListener(
                                    new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            try {
                                                if (currentInstance != null) {
                                                    currentInstance.setSlideOffset(
                                                            (Float) animation.getAnimatedValue());
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                            animator.addListener(
                                    new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Clicks are allowed again only once the list is back
                                            // at rest.
                                            currentInstance.setSuppressClick(false);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                            animator.start();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The fetch runs on a worker pool thread. Its callback parses the result and then hands
        // the finished list to the UI thread.
        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        AddonListFetcher.getInstance()
                                .loadPlainConfig(
                                        new AddonListFetcher.ResultCallback() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                String response = (String) object;
                                                // A null result is replaced with built-in JSON
                                                // holding two tips with empty details plus a general
                                                // detail address. Tapping either of those tips
                                                // therefore copies its title.
                                                if (object == null)
                                                    response = "{\"list\":[{\"title\":\"如果没有你想要的功能，不妨打开拓展商店看看\",\"detail\":\"\"},{\"title\":\"在设置-外观设置中可以自由定义喜欢的主页\",\"detail\":\"\"}],\"detail\":\"https://club.tips.example/index.php/archives/1565/\"}";
                                                try {
                                                    JSONObject jsonObject =
                                                            new JSONObject(response);
                                                    // Builds a new list instead of clearing the old one,
                                                    // so the UI thread never iterates a list that is
                                                    // being filled. The field is replaced on the UI
                                                    // thread only after the list is fully built.
                                                    final ArrayList<NewBean> newTips = new ArrayList<>();
                                                    try {
                                                        // A missing "detail", "list" or per-tip field throws
                                                        // into the empty catch, leaving the current tips
                                                        // unchanged. If "detail" parses but "list" fails,
                                                        // detailUrl is still updated.
                                                        detailUrl = jsonObject.getString("detail");
                                                        JSONArray jsonArray =
                                                                jsonObject.getJSONArray("list");
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                            NewBean bean = new NewBean(jsonObject1.getString("title"),
                                                                    jsonObject1.getString("detail"));
                                                            newTips.add(bean);
                                                        }
                                                        ((Activity) context).runOnUiThread(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        tips = newTips;
                                                                        showTip();
                                                                    }
                                                                });
                                                    } catch (Exception e) {
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // A failed fetch changes nothing; any tips already
                                            // shown stay on screen.
                                            @Override
                                            public void onFail() {
                                            }
                                        });
                    }
                });
    }

    /**
     * Any failure, such as rootView not existing yet, is caught and printed, leaving the padding
     * as it was.
     */
    public void setPaddingTopBottom(int top, int bottom) {
        try {
            rootView.setPadding(0, top, 0, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        // The context is stored before the base class runs its attach logic, so anything that uses
        // context during attach finds it already set.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Unregisters only when registered, matching the guarded register in onViewCreated,
        // because EventBus rejects registering the same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            // Detaches rootView from its parent before base teardown, so the view has no parent if
            // it is added to a container again. Failures, such as having no parent, are caught.
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            parentViewGroup.removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread and only sets the inherited ready flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentBook(UpdateFragmentBook uploadPwdEvent) {
        ready = true;
    }

    @Override
    public void onDirectLogin() {
        // Like the event handler above, this only sets ready.
        ready = true;
    }

    @Override
    public void postBookmarksChanged() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            // A configured background image makes the root transparent so the image behind it
            // shows through. Without an image, the colour depends on night mode.
            String bgImageUrl = unnamed.AppPrefs.getBackground();
            if (!TextUtils.isEmpty(bgImageUrl)) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (BaseApplication.getAppContext().isNightMode()) {
                    rootView.setBackgroundColor(
                            GlobalConfig.getInstance().getColor());
                } else {
                    rootView.setBackgroundResource(R.drawable.backgroud);
                }
            }
            // The full screen width serves both as the end point of the slide-out animation and as
            // the base for the one-sixth completion limit.
            swipeThreshold = DensityUtil.getScreenWidth(context);
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            // Sets this fragment as the one that handleTouch shifts and resets during swipes.
            currentInstance = this;
        }
    }

    /**
     * Recolours the root, the tip card, the bookmark container and the titles for the given mode.
     * A background image keeps the root transparent in both modes. Errors are caught, and nothing
     * happens before rootView exists.
     */
    public void applyNightMode(boolean nightMode) {
        try {
            if (rootView != null) {
                String bgImageUrl = unnamed.AppPrefs.getBackground();

                ConstraintLayout ll_ts =
                        rootView.findViewById(R.id.ll_ts);

                LinearLayout ll_book =
                        rootView.findViewById(R.id.ll_book);
                TextView tv_ts_title =
                        rootView.findViewById(R.id.tv_ts_title);
                if (nightMode) {
                    if (!TextUtils.isEmpty(bgImageUrl)) {
                        rootView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        rootView.setBackgroundColor(
                                GlobalConfig.getInstance().getColor());
                    }
                    tv_ts_title.setTextColor(Color.WHITE);
                    ll_ts.setBackgroundResource(R.drawable.ignore_second_night);
                    ll_book.setBackgroundResource(R.drawable.ignore_second_night);
                } else {
                    if (!TextUtils.isEmpty(bgImageUrl)) {
                        rootView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        rootView.setBackgroundResource(R.drawable.backgroud);
                    }
                    tv_ts_title.setTextColor(Color.BLACK);
                    ll_ts.setBackgroundResource(R.drawable.ignore_alertdialog);
                    ll_book.setBackgroundResource(R.drawable.ignore_alertdialog); }
                // The section title follows the application's night flag rather than the argument,
                // so it matches initViews2.
                if (collectTitleView != null) {
                    collectTitleView.setTextColor(
                            BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
                }
                if (currentFolder != null) {
                    // The path bar is rebuilt for any folder whose id is not "0", so it picks up
                    // the new colours.
                    if (!TextUtils.equals(currentFolder.getId(), "0"))
                        showPathBar(currentFolder);
                }

                // The list is reloaded last, after the container colours have changed.
                reloadList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
