/*
 * Shows the bookmark list of BookmarkListFragment2 with a rotating notice bar above it and a
 * drag-right gesture that ends in onBackPressed. Setup runs in two steps: initViews pads the root
 * and wires the bar, detail, change and list touch listeners, while onViewCreated picks the
 * background, records the screen width, registers for EventBus and sets selfRef. onLoadData
 * fetches notice JSON on a worker thread, fills notices and detailUrl, then posts showNotice to
 * the UI thread. handleTouch keeps the drag state in downX, downY and swiping across events and,
 * on release, animates translationX either off screen or back to zero.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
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

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.NewBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeFragment extends BookmarkListFragment2 {

    /**
     * Raw screen coordinates of the last ACTION_DOWN; each move and release measures its drag from
     * them.
     */
    public float downX = 0;
    public float downY = 0;
    public TextView collectTitleView;

    /**
     * Null until the first parsed response; each successful parse replaces it with a new list, and
     * showNotice does nothing while it is null or empty.
     */
    public ArrayList<NewBean> notices;
    /**
     * The response's top-level "detail" string, kept apart from the per-notice details.
     */
    public String detailUrl;
    /**
     * Constant true, so the release branch of handleTouch always runs its animation check.
     */
    public final boolean canSwipe = true;
    /**
     * Set in onViewCreated; handleTouch uses a sixth of it as the release threshold and the whole
     * of it as the slide-off target.
     */
    public int screenWidth;
    /**
     * Turns true during a move once the drag qualifies, stays true for the rest of that gesture,
     * and is cleared on the release that consumes it.
     */
    public boolean swiping = false;
    /**
     * Wrapped by showNotice with a modulo of the list size, so any non-negative count works; e.g.
     * 5 with 2 notices shows index 1.
     */
    public int noticeIndex = 0;

    @Override
    public final Context getContext() {
        // Falls back to the application context while onAttach has not yet stored one.
        return context == null ? BaseApplication.getAppContext() : context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bookmarks_list_activity;
    }

    @Override
    public final void onLoginRequired() {
        initialized = true;
    }

    @Override
    public final void initViews() {
        super.initViews();

        // Default padding is the status bar height on top and 55dp at the bottom; fragment
        // arguments below override it.
        int mTopBarHeight = StatusBarUtil.getStatusBarHeight(context);
        rootView.setPadding(0, mTopBarHeight, 0, ScreenUtils.dpToPx(55.0F));

        collectTitleView = rootView.findViewById(R.id.tv_collect_title);
        collectTitleView.setOnClickListener(new CollectTitleClickListener(this));
        collectTitleView.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);

        // When arguments exist, "magintop" and "maginbottom" replace both paddings; a missing key
        // reads as 0 and removes that padding.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int pd = bundle.getInt("magin");
            int pdtop = bundle.getInt("magintop");
            int pdbot = bundle.getInt("maginbottom");
            try {
                rootView.setPadding(0, pdtop, 0, pdbot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ConstraintLayout llTs = rootView.findViewById(R.id.ll_ts);
        // 设置中选择隐藏时，不显示该栏
        if (MmkvPrefs.getBoolean("HIDETIEHI", false)) {
            llTs.setVisibility(View.GONE);
        }
        View ivTs = rootView.findViewById(R.id.iv_ts);

        View tvTs = rootView.findViewById(R.id.tv_ts_intro);
        // The bar, its icon and its intro text share one click and one long-click listener, so
        // tapping any of them does the same thing.
        NoticeClickListener listener = new NoticeClickListener(this);
        QuitTipLongClickListener quitTipLongClickListener = new QuitTipLongClickListener(this);
        llTs.setOnLongClickListener(quitTipLongClickListener);
        llTs.setOnClickListener(listener);
        ivTs.setOnClickListener(listener);
        ivTs.setOnLongClickListener(quitTipLongClickListener);
        tvTs.setOnClickListener(listener);
        tvTs.setOnLongClickListener(quitTipLongClickListener);

        TextView tv_ts_detal = rootView.findViewById(R.id.tv_ts_detal);
        tv_ts_detal.setOnClickListener(new DetailClickListener(this));

        TextView tv_ts_change = rootView.findViewById(R.id.tv_ts_change);
        tv_ts_change.setOnClickListener(new ChangeClickListener(this));

        recyclerView.setOnTouchListener(new RecyclerTouchListener(this));

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this));

        if (BaseApplication.getAppContext().isNightMode()) {
            // 应用黑夜模式
            applyNightMode(true);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Kept in the shared field that getContext returns and that the touch and load paths cast
        // to BrowserBridge and Activity.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the registration in onViewCreated; the isRegistered checks on both sides keep
        // a recreated view from registering twice or unregistering an absent subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Detaches rootView from its parent, since Android refuses to add a view that still has a
        // parent; a parentless rootView makes this call throw, which is caught.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentBook(UpdateFragmentBook updateFragmentBook) {
        // Delivered on the main thread; all it does is set initialized.
        initialized = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Works on rootView rather than the passed view, and only when a view is given.
        if (view != null) {
            if (!TextUtils.isEmpty(AppPrefs.getBackground())) {
                // A custom background takes precedence and makes the root transparent (color 0);
                // otherwise night mode uses the configured color and day mode the drawable, the
                // same rule applyNightMode follows.
                rootView.setBackgroundColor(0);
            } else {
                boolean nightMode = BaseApplication.getAppContext().isNightMode();
                if (nightMode) {
                    rootView.setBackgroundColor(GsonProvider.getInstance().config.backgroundColor);
                } else {
                    rootView.setBackgroundResource(R.drawable.backgroud);
                }
            }
            screenWidth = ScreenUtils.getScreenWidth(context);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // handleTouch and its snap-back animator act through selfRef, so dragging moves
            // nothing until this is set.
            selfRef = this;
        }
    }


    /**
     * 按 nightMode 应用黑夜或日间样式
     */
    public final void applyNightMode(boolean nightMode) {
        try {
            // Does nothing before rootView exists; any failure during the restyle is caught and
            // printed.
            if (rootView == null) {
                return;
            }
            //背景
            String backgroud_url = AppPrefs.getBackground();

            ConstraintLayout llTs = rootView.findViewById(R.id.ll_ts);
            LinearLayout llbook = rootView.findViewById(R.id.ll_book);
            TextView llTsTitle = rootView.findViewById(R.id.tv_ts_title);

            if (nightMode) {
                if (!TextUtils.isEmpty(backgroud_url))
                    rootView.setBackgroundColor(0);
                else
                    rootView.setBackgroundColor(GsonProvider.getInstance().config.backgroundColor);
                llTsTitle.setTextColor(Color.WHITE);
                llTs.setBackgroundResource(R.drawable.ignore_second_night);
                llbook.setBackgroundResource(R.drawable.ignore_second_night);
            } else {
                if (!TextUtils.isEmpty(backgroud_url))
                    rootView.setBackgroundColor(0);
                else
                    rootView.setBackgroundResource(R.drawable.backgroud);
                llTsTitle.setTextColor(Color.BLACK);
                llTs.setBackgroundResource(R.drawable.ignore_alertdialog);
                llbook.setBackgroundResource(R.drawable.ignore_alertdialog);
            }
            // This color follows the app-wide night mode setting, not the nightMode argument.
            if (collectTitleView != null) {
                collectTitleView.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
            }
            // The path bar is redrawn only for an open bookmark whose id isn't "0".
            if (currentBookmark != null && !TextUtils.equals(currentBookmark.getId(), "0")) {
                showPathBar(currentBookmark);
            }
            reloadCurrentFolder();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void notifyFragmentUpdate() {

    }

    /**
     * Drives the drag-right gesture from raw touch events; the state lives in fields because each
     * call sees a single event.
     */
    public final void handleTouch(MotionEvent event) {
        // No gesture at all while isAtRoot() is true.
        if (isAtRoot()) {
            return;
        }


        // On press, remember where the finger went down and stop the content container from
        // intercepting, so later moves keep reaching this handler; a context that isn't a
        // BrowserBridge throws and is caught.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            try {
                ((BrowserBridge) context).getContentContainer().requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float moveX = event.getRawX() - downX;
                float movey = event.getRawY() - downY;

                // 横向移动超过 20 且大于纵向移动时开始滑动
                if (moveX > 20) {
                    // Only rightward drags start a swipe: e.g. moveX 30 with movey 10 qualifies,
                    // moveX 30 with movey -40 doesn't, and moveX -30 never does.
                    if (Math.abs(movey) < Math.abs(moveX))
                        swiping = true;
                }

                // Once swiping, the view follows the finger, even back left of the start point,
                // and the next click is flagged to be skipped.
                if (swiping && selfRef != null) {
                    selfRef.setTranslation(moveX);
                    selfRef.skipNextClick = true;
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Release or cancel hands interception back to the container before any animation.
                try {
                    ((BrowserBridge) context).getContentContainer().requestDisallowInterceptTouchEvent(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (canSwipe) {
                        if (selfRef != null && swiping) {
                            swiping = false;
                            //  手指抬起事件
                            float moveX = event.getRawX() - downX;
                            // Only a real lift past a sixth of the width leaves; cancel always
                            // snaps back. E.g. screenWidth 1080 gives a threshold of 180 by
                            // integer division, so moveX 200 slides off and 150 returns.
                            if (event.getActionMasked() == MotionEvent.ACTION_UP && moveX > screenWidth / 6) {
                                // Animates from the current translationX to the full width over
                                // 100 ms.
                                ValueAnimator valueAnimator = ValueAnimator.ofFloat(translationX, screenWidth);
                                valueAnimator.setDuration(100);
                                valueAnimator.addUpdateListener(animation -> {
                                    try {
                                        setTranslation((float) animation.getAnimatedValue());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                valueAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Resets the offset to 0 before onBackPressed so the
                                        // fragment isn't left shifted off screen.
                                        skipNextClick = false;
                                        setTranslation(0);
                                        onBackPressed();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                valueAnimator.start();
                            } else {
                                // Snap-back uses ValueAnimator's default duration and keeps
                                // skipNextClick set until it ends.
                                ValueAnimator valueAnimator = ValueAnimator.ofFloat(selfRef.translationX, 0F);
                                valueAnimator.addUpdateListener(animation -> {
                                    try {
                                        if (selfRef != null) {
                                            selfRef.setTranslation((float) animation.getAnimatedValue());
                                        }
                                    } catch (Exception e) {

                                    }
                                });
                                valueAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        selfRef.skipNextClick = false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                valueAnimator.start();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Static and takes the fragment explicitly; it touches views, so it must run on the UI thread,
     * and onLoadData posts it there.
     */
    public static void showNotice(NoticeFragment selfRef) {
        if (selfRef.notices == null || selfRef.notices.size() <= 0) return;
        // Keeps the index in range after the list changes size, e.g. index 3 with 2 notices
        // becomes 1 and is written back.
        selfRef.noticeIndex = selfRef.noticeIndex % selfRef.notices.size();
        NewBean newBean = selfRef.notices.get(selfRef.noticeIndex);
        TextView tv_ts_title = selfRef.rootView.findViewById(R.id.tv_ts_intro);
        // Titles are parsed as HTML, then an AnimatorFactory animation starts on the text and it
        // is grayed.
        tv_ts_title.setText(Html.fromHtml(newBean.getTitle()));
        AnimatorFactory.createAnimator(tv_ts_title).start();
        tv_ts_title.setTextColor(Color.GRAY);
    }

    @Override
    public final void onLoadData() {
        super.onLoadData();
        // Request setup runs on a pool thread; OkHttp's enqueue then delivers the result
        // asynchronously to the callback below.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                CloudClient client = CloudClient.getInstance();
                CloudClient.ResultCallback callback = new CloudClient.ResultCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        // A null body is replaced by a built-in two-notice JSON, so the bar still
                        // gets text.
                        if (response == null) {
                            //默认值
                            response = "{\"list\":[{\"title\":\"如果没有你想要的功能，不妨打开拓展商店看看\",\"detail\":\"\"},{\"title\":\"在设置-外观设置中可以自由定义喜欢的主页\",\"detail\":\"\"}],\"detail\":\"https://forum.example/index.php/archives/1565/\"}";
                        }
                        String json = (String) response;
                        JSONObject noticeJson;
                        try {
                            // notices is replaced only once the body parses as JSON; a non-JSON
                            // body leaves the previous list untouched.
                            noticeJson = new JSONObject(json);
                            notices = new ArrayList<>();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // "detail" and "list", and each item's "title" and "detail", are
                            // required; a missing one throws into the catch below, keeping items
                            // already added and skipping showNotice.
                            detailUrl = noticeJson.getString("detail");
                            JSONArray newBeans = noticeJson.getJSONArray("list");

                            for (int i = 0; i < newBeans.length(); i++) {
                                JSONObject now = newBeans.getJSONObject(i);
                                NewBean newsSinaEntity = new NewBean(now.getString("title"), now.getString("detail"));
                                notices.add(newsSinaEntity);
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Views may only be touched on the main thread, so showNotice
                                    // is posted through the fragment's Activity; context must
                                    // therefore be an Activity.
                                    showNotice(NoticeFragment.this);
                                }
                            });
                        } catch (Exception e) {
                            // JSON 解析或 UI 操作异常被静默吞掉
                        }
                    }
                };
                // The notice path is appended to ApiConfig's base URL, and the CloudClient
                // callback is wrapped in ResultCallbackAdapter for OkHttp.
                Request request = new Request.Builder().url(ApiConfig.getBaseUrl() + "/notice/secondPage").build();
                client.httpClient.newCall(request).enqueue(new ResultCallbackAdapter(callback));
            }
        });
    }
}
