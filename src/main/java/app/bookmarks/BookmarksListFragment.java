/*
 * Bookmark list screen built on BookmarkListFragment that adds a login and sync prompt, long-press
 * action menus, a header counting remote bookmark sources, and a right-swipe-to-go-back gesture
 * when hosted in a BrowserView. The context stored in onAttach is used by every dialog, cast and
 * string lookup. The fragment is registered on EventBus from onCreateView until onDestroyView. The
 * swipe gesture keeps its state across touch events in downX, downY, swiping and viewWidth, and it
 * moves either this fragment or currentInstance through setSlideOffset.
 */
package app.bookmarks;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.web.BrowserView;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.BrowserUtils;
import app.web.FileUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulefunc.activitys.BaseApplication;
import custom.DataManager;
import com.norvanex.modulefunc.utils.SessionToken;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.view.BottomMenuBuilder;
import com.norvanex.moduleuser.ui.view.BottomMenuItem;

import custom.FirefoxSyncManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import settings.SettingsStore;
import unnamed.UserSession;
import app.swipe.SwipeBackHelper;

public class BookmarksListFragment extends BookmarkListFragment {

    /**
     * Raw screen coordinates of the last ACTION_DOWN. Each later ACTION_MOVE and ACTION_UP
     * measures its drag distance from them.
     */
    float downX = 0;
    float downY = 0;
    /**
     * Read only when a swipe ends. Only a true value lets the slide-out or slide-back animation
     * run.
     */
    boolean swipeEnabled = true;
    /**
     * Set once a drag qualifies as a horizontal right swipe. It stays true until the gesture ends
     * and swipeEnabled allows the finishing animation.
     */
    boolean swiping = false;
    /**
     * Set in onAttach and never cleared here, so after the first attach it keeps pointing at that
     * host.
     */
    private Context attachedContext;
    /**
     * Receives the URL for the seventh long-press menu entry. It stays null when the no-argument
     * constructor is used, and that entry then does nothing.
     */
    private BookmarksHistoryActivity.SearchCallback callback = null;

    public BookmarksListFragment(BookmarksHistoryActivity.SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, and such instances
     * have no search callback.
     */
    public BookmarksListFragment(){}

    @Override
    protected void onPrepare() {
        // Syncing needs a signed-in user. Without one, the only option offered is a dialog that
        // leads to login.
        if (UserSession.getCurrentUser() == null) {
            AppUtils.showConfirmDialog(this.attachedContext, -1, R.string.tip,
                R.string.need_login_book, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View view) {
                        // The DIRECTLOGIN event is posted before the login screen opens. Returning
                        // false lets the dialog close after the tap.
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
                        ActivityLauncher.openLogin(BookmarksListFragment.this.attachedContext, "");
                        return false;
                    }
                });
        } else if (SettingsStore.getBoolean("UserPreference_cbtonet", true)) {
            // The preference defaults to true, so users who have never dismissed it see this
            // four-item sync menu.
            new BottomMenuBuilder((AppCompatActivity)this.attachedContext)
                .setTitle(this.attachedContext.getString(R.string.activity_drag_gridview_layout_text_5))
                .addItem(this.getString(R.string.local_cover_net), R.drawable.ic_upload, true)
                .addItem(this.getString(R.string.net_cover_local), R.drawable.ic_sync, true)
                .addItem(this.getString(R.string.yun_sync_local), R.drawable.ic_download, true)
                .addItem(this.getString(R.string.close_book), R.drawable.ic_close, false)
                .setOnItemClickListener(new BottomMenuBuilder.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int index, String title, BottomMenuItem item) {
                        // Each choice runs 600 ms after the tap on the application handler, not
                        // inside the menu callback itself.
                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switch (index) {
                                    case 0: syncBookmarks(true); break;
                                    case 1: autoSyncIfStale(true); break;
                                    case 2: syncWithCloud(); break;
                                    // The fourth item turns the preference off, so the next
                                    // onPrepare shows the re-enable dialog in the else branch.
                                    case 3: SettingsStore.putBoolean("UserPreference_cbtonet", false);
                                        refreshSettleView(); break;
                                    default: break;
                                }
                            }
                        }, 600);
                    }
                }).show();
        } else {
            // The preference is off here. Confirming turns it back on and refreshes the view, so
            // the next onPrepare shows the sync menu again.
            AppUtils.showConfirmDialog(this.attachedContext, -1, R.string.tip,
                R.string.yun_tip_1, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog dialog, View view) {
                        SettingsStore.putBoolean("UserPreference_cbtonet", true);
                        BookmarksListFragment.this.refreshSettleView();
                        return false;
                    }
                });
        }
    }

    @Override
    public void onDirectLogin() {
        // A BrowserView host stays open. Any other host activity is finished.
        if (!(this.attachedContext instanceof BrowserView)) {
            ((Activity)this.attachedContext).finish();
        }
    }

    @Override
    protected void showPathBar(NewBookmarkBean folder) {
        super.showPathBar(folder);
    }

    @Override
    protected void initViews() {}

    @Override
    public void onItemLongClick(final int position) {
        // suppressClick is set while a swipe is in progress, so a long press that fires during a
        // drag is ignored.
        if(this.suppressClick) return;
        NewBookmarkBean bookmark = this.adapter.getItem(position);
        if(bookmark == null) return;
        // The title is stripped of HTML before it becomes the menu heading.
        final String bookmarkTitle = BrowserUtils.stripHtml(bookmark.getTitle());
        // Entries with a URL get the eight-item menu. Entries with an empty URL get the three-item
        // menu below.
        if(!TextUtils.isEmpty(bookmark.getUrl())) {
            String[] menuItems = {
                this.attachedContext.getString(R.string.Main_MenuOpenNewTab),
                this.attachedContext.getString(R.string.Main_MenuCopyLinkUrl),
                this.attachedContext.getString(R.string.Main_MenuShareLinkUrl),
                this.attachedContext.getString(R.string.editshuqian),
                this.attachedContext.getString(R.string.deletefavorites),
                this.attachedContext.getResources().getString(R.string.bookemark_input_adddesk),
                this.attachedContext.getResources().getString(R.string.yulan),
                this.attachedContext.getResources().getString(R.string.backopen),
            };
            BottomMenu.show((AppCompatActivity)this.attachedContext, menuItems,
                new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String s, int index) {
                        NewBookmarkBean bm = BookmarksListFragment.this.adapter.getItem(position);
                        // Indices 0 to 5 reach onMenuAction unchanged, whether through the default
                        // branch or the explicit 4 and 5 branches. Only index 6 and index 7 are
                        // remapped.
                        if (index != 4) {
                            if (index != 5) {
                                if (index != 6) {
                                    if (index != 7) {
                                        BookmarksListFragment.this.onMenuAction(index, position);
                                    } else {
                                        // The eighth item, at index 7, is sent as action code 20.
                                        // For example, tapping it on the third row calls
                                        // onMenuAction(20, 2).
                                        BookmarksListFragment.this.onMenuAction(20, position);
                                    }
                                } else {
                                    // The seventh item hands the bookmark URL to the search
                                    // callback instead of onMenuAction. The bookmark is looked up
                                    // again by position when the item is tapped.
                                    if (BookmarksListFragment.this.callback != null) BookmarksListFragment.this.callback.onSearch(bm.getUrl());
                                }
                            } else {
                                BookmarksListFragment.this.onMenuAction(5, position);
                            }
                        } else {
                            BookmarksListFragment.this.onMenuAction(4, position);
                        }
                    }
                }).setTitle(bookmarkTitle);
        } else {
            // Entries with an empty URL get only these three items. The switch below maps their
            // indices to action codes of their own.
            String[] menuItems = {
                this.attachedContext.getString(R.string.deletebianqian),
                this.attachedContext.getString(R.string.edit_s),
                this.attachedContext.getResources().getString(R.string.bookemark_input_adddesk),
            };
            BottomMenu.show((AppCompatActivity)this.attachedContext, menuItems,
                new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String s, int index) {
                        switch (index) {
                            // Indices 0, 1 and 2 become action codes 6, 7 and 5, so the third item
                            // here shares code 5 with the sixth item of the URL menu.
                            case 0: BookmarksListFragment.this.onMenuAction(6, position); break;
                            case 1: BookmarksListFragment.this.onMenuAction(7, position); break;
                            case 2: BookmarksListFragment.this.onMenuAction(5, position); break;
                            default: break;
                        }
                    }
                }).setTitle(bookmarkTitle);
        }
    }

    @Override
    public Context getContext() {
        // Before the first onAttach this falls back to the application context, so callers such as
        // the header click and dialog code use the attached host whenever there is one.
        return this.attachedContext == null ? BaseApplication.getAppContext() : this.attachedContext;
    }

    @Override
    public void onAttach(Context context) {
        // The context is stored before super.onAttach runs, so getContext already returns it
        // during that call.
        this.attachedContext = context;
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bookmarks_list_activityf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout as getLayoutId is inflated directly here. rootView must be set before
        // setupViews runs, because setupViews looks views up in it.
        this.rootView = inflater.inflate(R.layout.bookmarks_list_activityf, container, false);
        this.setupViews();
        // EventBus throws when a subscriber registers twice, and onCreateView can run again for
        // the same fragment instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // This balances the registration in onCreateView, so a fragment whose view is destroyed
        // gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentBook(UpdateFragmentBook event) {
        // Only the inherited ready flag changes. The event is delivered on the main thread.
        this.ready = true;
    }

    /**
     * Measured width of the fragment view in pixels, stored after layout in onViewCreated. It sets
     * the release threshold and the end point of the slide-out animation.
     */
    private int viewWidth;

    public void handleSwipeTouch(MotionEvent event) {
        // No swipe-back is handled at the root folder, so the disallow flag is never requested
        // there.
        if(this.isAtRootFolder()) return;
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            try {
                // Stops the activity-level swipe-back layout from taking the touch stream while
                // this list handles it. The flag is released on ACTION_UP or ACTION_CANCEL.
                SwipeBackHelper.getPage((Activity)this.attachedContext).getSwipeLayout().requestDisallowInterceptTouchEvent(true);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else if(event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float currentX = event.getRawX();
            float currentY = event.getRawY();
            float deltaX = currentX - downX;
            // A mostly horizontal drag to the right starts the swipe-back gesture
            if(deltaX > 20 && Math.abs(currentY - downY) < Math.abs(deltaX)) {
                // A drag qualifies only after 20 raw pixels to the right, when it is more
                // horizontal than vertical. For example, a move from x 100 to x 130 with a
                // 10-pixel vertical change starts swiping.
                this.swiping = true;
            }
            // While swiping, the page follows the finger and clicks are suppressed, so lifting the
            // finger does not open an item.
            if(this.swiping && this.currentInstance != null) {
                this.currentInstance.setSlideOffset(deltaX);
                this.currentInstance.setSuppressClick(true);
            }
        } else if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            try {
                // ACTION_UP releases the disallow flag even when no swipe happened. ACTION_CANCEL
                // is handled the same way, so a cancelled gesture also releases it.
                SwipeBackHelper.getPage((Activity)this.attachedContext).getSwipeLayout().requestDisallowInterceptTouchEvent(false);
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                // The swiping flag is cleared only on this path. If swipeEnabled is false or
                // currentInstance is null, it stays set.
                if(this.swipeEnabled && this.currentInstance != null && this.swiping) {
                    this.swiping = false;
                    // Past a sixth of the width: slide out and go back, otherwise (or when the
                    // gesture was cancelled) slide back into place
                    if(event.getActionMasked() == MotionEvent.ACTION_UP && event.getRawX() - downX > this.viewWidth / 6) {
                        ValueAnimator flyAnim = ValueAnimator.ofFloat(
                            new float[]{this.getSlideOffset(), this.viewWidth});
                        flyAnim.setDuration(100);
                        flyAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    BookmarksListFragment.this.setSlideOffset(
                                        (Float)animation.getAnimatedValue());
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        flyAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animation) {}
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                BookmarksListFragment.this.setSuppressClick(false);
                                BookmarksListFragment.this.setSlideOffset(0.0F);
                                // The offset is reset and clicks re-enabled before onBackPressed,
                                // so the screen that comes back is neither shifted nor blocked.
                                BookmarksListFragment.this.onBackPressed();
                            }
                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                            @Override
                            public void onAnimationStart(Animator animation) {}
                        });
                        flyAnim.start();
                    } else {
                        // The slide-back animates currentInstance from its current offset to 0 at
                        // the default animator duration. Clicks are re-enabled only when it ends.
                        ValueAnimator resetAnim = ValueAnimator.ofFloat(
                            new float[]{this.currentInstance.getSlideOffset(), 0.0F});
                        resetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    if(BookmarksListFragment.this.currentInstance != null) {
                                        BookmarksListFragment.this.currentInstance.setSlideOffset(
                                            (Float)animation.getAnimatedValue());
                                    }
                                } catch(Exception e) {
                                }
                            }
                        });
                        resetAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animation) {}
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                BookmarksListFragment.this.currentInstance.setSuppressClick(false);
                            }
                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                            @Override
                            public void onAnimationStart(Animator animation) {}
                        });
                        resetAnim.start();
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view is not measured yet in onViewCreated, so the width is read in a posted runnable
        // after layout.
        view.post(new Runnable() {
            @Override
            public void run() {
                BookmarksListFragment.this.viewWidth = view.getMeasuredWidth();
            }
        });
        // The swipe animations act on currentInstance, which is set to this fragment only for a
        // BrowserView host.
        if(this.attachedContext instanceof BrowserView) {
            currentInstance = this;
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        final TextView topLayerText = (TextView)this.rootView.findViewById(R.id.tv_toplayer);
        if(BaseApplication.getAppContext().isNightMode()) {
            // In night mode the top bar background becomes transparent (0) and the label text
            // becomes white (-1 as an ARGB colour).
            this.rootView.findViewById(R.id.ll_top).setBackgroundColor(0);
            topLayerText.setTextColor(-1);
        }
        if(this.attachedContext instanceof BrowserView) {
            // Both listeners pass events to handleSwipeTouch and return false, so the RecyclerView
            // still scrolls and delivers item clicks.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    BookmarksListFragment.this.handleSwipeTouch(event);
                    return false;
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent event) {}
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                    BookmarksListFragment.this.handleSwipeTouch(event);
                    return false;
                }
                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallow) {}
            });
        }
        // The remote list is loaded on a pool thread. The label is updated only on success, and on
        // failure it keeps its layout text.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                DataManager.getInstance().loadHuLianList(SessionToken.token, "1",
                    new DataManager.DataCallback() {
                        @Override
                        public void onFail() {
                        }
                        @Override
                        public void onSuccess(Object data) {
                            if(data != null) {
                                try {
                                    // A one-element array lets the UI-thread runnable read the
                                    // count. For example, 3 remote entries plus an existing local
                                    // sync bookmarks directory give the label suffix " x4".
                                    int[] count = {((HuLianListBean)data).getData().size()};
                                    // The local sync directory adds to the count only when a sync
                                    // code is present.
                                    if(FirefoxSyncManager.hasSyncCode()) {
                                        File syncDir = new File(
                                            FileUtils.getSyncDataDir() + "/bookmarks");
                                        if(syncDir.exists()) {
                                            count[0]++;
                                        }
                                    }
                                    ((Activity)BookmarksListFragment.this.attachedContext).runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    topLayerText.setText(
                                                        BookmarksListFragment.this.attachedContext
                                                            .getResources().getString(
                                                                R.string.pc_bookmark) + " x" + count[0]);
                                                } catch(Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, false);
            }
        });
        this.rootView.findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither the HULIANSERVICE setting nor a sync code, the tap opens a dialog
                // that leads to those settings instead of the PC bookmarks screen.
                if(!SettingsStore.getBoolean("HULIANSERVICE", false) &&
                   !FirefoxSyncManager.hasSyncCode()) {
                    AppUtils.showConfirmDialog(BookmarksListFragment.this.attachedContext, -1,
                        R.string.tip, R.string.please_open_hulian, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog dlg, View v) {
                                ActivityLauncher.openHuLianSettings((Activity)BookmarksListFragment.this.attachedContext);
                                return false;
                            }
                        });
                } else {
                    ActivityLauncher.openPcBookmarks(BookmarksListFragment.this.attachedContext);
                }
            }
        });
        this.refreshSettleView();
        Bundle args = this.getArguments();
        if(args != null) {
            // getInt returns 0 for a missing "magin" key. The top margin is magin plus 10 in
            // layout pixels, for example 50 becomes 60, or 10 when the key is absent.
            int magin = args.getInt("magin");
            ConstraintLayout.LayoutParams lp =
                (ConstraintLayout.LayoutParams)recyclerView.getLayoutParams();
            lp.topMargin = magin + 10;
            recyclerView.setLayoutParams(lp);
        }
    }
}
