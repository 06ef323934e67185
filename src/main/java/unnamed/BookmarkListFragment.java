/*
 * Shows a bookmark list with a swipe-right gesture to go back, long-press menus for entries, a
 * header that counts other devices' bookmark sets, and a cloud sync menu, all built on
 * BookmarkListFragment2. onAttach stores the host first. onCreateView then inflates the layout,
 * runs initViews and registers for EventBus events. onViewCreated records the measured width and,
 * for a BrowserBridge host, sets selfRef. For that host, initViews feeds every RecyclerView touch
 * into handleSwipeTouch, which drags selfRef with the finger and then either slides it off and
 * goes back or slides it home. skipNextClick, an inherited flag, is raised during a swipe so that
 * onItemLongPress ignores the gesture.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.activitys.ActivityHolder;

import java.io.File;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.BookmarkSync;
import app.web.ActivityLauncher;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.moduleuser.ui.view.BottomMenuBuilder;
import custom.DataManager;
import custom.FirefoxSyncManager;

import org.greenrobot.eventbus.ThreadMode;

public class BookmarkListFragment extends BookmarkListFragment2 {

    /**
     * Host passed to onAttach and cast to Activity or AppCompatActivity for dialogs, menus and
     * finish. It is null until attach, and until then getContext falls back to the application
     * context.
     */
    public Context hostContext;
    /**
     * Holds the history screen and is read only by the preview entry of the long-press menu.
     */
    public ActivityHolder historyCallback;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin of every move and up delta.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Gate for starting a swipe: true after the no-argument constructor, false after the int one,
     * where Java leaves it at its default.
     */
    public boolean swipeEnabled;
    /**
     * Latched true once a move qualifies as a swipe and cleared only on ACTION_UP, so the view
     * keeps following later moves even if they turn steep.
     */
    public boolean swiping;
    /**
     * Measured width of the fragment view, filled in after layout by onViewCreated and 0 until
     * then.
     */
    public int viewWidth;

    public BookmarkListFragment() {
        historyCallback = null;
        touchStartX = 0f;
        touchStartY = 0f;
        swipeEnabled = true;
        swiping = false;
    }

    // leaves all swipe fields at their defaults
    public BookmarkListFragment(int ignored) {
    }

    /**
     * Reads one touch stream without consuming it. Down records the origin and blocks the
     * activity's swipe-back, move decides whether this is a rightward swipe and drags selfRef, and
     * up releases the swipe-back and ends the gesture with an animation.
     */
    public final void handleSwipeTouch(MotionEvent event) {
        // When residing in root level, we don't consume the touch event at all so that
        // the recyclerview can scroll normally.
        if (isAtRoot()) {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates keep the delta unaffected by the view being translated under the
            // finger.
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();
            try {
                Activity activity = (Activity) hostContext;
                // keeps the activity's swipe-back layout off the touch stream while this list
                // handles it; the up event releases it
                SwipeBackHelper.findSwipeBackInfo(activity).setTouchInterceptDisabled(true);
            } catch (Exception e) {
                // A failing cast or lookup is only printed; the gesture still goes on.
                e.printStackTrace();
            }
        }else if(event.getActionMasked() == MotionEvent.ACTION_MOVE){
            float currentX = event.getRawX();
            float currentY = event.getRawY();
            float deltaX = currentX - touchStartX;
            float deltaY = currentY - touchStartY;
            // A swipe starts only when the finger is more than 20 px right of the origin and has
            // moved more sideways than vertically. For example, dx 30 and dy 10 start one, dx 30
            // and dy -40 do not, and leftward moves never do.
            if (swipeEnabled && deltaX > 20 && Math.abs(deltaY) < Math.abs(deltaX)) {
                swiping = true;
            }
            // Once swiping, the view tracks the raw delta, which goes negative if the finger comes
            // back left of the origin. skipNextClick is raised so onItemLongPress ignores this
            // gesture.
            if (swiping && selfRef != null) {
                selfRef.setTranslation(deltaX);
                selfRef.skipNextClick = true;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            try{
                Activity activity = (Activity) hostContext;
                // Released on every up, even when no swipe happened, so the activity's swipe-back
                // works again after any touch.
                SwipeBackHelper.findSwipeBackInfo(activity).setTouchInterceptDisabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A plain tap, or a host without selfRef, returns here with nothing to animate.
                if (!swipeEnabled || selfRef == null || !swiping) {
                    return;
                }
                // Cleared before animating so the next touch starts a fresh decision.
                swiping = false;
                final float currentX = event.getRawX();
                float deltaX = currentX - touchStartX;

                // The threshold is a sixth of the width in integer division. With viewWidth 1080,
                // a release past 180 px goes back and one at 150 px slides home; while viewWidth
                // is still 0, any release to the right goes back.
                if (deltaX > viewWidth / 6) {
                    // Swipe right to go back
                    ValueAnimator animator = ValueAnimator.ofFloat(translationX, viewWidth);
                    animator.setDuration(100);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                float value = (float) animation.getAnimatedValue();
                                BookmarkListFragment.this.setTranslation(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            BookmarkListFragment fragment = BookmarkListFragment.this;
                            // Clears the click guard and puts the view back at 0 before going
                            // back, so a later touch starts from an unmoved view.
                            fragment.skipNextClick = false;
                            fragment.setTranslation(0);
                            fragment.onBackPressed();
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
                    // Cancel swipe with animation back to original position
                    ValueAnimator animator = ValueAnimator.ofFloat(selfRef.translationX, 0);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                // Each frame re-reads selfRef, and any failure while sliding is
                                // dropped silently.
                                if (selfRef != null) {
                                    float value = (float) animation.getAnimatedValue();
                                    selfRef.setTranslation(value);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    animator.addListener(new Animator.AnimatorListener() {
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
                    animator.start();
                }
            } catch (Exception e) {
                // A failure before an animator starts leaves the translation where the finger left
                // it.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onItemLongPress(int i) {
        // A long press that arrives while skipNextClick is still set from a swipe opens no menu.
        if(skipNextClick) return;
        NewBookmarkBean item = adapter.getItem(i);
        if(item==null)return;
        // The menu title is the item's title with HTML removed.
        String s= BrowserUtils.stripHtml(item.getTitle());
        String[] cs;
        // An item without a URL gets the three-entry menu; any other item gets eight entries.
        if(TextUtils.isEmpty(item.getUrl())){
            cs = new String[]{
                    hostContext.getString(R.string.deletebianqian), hostContext.getString(R.string.edit_s)
                    , hostContext.getResources().getString(R.string.bookemark_input_adddesk)
            };
            BottomMenu bottomMenu = BottomMenu.show((AppCompatActivity) hostContext,cs,
                    (text, index)->{
                    // Position 0 sends action code 6, position 1 sends 7 and position 2 sends 5;
                    // the codes belong to onMenuAction, not to menu order.
                    switch (index) {
                        case 0:
                            onMenuAction(6,i);
                            break;
                        case 1:
                            onMenuAction(7,i);
                            break;
                        case 2:
                            onMenuAction(5,i);
                            break;
                    }

            });
            bottomMenu.setTitle(s);
        }else {
            cs = new String[]{
                    hostContext.getString(R.string.Main_MenuOpenNewTab), hostContext.getString(R.string.Main_MenuCopyLinkUrl),
                    hostContext.getString(R.string.Main_MenuShareLinkUrl), hostContext.getString(R.string.editshuqian), hostContext.getString(R.string.deletefavorites)
                    , hostContext.getResources().getString(R.string.bookemark_input_adddesk), hostContext.getResources().getString(R.string.yulan)
                    , hostContext.getResources().getString(R.string.backopen)
            };
            BottomMenu bottomMenu = BottomMenu.show((AppCompatActivity) hostContext,cs,
                    (text, index)->{
                        // The item is fetched again when an entry is chosen, so the action uses
                        // whatever the adapter holds at position i at that moment.
                        NewBookmarkBean bean = adapter.getItem(i);
                        // Positions 0 to 5 pass their own index as the code, 6 opens the preview
                        // and 7 is sent as code 20, so choosing position 7 calls onMenuAction(20,
                        // i).
                        switch (index) {
                            case 4:
                                onMenuAction(4,i);
                                break;
                            case 5:
                                onMenuAction(5,i);
                                break;
                            case 6: {
                                ActivityHolder holder = historyCallback;
                                String url = bean.getUrl();
                                // The preview goes through the activity held by historyCallback,
                                // so that field must be set before this entry is picked.
                                BookmarksHistoryActivity activity = holder.activity;
                                // the preview helper is created on first use
                                if (activity.disposableTask == null) {
                                    activity.disposableTask = new QuickPreviewPopup(activity);
                                }
                                activity.disposableTask.show(url);
                                break;
                            }
                            case 7:
                                onMenuAction(20,i);
                                break;
                            default:
                                onMenuAction(index,i);
                                break;
                        }
                    });
            bottomMenu.setTitle(s);
        }
    }

    @Override
    public final Context getContext() {
        // Before onAttach the application context is returned in place of null.
        return hostContext==null?BaseApplication.getAppContext():hostContext;
    }

    @Override
    public final int getLayoutId() {
        // The same layout that onCreateView inflates directly.
        return R.layout.bookmarks_list_activityf;
    }

    @Override
    public final void onLoginRequired() {
        // Only a host that is not a BrowserBridge is closed, and it must then be an Activity for
        // the cast.
        if(hostContext instanceof BrowserBridge){
            // the browser host stays open
        }else {
            ((Activity) hostContext).finish();
        }
    }

    @Override
    public final void initViews() {
        // Runs the superclass setup first; rootView and recyclerView below are the inherited
        // fields.
        super.initViews();
        TextView textView = rootView.findViewById(R.id.tv_toplayer);
        // In night mode the header loses its background and its title turns white.
        if(BaseApplication.getAppContext().isNightMode()){
            rootView.findViewById(R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(Color.WHITE);
        }

        // The swipe-back wiring is installed only for a BrowserBridge host; any other host gets a
        // list without it.
        if (hostContext instanceof BrowserBridge) {
            recyclerView.setOnTouchListener(new TouchForwarder2(this));
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                    // only watches the events, so scrolling and clicks go on as usual
                    handleSwipeTouch(event);
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
                }
            });
        }
        // The header shows how many other devices' bookmark sets there are (a local Firefox-sync
        // folder counts as one more); a failure leaves it unchanged.
        GeekThreadPools.executeWithGeekThreadPool(() -> DataManager.getInstance().loadHuLianList(TabsUploader.uploadToken, "1",
                new DataManager.DataCallback() {
                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (data == null) {
                            return;
                        }
                        try {
                            int count = ((HuLianListBean) data).getData().size();
                            if (FirefoxSyncManager.hasSyncCode() && new File(app.web.FileUtils.getSyncDataDir() + "/bookmarks").exists()) {
                                // With two entries in the list, a sync code set and an existing
                                // bookmarks folder, the count becomes 3 and the header reads the
                                // label plus " x3".
                                count++;
                            }
                            final int shown = count;
                            ((Activity) hostContext).runOnUiThread(() -> textView.setText(
                                    hostContext.getResources().getString(R.string.pc_bookmark) + " x" + shown));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, false));
        // The header opens the other devices' bookmarks only when the service or a sync code is
        // set up; otherwise it offers the settings screen.
        rootView.findViewById(R.id.ll_top).setOnClickListener(v -> {
            // "HULIANSERVICE" defaults to false, so when nothing is stored only a sync code opens
            // the list.
            if (!MmkvPrefs.getBoolean("HULIANSERVICE", false) && !FirefoxSyncManager.hasSyncCode()) {
                ClipboardUtil.showConfirmDialog(hostContext, R.string.tip, R.string.please_open_hulian,
                        (dialog, view) -> {
                            ActivityLauncher.openHuLianSettings((Activity) hostContext);
                            return false;
                        });
            } else {
                ActivityLauncher.openPcBookmarks(hostContext);
            }
        });
        refreshTopList();
// 获取参数，如果有 magin 参数则调整 RecyclerView 顶部边距
        Bundle bundle = getArguments();
        if(bundle!=null){
            // A bundle without "magin" yields 0, giving a top margin of 10; a value of 48 gives
            // 58. The recyclerView's params must be ConstraintLayout.LayoutParams for the cast.
            int magin=bundle.getInt("magin");
            ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            params.topMargin=magin+10;
            recyclerView.setLayoutParams(params);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Set before super.onAttach so getContext returns the host from then on.
        hostContext = context;
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // Inflated here directly, and initViews is called by hand on the fresh view.
        rootView = inflater.inflate(R.layout.bookmarks_list_activityf, container, false);
        initViews();
        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded; onDestroyView undoes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentBook(UpdateFragmentBook updateFragmentBook) {
        // Runs on the main thread for each UpdateFragmentBook event and only sets the inherited
        // initialized flag.
        initialized = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The width is read in a posted runnable because the view is not yet measured inside
        // onViewCreated; until that runs, viewWidth stays 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int v = view.getMeasuredWidth();
                viewWidth=v;
            }
        });

        // 设置此实例为selfRef
        if (hostContext instanceof BrowserBridge) {
            // Only a BrowserBridge host gets selfRef, so only there do handleSwipeTouch and its
            // animations have a view to move.
            selfRef=this;
        }
    }

    @Override
    public final void onHiddenChanged() {
        // Three outcomes: with no logged-in user, a login prompt; with "UserPreference_cbtonet"
        // on, which is its default, a four-entry sync menu; otherwise a prompt to turn sync back
        // on.
        if(UserSession.getCurrentUser()==null){
            ClipboardUtil.showConfirmDialog(hostContext, R.string.tip, R.string.need_login_book,
                    (dialog, which) -> {
                        // The login event is posted before the login screen opens.
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
                        ActivityLauncher.openLogin(hostContext, "");
                        return false;
                    });
        }else if(MmkvPrefs.getBoolean("UserPreference_cbtonet",true)){
            AppCompatActivity activity = (AppCompatActivity) hostContext;
            BottomMenuBuilder builder = new BottomMenuBuilder(activity);
            builder.setTitle(hostContext.getString(R.string.activity_drag_gridview_layout_text_5));
            builder.addItem(getString(R.string.local_cover_net), R.drawable.ic_upload, true);
            builder.addItem(getString(R.string.net_cover_local), R.drawable.ic_sync, true);
            builder.addItem(getString(R.string.yun_sync_local), R.drawable.ic_download, true);
            builder.addItem(getString(R.string.close_book), R.drawable.ic_close, false);
            builder.setOnItemClickListener((index, title, item) -> {
                // local to cloud, cloud to local, merge both, or turn the sync off
                switch (index) {
                    case 0:
                        uploadBookmarks(true);
                        break;
                    case 1:
                        // The restore and merge entries both pass reloadCurrentFolder as their
                        // callback.
                        BookmarkSync.restoreBookmarks(activity, this::reloadCurrentFolder, null);
                        break;
                    case 2:
                        BookmarkSync.syncBookmarks(activity, true, this::reloadCurrentFolder, null);
                        break;
                    case 3:
                        // Storing false makes the next call show the re-enable prompt instead of
                        // this menu; onSettingsChanged is then told.
                        MmkvPrefs.putBoolean("UserPreference_cbtonet", false);
                        onSettingsChanged();
                        break;
                    default:
                        break;
                }
            });
            builder.show();
        }else {
            ClipboardUtil.showConfirmDialog(hostContext, R.string.tip, R.string.yun_tip_1,
                    new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog dialog, View view) {
                            // confirming turns the sync back on
                            MmkvPrefs.putBoolean("UserPreference_cbtonet", true);
                            onSettingsChanged();
                            return false;
                        }
                    });
        }

    }
}
