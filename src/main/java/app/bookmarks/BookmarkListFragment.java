/*
 * Shows a browser's bookmark tree one folder at a time, with a breadcrumb path bar, keyword
 * search, a multi-select mode for drag reordering, moving and deleting, a password-gated folder
 * with id "-2", link checking, HTML export and encrypted cloud sync. Folder contents are read from
 * BookmarkStore: the root through loadFolder on the background pool, and other folders through
 * navigateTo. Most listings then pass through applySortAndShow, which applies the saved sort and
 * posts to the main-thread handler, where showBookmarks fills one long-lived BookmarkAdapter.
 * These paths share currentFolder, selectMode, searching, the per-folder scroll offsets in
 * scrollPositions, and lastUploadHash. onAttach must run first because many methods cast context
 * to an Activity, and initViews2 must wire the views before a listing is shown, which loadData and
 * handler message 1 both ensure.
 */
package app.bookmarks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.BookmarkStore;
import app.browser.web.BrowserView;
import app.bookmark.BookmarkLinkChecker;
import app.bookmark.BookmarkManager;
import app.web.AppUtils;
import app.web.BrowserUtils;
import app.web.DelayedTask;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.KeyboardUtils;
import app.web.StringCipher;
import app.web.ToastUtil;

import settings.SettingsStore;
import anim.AnimUtil;
import unnamed.UserSession;
import unnamed.BackPressHandler;
import swipeback.SwipeBackHelper;
import custom.BookmarkHelper;
import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.CollectDetailBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.AddLocalEvent;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.beans.BookmarkYunBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.QuickEvent;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.globalvariable.GlobalKeys;
import com.norvanex.modulebase.views.CommonSearchView;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.adapters.BookmarkAdapter;
import com.norvanex.modulefunc.beans.BooknMarkBean;
import custom.DataManager;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.IconTreeItemHolder;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;
import com.norvanex.moduleuser.ui.view.atv.model.TreeNode;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnyLayer;

/**
 * Receives row clicks, long clicks and drag starts from BookmarkAdapter through the
 * BookmarkListener methods, and back presses through onBackPressed, whose true result means the
 * press was consumed here.
 */
public class BookmarkListFragment extends LazyLoadFragment implements BookmarkAdapter.BookmarkListener, BackPressHandler {

    /**
     * Also serves as the run-once guard: initViews2 returns immediately when this listener is
     * already set, so repeated loadData calls do not rewire the views.
     */
    private CommonSearchView.TextChangeListener searchListener;
    private CommonSearchView searchView;
    private MutiCtrolRecycleView moreSettleView;
    private MutiCtrolRecycleView settleView;

    View emptyView;

    /**
     * Full path of the most recent HTML export, assigned by exportHtml before the file is created,
     * so it holds that path even if writing later fails.
     */
    public String exportPath;

    protected RecyclerView recyclerView;

    protected BookmarkAdapter adapter;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the fragment; background tasks post here before touching views. Message 1 is
     * sent by sendRefreshMessage once loadFolder has stored the root listing in bookmarks;
     * messages 3 and 5 show the login prompt and the cloud notice.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A refresh that arrives after the view is gone has nothing to fill. If the
                    // list view has not been looked up yet, initViews2 wires it before the listing
                    // is shown. searchAdapter is then cleared so that long-press and scroll
                    // tracking read from the main adapter.
                    if (rootView != null) {
                        if (recyclerView == null) {
                            initViews2();
                        }
                        applySortAndShow(bookmarks);
                        searchAdapter = null;
                    }
                    break;
                case 2://结束线程之间的等待
                    Thread currentThread = Thread.currentThread();
                    synchronized (currentThread) {
                        try {
                            recyclerView.notify();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Offers login; LoginActivity is started for a result with
                // GlobalKeys.LOGIN_REQUEST_CODE, while the onActivityResult in this class acts
                // only on request code 1102.
                case 3:
                    new AlertDialog.Builder(getContext())
                            .setMessage(context.getResources().getString(R.string.YunBookmarksListActivity_tip3))
                            .setPositiveButton(R.string.gologin, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivityForResult(new Intent(getContext(), LoginActivity.class),
                                            GlobalKeys.LOGIN_REQUEST_CODE);
                                }
                            }).show();
                    break;
                case 5:
                    MessageDialog.show((AppCompatActivity) context, getString(R.string.tip),
                            context.getString(R.string.YunBookmarksListActivity_tip1));
                    break;
            }
        }
    };

    /**
     * Returns the last non-negative value given to setSlideOffset, or 1.0f before any call.
     */
    public float getSlideOffset() {
        return slideOffset;
    }

    /**
     * Root listing prepared by loadFolder on the background pool and consumed on the main thread
     * by handler message 1; refreshIfVisible treats null as nothing loaded yet.
     */
    List<NewBookmarkBean> bookmarks;
    /**
     * True while the list shows search results: reloadList reruns the search instead of reloading
     * a folder, and drag reordering is not attached while it holds.
     */
    protected boolean searching;
    protected BookmarkAdapter searchAdapter;
    String lastSearchText;
    public boolean pendingReload = false;
    protected BookmarkListFragment currentInstance;
    /**
     * Multi-select state; folder listings built while it is true mark each row for deletion, and
     * onBackPressed leaves this mode before doing anything else.
     */
    protected boolean selectMode;
    protected boolean ready = false;
    protected Context context;
    /**
     * Made visible again by a failed download in downloadAndMerge.
     */
    ImageView syncIcon;
    /**
     * Results received in the current link check; loadNetBookmarks resets it to 0 and divides it
     * by the bookmark count for the percentage.
     */
    int progressCount;
    /**
     * Logged-in user read from UserSession in loadData; null stops every cloud path before it
     * starts, and its bookkey and mkey form the cipher keys together with cipherSuffix.
     */
    UserMsgBean userMsg;
    /**
     * Drag helper created lazily by initTouchHelper and reused on later attaches.
     */
    ItemTouchHelper touchHelper;
    /**
     * Id of the open folder, updated 500 ms after setCurrentFolder changes currentFolder.
     */
    String lastOpenedId = "0";
    /**
     * Vertical scroll offset in pixels per folder id. onScrolled writes it, showBookmarks reads it
     * when scrollRestore is set, back navigation removes the entry of the folder being left, and
     * onDestroyView and loadData carry the map through GlobalConfig across view recreation.
     */
    HashMap<String, Integer> scrollPositions = new HashMap<>();
    /**
     * Starts at the root bean; navigateTo and loadFolder replace it through setCurrentFolder.
     */
    NewBookmarkBean currentFolder = BookmarkStore.getRootBookmark();
    /**
     * Link-check results keyed by bookmark id, rebuilt by loadNetItems and filled by addNetItem; a
     * newly created adapter receives the map object current at that moment.
     */
    private HashMap<String, BookNetItem> netItemsByKey;
    int counter = 0;
    // 与用户标识拼接成云端书签的加密密钥
    String cipherSuffix = "CIPHER_SUFFIX";

    /**
     * Walks up the parent chain from currentFolder and reports whether it reaches the password
     * folder "-2". It stops with false at an empty or "0" parent, at an id that cannot be loaded,
     * or at an id already seen, so a cyclic parent link cannot loop forever.
     */
    private boolean isInLockedFolder() {
        if (currentFolder == null) return false;
        if (TextUtils.equals(currentFolder.getId(), "-2") ||
                TextUtils.equals(currentFolder.getParentId(), "-2")) {
            return true;
        }
        String parentId = currentFolder.getParentId();
        HashSet<String> visited = new HashSet<>();
        // Example: currentFolder has parent "7" and folder "7" has parent "-2"; the first check
        // fails, the loop loads "7", sees that its parent is "-2" and returns true.
        while (!TextUtils.isEmpty(parentId) && !TextUtils.equals(parentId, "0")) {
            if (!visited.add(parentId)) return false;
            NewBookmarkBean parent = BookmarkStore.getBookmark(parentId, context);
            if (parent == null) return false;
            if (TextUtils.equals(parent.getId(), "-2") ||
                    TextUtils.equals(parent.getParentId(), "-2")) {
                return true;
            }
            parentId = parent.getParentId();
        }
        return false;
    }

    /**
     * List form of the cached link results, serialised to the LIANTONGLVXINXI setting by
     * addNetItem.
     */
    private ArrayList<BookNetItem> netItems;

    /**
     * Notified through onComplete just before a tapped link is opened.
     */
    BrowserView.ActionCallback itemClickListener;
    /**
     * Current link checker, replaced on each loadNetBookmarks run and cancelled in onDestroyView.
     */
    private BookmarkLinkChecker netLoader;

    /**
     * Stores the flag in the inherited forceLoad field; the no-argument constructor below leaves
     * it at its default.
     */
    public BookmarkListFragment(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public BookmarkListFragment() {
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * True only when a current folder exists and its id is "0", the root id used throughout this
     * class.
     */
    public boolean isAtRootFolder() {
        return currentFolder != null && TextUtils.equals(currentFolder.getId(), "0");
    }
    /**
     * One-shot guard: while set, the next onItemClick or onItemLongClick is swallowed and clears
     * it; the end of each slide animation also clears it.
     */
    boolean suppressClick = false;

    public void setActionCallback(BrowserView.ActionCallback listener) {
        itemClickListener = listener;
    }

    /**
     * Orders folders, recognised by an empty URL, ahead of links and treats any two of the same
     * kind as equal. Collections.sort is stable, so equal pairs keep their order and [link A,
     * folder F, link B, folder G] becomes [F, G, A, B].
     */
    class FolderFirstComparator implements Comparator<NewBookmarkBean> {
        @Override
        public int compare(NewBookmarkBean o1, NewBookmarkBean o2) {
            boolean isFolder1 = TextUtils.isEmpty(o1.getUrl());
            boolean isFolder2 = TextUtils.isEmpty(o2.getUrl());
            
            if (isFolder1 && !isFolder2) return -1;
            if (isFolder2 && !isFolder1) return 1;
            return 0;
        }
    }
    /**
     * Applies the saved sort to a listing, fills each row's host, optionally lifts folders to the
     * top, announces the change and hands the result to showBookmarks. It is synchronized because
     * both the main thread and pool threads call it.
     */
    protected synchronized void applySortAndShow(List<NewBookmarkBean> bookmarks) {
        // BOOKMARKSORTTYPE uses the indices of showSortMenu: 0 keeps the given order, 1 newest
        // first, 2 oldest first, 3 names ascending, 4 names descending.
        int sortType = SettingsStore.getInt("BOOKMARKSORTTYPE", 0);
        switch (sortType) {
            case 1:
                // Each sort works on a copy; if it throws, the listing keeps its incoming order
                // instead of being lost.
                try {
                    bookmarks = BookmarkManager.sortByTimeDesc(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    bookmarks = BookmarkManager.sortByTimeAsc(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    bookmarks = BookmarkManager.sortByNameAsc(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    bookmarks = BookmarkManager.sortByNameDesc(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Hosts come from each URL through BrowserUtils.getHost; a failure stops filling the
        // remaining rows but the list is still shown.
        try {
            for (NewBookmarkBean bean : bookmarks) {
                bean.setHost(BrowserUtils.getHost(bean.getUrl(), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With CLASSTOP on, the folder-first sort runs after the chosen sort and, being stable,
        // keeps that order among folders and among links. With sort type 0 it sorts the caller's
        // own list in place.
        if (SettingsStore.getBoolean("CLASSTOP", false)) {
            Collections.sort(bookmarks, new FolderFirstComparator());
        }
        // The UpdateFragmentBook event goes out on every render, including selection toggles,
        // before the rows are posted to the main thread.
        postBookmarksChanged();
        try {
            showBookmarks(bookmarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal translation applied by setSlideOffset; defaults to 1.0f.
     */
    float slideOffset = 1.0f;
    /**
     * Last percentage shown by loadNetBookmarks; starting at -1 makes the first result update the
     * label.
     */
    private double lastPercent = -1;
    /**
     * When true, onBackPressed returns false without navigating; breadcrumb taps clear it.
     */
    private boolean backBlocked = false;


    /**
     * Negative offsets are ignored. The list view must already exist, because its translationX is
     * set directly in pixels.
     */
    public void setSlideOffset(float slideOffset) {
        if (slideOffset >= 0) {
            this.slideOffset = slideOffset;
            recyclerView.setTranslationX(slideOffset);
        }
    }

    /**
     * Set when the open folder changes, so showBookmarks scrolls to the top and reapplies the
     * saved offset; the restore step clears it after scrolling.
     */
    boolean scrollRestore = false;

    /**
     * Copies the adapter rows and keeps those whose check flag is set, in display order; returns
     * an empty list when no adapter exists yet.
     */
    final ArrayList<NewBookmarkBean> getSelectedBookmarks() {
        if (adapter == null) {
            return new ArrayList<>();
        }
        List<NewBookmarkBean> gecko = adapter.getBookmarks();
        ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(gecko);
        ArrayList<NewBookmarkBean> selected = new ArrayList<>();
        ListIterator<NewBookmarkBean> iterator = bookmarks.listIterator();
        while (iterator.hasNext()) {
            NewBookmarkBean bookmark = iterator.next();
            if (bookmark.isIncheck()) {
                selected.add(bookmark);
            }
        }
        return selected;
    }


    /**
     * Persists the order now visible in the adapter. The custom store receives the whole list
     * through BookmarkHelper on the handler thread; otherwise each row's index is written through
     * BookmarkStore.updateBookmark. Nothing happens with no adapter or an empty list.
     */
    private void saveOrder() {
        if (adapter == null) {
            return;
        }
        List<NewBookmarkBean> gecko = adapter.getBookmarks();
        ArrayList<NewBookmarkBean> finalBookmarks = new ArrayList<>(gecko);
        if (finalBookmarks.size() == 0) {
            return;
        }
        if (FeatureFlags.isCustomStore()) {
            handler.post(
                    () -> {
                        BookmarkHelper.saveOrder(finalBookmarks);

                    }
            );
        } else {
            // The password folder takes no index of its own; its list position goes to PWIDPOS.
            // Example: [A, -2, B] writes A=0, PWIDPOS=1 and B=1.
            int defaultIndex = 0;
            for (NewBookmarkBean bookmark : finalBookmarks) {
                if (TextUtils.equals(bookmark.getId(), "-2")) {
                    //这是秘密文件夹 放到设置里
                    SettingsStore.putInt("PWIDPOS", finalBookmarks.indexOf(bookmark));
                    continue;
                }
                BookmarkStore.updateBookmark(bookmark.getId(), null, null, null, defaultIndex);
                defaultIndex++;
            }

        }
    }

    /**
     * Re-renders what is on screen: search results while searching, otherwise the root or
     * currentFolder. It uses showRoot and navigateTo without a direction, so no slide animation
     * plays.
     */
    protected void reloadList() {
        if (searching) {
            try {
                // Clearing the remembered text makes search run again for the same keyword instead
                // of returning early as a duplicate.
                lastSearchText = "";
                search(searchView.getSearchText());
            } catch (Exception ignored) {

            }
            return;
        }
        // 未开启加密文件夹且当前在加密文件夹或其子文件夹中时, 回到根目录
        if (!SettingsStore.hasBookmarkEncryption() && isInLockedFolder()) {
            showRoot();
            return;
        }
        // The root goes through loadFolder because its rows pass through
        // BookmarkManager.arrangeRoot; other folders are read directly.
        if (TextUtils.equals(currentFolder.getId(), "0")) {
            showRoot();
            return;
        }
        navigateTo(currentFolder, NAV_NONE);
    }

    /**
     * Leaves select mode and reloads, but only once the fragment is ready and a root listing
     * exists. It first copies the bookurls setting into both adapters when it differs, so toggling
     * URL display takes effect on the next render.
     */
    public void refreshIfVisible() {
        if (!ready || bookmarks == null) return;
        exitSelectMode();
        // 同步 URL 标题显示设置
        if (adapter != null) {
            boolean curUrls = adapter.isShowUrls();
            boolean newUrls = SettingsStore.getBoolean("bookurls", false);
            if (curUrls != newUrls) {
                adapter.setShowUrls(newUrls);
                if (searchAdapter != null) {
                    searchAdapter.setShowUrls(newUrls);
                }
            }
        }
        reloadList();
    }

    /**
     * Hook for the first settle button; empty here, so subclasses decide what it does.
     */
    protected void onPrepare() {

    }

    /**
     * Shows or hides the search bar and swaps it with the top bar. Search starts at the root, so
     * opening it from a subfolder first asks for confirmation through ConfirmListener and returns
     * without changing the top bar. Hiding clears the text and the focus.
     */
    public void setSearchVisible(boolean visible) {
        View searchLayout = rootView.findViewById(R.id.cl_search);
        View topLayout = rootView.findViewById(R.id.ll_top);
        View closeButton = rootView.findViewById(R.id.iv_close);
        if (searchLayout == null) {
            return;
        }
        searchLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            //必须回到根目录
            if (!TextUtils.equals(currentFolder.getId(), "0")) {
                AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.go_root, new ConfirmListener(this, visible));
                return;
            } else {
                searchView.showInput();
                if (closeButton != null) {
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setSearchVisible(false);
                        }
                    });
                }
            }
        } else {
            searchView.setSearchText("");
            searchView.clearFocus();
        }
        if (topLayout != null) {
            topLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public void setSuppressClick(boolean suppress) {
        this.suppressClick = suppress;
    }

    /**
     * Slide directions for navigateTo: NAV_NONE shows the folder without animation, NAV_BACK
     * slides the list in from the left and resets its translation, NAV_FORWARD slides it in from
     * the right.
     */
    static final int NAV_NONE = 0;
    static final int NAV_BACK = 1;
    static final int NAV_FORWARD = 2;

    public void setBackBlocked(boolean blocked) {
        this.backBlocked = blocked;
    }

    /**
     * Changes the open folder at once but updates lastOpenedId only after 500 ms on the
     * application handler; a failure is logged and swallowed.
     */
    public void setCurrentFolder(NewBookmarkBean currentFolder) {
        try {
            this.currentFolder = currentFolder;
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastOpenedId = currentFolder.getId();
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one folder. Animation and breadcrumb are posted to the UI thread, while the children
     * are read on the calling thread, which lets loadData call it from the background pool. The
     * result goes through applySortAndShow, which posts the final render.
     */
    protected void navigateTo(NewBookmarkBean folder, int direction) {
        // The animation ends by clearing suppressClick, so a tap that lands mid-slide is swallowed
        // only until the slide finishes.
        if (direction != NAV_NONE) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animator anim;
                    if (direction == NAV_BACK) {
                        anim = AnimUtil.slideInLeft(recyclerView);
                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (recyclerView != null) {
                                    recyclerView.setTranslationX(0);

                                }
                                BookmarkListFragment.this.suppressClick = false;
                            }
                        });
                    } else {
                        anim = AnimUtil.slideInRight(recyclerView);
                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                BookmarkListFragment.this.suppressClick = false;
                            }
                        });
                    }
                    anim.start();
                }
            });
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPathBar(folder);
            }
        });
        try {
            // Only a real folder change marks scrollRestore; showing the same folder again keeps
            // the current scroll position.
            if (!TextUtils.equals(currentFolder.getId(), folder.getId())) {
                setCurrentFolder(folder);
                //切换文件夹时也恢复滚动位置
                this.scrollRestore = true;
            }
            // Folders, recognised by an empty URL, get their child count so rows can show how many
            // items they hold.
            List<NewBookmarkBean> bookmarksT = BookmarkStore.getChildren(folder.getId());
            for (NewBookmarkBean bean : bookmarksT) {
                if (TextUtils.isEmpty(bean.getUrl())) {
                    int size = BookmarkStore.getChildCount(bean.getId());
                    bean.setChildNum(size);
                }
            }
            // In select mode the new rows are marked for deletion and drag reordering is attached,
            // unless a search is active.
            if (selectMode) {
                if (!searching) {
                    initTouchHelper();
                }
                for (NewBookmarkBean bean : bookmarksT) {
                    bean.setIndelete(true);
                }
            }
            applySortAndShow(bookmarksT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the breadcrumb above the list and hides the main header. Labels are inserted at index
     * 0 from the current folder upward, so they read root first: for Root > Work > Docs the bar
     * holds [Root, Work, Docs]. An error, such as a parent that cannot be loaded, ends the build
     * and is logged.
     */
    protected void showPathBar(NewBookmarkBean navFolder) {
        try {
            rootView.findViewById(R.id.ll_main).setVisibility(View.GONE);
            LinearLayout topview_inner = rootView.findViewById(R.id.ll_topview_inner);
            topview_inner.setGravity(Gravity.CENTER);
            HorizontalScrollView hsv = rootView.findViewById(R.id.ll_path);
            boolean asheft = true;
            if (this instanceof TipsFragment) {
                asheft = true;
            } else if (this instanceof SwipeBackFragment) {
                asheft = true;
            }
            topview_inner.removeAllViews();
            Drawable arrowRight = getResources().getDrawable(R.drawable.arrow_right);
            TextView lastTv = new TextView(context);
            // The password folder can have an empty title; the add_pw string is shown for it
            // instead.
            if (TextUtils.isEmpty(navFolder.getTitle()) &&
                    TextUtils.equals(navFolder.getId(), "-2")) {
                lastTv.setText(context.getString(R.string.add_pw));
            } else {
                lastTv.setText(navFolder.getTitle());
            }
            lastTv.setGravity(Gravity.CENTER);
            if (BaseApplication.getAppContext().isNightMode()) {
                lastTv.setTextColor(Color.WHITE);
            }
            lastTv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowRight, null);
            topview_inner.addView(lastTv, 0);

            // Each step replaces navFolder with its parent and adds that parent's label. The loop
            // ends after adding the parent of a folder whose parent id is "0", which is the root
            // label.
            boolean isTop = false;
            while (!isTop) {
                String parentNodeId = navFolder.getParentId();
                // A parent of "-2" is not read back; a bean built here with id "-2", the add_pw
                // title and parent "0" takes its place, so the next step ends at the root.
                if (TextUtils.equals(parentNodeId, "-2")) {
                    BookmarkStore.getBookmark(parentNodeId, context);
                    navFolder = new NewBookmarkBean();
                    navFolder.setId("-2");
                    navFolder.setTitle(context.getString(R.string.add_pw));
                    navFolder.setParentId("0");
                } else {
                    navFolder = BookmarkStore.getBookmark(parentNodeId, context);
                }
                TextView parentTv = new TextView(context);
                if (BaseApplication.getAppContext().isNightMode()) {
                    parentTv.setTextColor(Color.WHITE);
                }
                parentTv.setGravity(Gravity.CENTER);
                if (navFolder != null) {
                    parentTv.setText(navFolder.getTitle());
                }

                parentTv.setPadding(5, 0, 0, 0);
                parentTv.setCompoundDrawables(null, null, arrowRight, null);
                NewBookmarkBean finalNavFolder = navFolder;
                parentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBackBlocked(false);
                        // The position of the tapped label decides the action: index 0 is the root
                        // label and reloads the root with the slide. In every case the saved
                        // offset of the folder being left is removed, so it opens at the top next
                        // time.
                        int index = topview_inner.indexOfChild(v);
                        if (index == 0) {
                            scrollPositions.remove(currentFolder.getId());
                            loadFolder(true);
                        } else {
                            scrollPositions.remove(currentFolder.getId());
                            // Tapping the password folder reopens it only while encryption is
                            // enabled; otherwise the root is shown.
                            if (TextUtils.equals(parentNodeId, "-2")) {
                                if (SettingsStore.hasBookmarkEncryption()) {
                                    NewBookmarkBean tF = new NewBookmarkBean();
                                    tF.setId("-2");
                                    tF.setParentId("0");
                                    openFolder(tF);
                                } else {
                                    loadFolder(true);
                                }

                            } else {
                                if (finalNavFolder != null) {
                                    openFolder(finalNavFolder);
                                }
                            }
                        }
                    }
                });
                topview_inner.addView(parentTv, 0);
                if (TextUtils.equals(parentNodeId, "0")) {
                    isTop = true;
                }
            }
            // Scrolling far to the right keeps the current folder, the last label, in view on long
            // paths.
            hsv.scrollTo(10000, 0);
            hsv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the drag helper once and attaches it to the list on each call; exitSelectMode
     * detaches it by attaching it to a different RecyclerView.
     */
    protected void initTouchHelper() {
        if (touchHelper == null) {
            touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                // Runs after each drop-position change and saves the new order on the background
                // pool.
                @Override
                public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            saveOrder();
                        }
                    });
                    super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                }

                // Dragging is refused with a toast while a non-default sort is active, since that
                // sort would override any manual order. Otherwise the dragged row moves by
                // adjacent swaps in the adapter's own list: moving from 1 to 3 swaps 1-2 then 2-3,
                // so the row lands at 3 and the two rows between shift up one place.
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    if (SettingsStore.getInt("BOOKMARKSORTTYPE", 0) != 0) {
                        ToastUtil.show(getString(R.string.not_sort));
                        return false;
                    }
                    final int fromPosition = viewHolder.getAdapterPosition();

                    final int toPosition = target.getAdapterPosition();

                    List<NewBookmarkBean> bookmarks = adapter.getBookmarks();

                    // 同步调整适配器数据的顺序
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(bookmarks, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(bookmarks, i, i - 1);
                        }
                    }
                    // 在适配器中更新
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                }

                // Grid layouts allow dragging in all four directions, lists only up and down;
                // swiping is disabled by passing no swipe flags.
                @Override
                public int getMovementFlags(RecyclerView r, RecyclerView.ViewHolder viewHolder) {
                    final int dragFlags;
                    if (r.getLayoutManager() instanceof GridLayoutManager) {
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else {
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    }
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            });
        }
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Posts the render to the handler, so callers on any thread can use it. It toggles the jump
     * button, fills the adapter, restores scroll, updates the empty view and passes on selectMode;
     * any exception inside the posted task is swallowed.
     */
    private synchronized void showBookmarks(final List<NewBookmarkBean> bookmarks) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (BookmarkListFragment.this instanceof BookmarksListFragment) {
                        // In BookmarksListFragment the jump button is shown only for lists longer
                        // than 13 rows.
                        if (bookmarks != null && bookmarks.size() > 13) {
                            ((ImageView) rootView.findViewById(R.id.iv_top)).setVisibility(View.VISIBLE);
                        } else {
                            ((ImageView) rootView.findViewById(R.id.iv_top)).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                try {
                    // The adapter is created once. Later renders replace the contents of the
                    // adapter's own list and notify a full change, so code holding
                    // adapter.getBookmarks() sees the new rows.
                    if (adapter == null) {
                        adapter = new BookmarkAdapter(BookmarkListFragment.this, getContext(), new ArrayList<>(bookmarks), netItemsByKey);
                        recyclerView.setAdapter(adapter);
                    } else {
                        List<NewBookmarkBean> list = adapter.getBookmarks();
                        list.clear();
                        list.addAll(bookmarks);
                        adapter.notifyDataSetChanged();
                        // After a folder change the list jumps to the top first. When an offset
                        // was saved for the new folder, the list is hidden, scrolled by that
                        // offset 10 ms later and shown again. restoringScroll stays true for 100
                        // ms so onScrolled does not overwrite saved offsets with the intermediate
                        // positions.
                        if (scrollRestore) {
                            recyclerView.stopScroll();
                            recyclerView.scrollToPosition(0);
                        }

                        if (scrollRestore) {
                            if (scrollPositions.containsKey(currentFolder.getId())) {
                                recyclerView.setVisibility(View.INVISIBLE);
                                restoringScroll = true;
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            int offset = scrollPositions.get(currentFolder.getId());
                                            recyclerView.scrollBy(0, offset);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            scrollRestore = false;
                                        } catch (Exception e) {

                                        }
                                    }
                                }, 10);
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        restoringScroll = false;
                                    }
                                }, 100);
                            }
                        }
                    }
                    // SwipeBackFragment shows the empty view only for zero rows; other subclasses
                    // also show it for a single row, for example a root listing with only one
                    // entry.
                    if (emptyView != null) {
                        if (BookmarkListFragment.this instanceof SwipeBackFragment) {
                            if (bookmarks.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            if (bookmarks.size() <= 1) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                    }
                    adapter.setSelectMode(selectMode);
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Shows the root without the slide-in animation.
     */
    protected void showRoot() {
        loadFolder(false);
    }

    /**
     * Shows a child folder with the forward slide.
     */
    protected void openFolder(NewBookmarkBean folder) {
        navigateTo(folder, NAV_FORWARD);
    }

    /**
     * Loads the root listing. While BookmarkHelper is not ready it asks the home activity to
     * initialise the store and retries every 500 ms, as long as the view exists. The header switch
     * and optional slide run on the UI thread; reading and arranging the rows runs on the pool and
     * ends with handler message 1, which renders the stored list.
     */
    protected void loadFolder(boolean asFirst) {
        if (!BookmarkHelper.isReady() && rootView != null) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.INITBOOKMARKCHROME));
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFolder(asFirst);
                }
            }, 500);
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View ll_path = rootView.findViewById(R.id.ll_path);
                    if (ll_path != null) {
                        ll_path.setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.ll_main).setVisibility(View.VISIBLE);
                    // asFirst plays the slide-in from the left, used when returning to the root;
                    // its end clears suppressClick.
                    if (asFirst) {
                        Animator anim = AnimUtil.slideInLeft(recyclerView);
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                BookmarkListFragment.this.suppressClick = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }

                        });
                        anim.start();
                    }
                } catch (Exception e) {
                }
            }
        });
        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long m1 = System.currentTimeMillis();
                            // The link-check cache is rebuilt from settings first; loadNetItems
                            // creates a new map object on each call.
                            loadNetItems();
                            //计时
                            String lastId = currentFolder.getId();
                            // Switching currentFolder to the root here marks scrollRestore only if
                            // a different folder was open.
                            NewBookmarkBean newBookmarkBean = BookmarkStore.getRootBookmark();
                            if (!TextUtils.equals(lastId, newBookmarkBean.getId())) {
                                setCurrentFolder(newBookmarkBean);
                                scrollRestore = true;
                            }
                            long m2 = System.currentTimeMillis();
                            List<NewBookmarkBean> bookmarks = BookmarkStore.getChildren("0");
                            long m3 = System.currentTimeMillis();
                            for (NewBookmarkBean bean : bookmarks) {
                                if (TextUtils.isEmpty(bean.getUrl())) {
                                    int size = BookmarkStore.getChildCount(bean.getId());
                                    m3 = System.currentTimeMillis();
                                    bean.setChildNum(size);
                                }
                            }
                            long m4 = System.currentTimeMillis();
                            // The root rows pass through BookmarkManager.arrangeRoot before
                            // select-mode marking and storage.
                            List<NewBookmarkBean> finalBookmarks = BookmarkManager.arrangeRoot(bookmarks);
                            if (selectMode) {
                                if (!searching) {
                                    initTouchHelper();
                                }
                                for (NewBookmarkBean bean : finalBookmarks) {
                                    bean.setIndelete(true);
                                }
                            }
                            // The arranged list is stored in the field and rendered from there by
                            // message 1 on the main thread.
                            BookmarkListFragment.this.bookmarks = finalBookmarks;
                            long m5 = System.currentTimeMillis();
                            sendRefreshMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private void sendRefreshMessage() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Falls back to the application context until onAttach has stored the host.
     */
    @Override
    public Context getContext() {
        if (context == null) {
            return BaseApplication.getAppContext();
        }
        return context;
    }

    /**
     * Handles a row tap. In select mode it flips the row's check flag and re-renders. Otherwise a
     * folder opens, the password folder asks for its password first, and a link is opened through
     * HomeActivityEvent messages on the event bus.
     */
    @Override
    public void onItemClick(int position) {
        if (suppressClick) {
            suppressClick = false;
            return;
        }
        if (adapter == null) {
            return;
        }
        NewBookmarkBean bean = null;
        try {
            bean = adapter.getBookmark(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bean == null) {
            return;
        }

        // The copied list shares the row objects, so flipping the check flag changes the adapter's
        // row too; the re-render applies the sort again.
        if (selectMode) {
            List<NewBookmarkBean> gecko = adapter.getBookmarks();
            ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(gecko);
            bookmarks.get(position).setIncheck(!bookmarks.get(position).isIncheck());
            applySortAndShow(bookmarks);
        } else {
            NewBookmarkBean finalBean1 = bean;
            if (TextUtils.isEmpty(bean.getUrl())) {
                //文件夹
                if (TextUtils.equals("-2", bean.getId())) {
                    SettingsStore.init(context);
                    String pw = SettingsStore.getString("bookkey", "");
                    if (TextUtils.isEmpty(pw)) {
                        //第一次进入 设置密码
                        InputDialog.build((AppCompatActivity) context)
                                .setTitle(R.string.tip)
                                .setMessage(R.string.pw_tip)
                                .setInputText("")
                                .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                        SettingsStore.init(context);
                                        SettingsStore.putString("bookkey", HashUtils.md5(inputStr));
                                        return false;
                                    }
                                })
                                .setCancelButton(R.string.cancel)
                                .setHintText(R.string.please_input)
                                .setCancelable(true)
                                .show();
                    } else {
                        InputInfo inputInfo = new InputInfo();
                        inputInfo.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        InputDialog.build((AppCompatActivity) context)
                                .setTitle(R.string.tip)
                                .setMessage(getString(R.string.input_pw))
                                .setInputText("")
                                .setInputInfo(inputInfo)
                                .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                        // The typed password is hashed and compared with the
                                        // stored hash; a match opens the folder.
                                        if (TextUtils.equals(pw, HashUtils.md5(inputStr))) {
                                            openFolder(finalBean1);
                                        } else {
                                            // On a wrong password, the tapped bean itself has its
                                            // id overwritten before it is opened. The tip line
                                            // then becomes a link that, after confirmation, asks
                                            // for the device lock credential with request code
                                            // 1102. onActivityResult then deletes the folder and
                                            // clears the stored password.
                                            NewBookmarkBean tF = finalBean1;
                                            tF.setId("-3");
                                            openFolder(tF);//使用标记来显示忘记密码
                                            TextView tipsTv = rootView.findViewById(R.id.tv_tip0);
                                            tipsTv.setText(R.string.reset_pw_alert);
                                            tipsTv.setTextColor(context.getResources().getColor(R.color.dialogButtonIOSNormal));
                                            tipsTv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    AppUtils.showConfirmDialog(context, -1, R.string.tip,
                                                            R.string.before_unload_title, new OnDialogButtonClickListener() {
                                                                @Override
                                                                public boolean onClick(BaseDialog baseDialog, View v) {
                                                                    // KeyguardManager is fetched lazily here because
                                                                    // requestDeviceCredential needs it to be set.
                                                                    if (keyguardManager == null) {
                                                                        keyguardManager = context.getSystemService(KeyguardManager.class);
                                                                    }
                                                                    requestDeviceCredential(1102);
                                                                    return false;
                                                                }
                                                            });
                                                }
                                            });
                                        }
                                        return false;
                                    }
                                })
                                .setCancelButton(R.string.cancel)
                                .setHintText(R.string.please_input)
                                .setCancelable(true)
                                .setOnShowListener(new OnShowListener() {
                                    @Override
                                    public void onShow(BaseDialog dialog) {
                                        if (dialog instanceof InputDialog) {
                                            InputDialog permissionDialog = (InputDialog) dialog;
                                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    permissionDialog.showKeyBord((AppCompatActivity) context);
                                                }
                                            }, 500);

                                        }
                                    }
                                })
                                .show();
                    }
                } else {
                    openFolder((bean));
                }
            } else {
                String url = bean.getUrl();
                EventBus.getDefault().post(new QuickEvent(12));
                if (itemClickListener != null) {
                    itemClickListener.onComplete();
                }
                try {
                    // javascript: URLs always go through TOURLDECTIP. Other URLs open in a new tab
                    // through TOURLADDTAB when BOOKOPENTYPE is on, otherwise through TOURLDECTIP.
                    // The prefix check ignores case by lower-casing with Locale.ROOT.
                    boolean backOpen = SettingsStore.getBoolean("BOOKOPENTYPE", false);
                    if (url.toLowerCase(Locale.ROOT).startsWith("javascript")) {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
                    } else {
                        if (backOpen) {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                        } else {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the host context is a BrowserView, its swipe-back page is closed after the
                // URL is sent, then onDirectLogin runs.
                Context c = context;
                if (c instanceof BrowserView) {
                    SwipeBackHelper.of((Activity) c).close();
                }
                onDirectLogin();
            }
        }
    }


    /**
     * Redraws the settle bar from the handler, skipping the redraw once the view or the bar is
     * gone.
     */
    protected void refreshSettleView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rootView == null || settleView == null) {
                    return;
                }
                settleView.showSettleItems();
            }
        });
    }

    /**
     * Empty hook called after a link is opened; subclasses may override it.
     */
    @Override
    public void onDirectLogin() {
    }

    /**
     * Shows a bottom menu titled with the row's title stripped of HTML: seven actions for a link,
     * delete and rename for a folder. Each chosen index is mapped to a MENU_ constant and handled
     * by onMenuAction.
     */
    @Override
    public void onItemLongClick(int position) {
        if (suppressClick) {
            suppressClick = false;
            return;
        }
        NewBookmarkBean bean = null;
        if (searchAdapter != null) {
            bean = searchAdapter.getBookmark(position);
        } else {
            bean = adapter.getBookmark(position);
        }

        String titleS = BrowserUtils.stripHtml(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getUrl())) {
            // Item order must match the switch below. Menu index 6 maps to MENU_BACKOPEN, whose
            // value is 20, because 6 already belongs to MENU_DELETE_FOLDER.
            String[] items = new String[]{context.getString(R.string.Main_MenuOpenNewTab),
                    context.getString(R.string.Main_MenuCopyLinkUrl),
                    context.getString(R.string.Main_MenuShareLinkUrl),
                    context.getString(R.string.editshuqian),
                    context.getString(R.string.deletefavorites),
                    context.getResources().getString(R.string.bookemark_input_adddesk),
                    context.getResources().getString(R.string.backopen),
            };
            BottomMenu.show((AppCompatActivity) context, items, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    adapter.getBookmark(position);
                    switch (index) {
                        case 0:
                            onMenuAction(MENU_OPEN_NEW_TAB, position);
                            break;
                        case 1:
                            onMenuAction(MENU_COPY, position);
                            break;
                        case 2:
                            onMenuAction(MENU_SHARE, position);
                            break;
                        case 3:
                            onMenuAction(MENU_EDIT, position);
                            break;
                        case 4:
                            onMenuAction(MENU_DELETE, position);
                            break;
                        case 5:
                            onMenuAction(MENU_ADDTODESK, position);
                            break;
                        case 6:
                            onMenuAction(MENU_BACKOPEN, position);
                            break;
                        default:
                            onMenuAction(index, position);
                            break;
                    }
                }
            }).setTitle(titleS);
        } else {
            // Folders get only two entries; index 0 deletes the folder and index 1 renames it.
            String[] items = new String[]{context.getString(R.string.deletebianqian), context.getString(R.string.edit_s)};
            BottomMenu.show((AppCompatActivity) context, items, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    switch (index) {
                        case 0:
                            onMenuAction(MENU_DELETE_FOLDER, position);
                            break;
                        case 1:
                            onMenuAction(MENU_EDIT_S, position);
                            break;
                    }
                }
            }).setTitle(titleS);
        }
    }

    /**
     * Action codes for onMenuAction. They only need to be distinct, so MENU_BACKOPEN sits at 20,
     * apart from the index-aligned codes.
     */
    private static final int MENU_OPEN_NEW_TAB = 0;
    private static final int MENU_COPY = 1;
    private static final int MENU_SHARE = 2;
    private static final int MENU_EDIT = 3;
    private static final int MENU_DELETE = 4;
    private static final int MENU_ADDTODESK = 5;
    private static final int MENU_DELETE_FOLDER = 6;
    private static final int MENU_EDIT_S = 7;
    private static final int MENU_BACKOPEN = 20;

    /**
     * Runs one long-press action on the row at position in the main adapter. The password folder
     * is refused for every action with a tip. Edit, rename and delete reload the list when done,
     * and edit and rename also start a cloud sync.
     */
    protected void onMenuAction(int action, int position) {
        NewBookmarkBean bean = adapter.getBookmark(position);
        if (TextUtils.equals(bean.getId(), "-2")) {
            ToastUtil.showTip(context, getString(R.string.jiami_m_tip));
            return;
        }
        switch (action) {
            case MENU_OPEN_NEW_TAB:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, bean.getUrl()));
                onDirectLogin();

                break;
            case MENU_BACKOPEN:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, bean.getUrl()));
                break;
            case MENU_COPY:
                AppUtils.copyText(getContext(), bean.getUrl(), getString(R.string.copyok));
                break;
            case MENU_SHARE:
                AppUtils.shareUrl(((Activity) getContext()), bean.getTitle(), bean.getUrl());
                break;
            case MENU_EDIT:
                try {
                    // The edit dialog receives the stored title, read fresh from BookmarkStore,
                    // plus the URL, parent id and id. When its layer is dismissed the list reloads
                    // and a sync runs.
                    String path = BookmarkStore.getBookmark(bean.getId(), context).getTitle();
                    BookmarkEditDialog dialog = new BookmarkEditDialog((Activity) context, bean.getUrl(),
                            path, bean.getParentId(), bean.getId());
                    dialog.show();
                    dialog.mBuild.addOnVisibleChangeListener(new per.goweii.anylayer.Layer.OnVisibleChangedListener() {
                        @Override
                        public void onDismiss(per.goweii.anylayer.Layer layer) {
                            reloadList();
                            syncBookmarksIfNeeded();
                        }

                        @Override
                        public void onShow(per.goweii.anylayer.Layer layer) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MENU_DELETE:
                // Deletion goes through deleteBookmarks with a one-element list;
                // refreshHostActivity then refreshes the home activity when the custom store is in
                // use.
                AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        ArrayList<NewBookmarkBean> temp = new ArrayList<>();
                        temp.add(bean);
                        deleteBookmarks(temp);
                        refreshHostActivity();
                        return false;
                    }
                });
                break;
            case MENU_ADDTODESK:
                if (TextUtils.isEmpty(bean.getUrl())) {
                    unnamed.BookmarkStore.insertBookmark(BrowserUtils.stripHtml(bean.getTitle()), "ktllq://bookmarks/" + bean.getId());
                } else {
                    unnamed.BookmarkStore.insertBookmark(BrowserUtils.stripHtml(bean.getTitle()), bean.getUrl());
                }
                EventBus.getDefault().post(new UpdateGridFirstEvent());
                ToastUtil.showRes(context, R.string.addsuccess);
                break;
            case MENU_DELETE_FOLDER:
                AppUtils.showConfirmDialog(context, -1, com.norvanex.modulecommon.R.string.tip,
                        com.norvanex.modulecommon.R.string.download_delete_waring, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // The row is read again from the adapter by position when the deletion is
                        // confirmed.
                        List<NewBookmarkBean> list = adapter.getBookmarks();
                        ArrayList<NewBookmarkBean> temp = new ArrayList<>();
                        temp.add(list.get(position));
                        deleteBookmarks(temp);
                        refreshHostActivity();
                        return false;
                    }
                });
                break;
            case MENU_EDIT_S:
                // An empty name falls back to the newfolder string. The custom store renames
                // through BookmarkHelper, otherwise BookmarkStore.updateFolder is used. Dismissing
                // the dialog reloads and syncs, and the keyboard is raised 500 ms after the dialog
                // appears.
                String fatherId = bean.getId();
                String fatherTitle = bean.getTitle();
                InputDialog.show((AppCompatActivity) context, context.getString(R.string.input_document_text), null)
                        .setOkButton(com.norvanex.modulebase.R.string.sure)
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                if (TextUtils.isEmpty(inputStr)) {
                                    inputStr = context.getString(com.norvanex.modulebase.R.string.newfolder);
                                }
                                if (FeatureFlags.isCustomStore()) {
                                    BookmarkHelper.renameFolder(fatherId, inputStr, null);

                                } else {
                                    BookmarkStore.updateFolder(fatherId, inputStr, null, null);
                                }
                                return false;
                            }
                        })
                        .setInputText(fatherTitle)
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                reloadList();
                                syncBookmarksIfNeeded();
                            }
                        })
                        .setCancelButton(com.norvanex.modulebase.R.string.cancel)
                        .setCancelable(false)
                        .setOnShowListener(new OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                                if (dialog instanceof InputDialog) {
                                    InputDialog permissionDialog = (InputDialog) dialog;
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            permissionDialog.showKeyBord((AppCompatActivity) context);
                                        }
                                    }, 500);

                                }
                            }
                        });
                break;
        }
    }

    /**
     * Request code 1102 comes from the forgotten-password path of onItemClick. When the device
     * credential is confirmed, the password folder is deleted and bookkey emptied on the pool; an
     * empty bookkey makes onItemClick treat the password as unset.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK) {
                GeekThreadPools.executeWithGeekThreadPool(
                        new Runnable() {
                            @Override
                            public void run() {
                                BookmarkStore.deleteBookmark("-2");
                                SettingsStore.putString("bookkey", "");
                                ToastUtil.show(context.getString(R.string.HomeActivity_clear_success));
                            }
                        }
                );
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.bookmarks_list_activity;
    }

    /**
     * Download bookmarks from cloud and merge with local.
     */
    final void downloadAndMerge(String md5ofNow, String url) {
        // Records the sync time and starts the spin before comparing hashes. md5ofNow is compared
        // with the MD5 of the local root tree serialised as JSON; equal hashes mean the cloud copy
        // already matches, and the method stops without downloading.
        SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
        setSyncAnimation(true);
        ArrayList<BookGeckoBean> pre = BookmarkStore.toGeckoBeans("0");
        String bookStringJson = GlobalConfig.getInstance().getGson().toJson(pre);
        if (TextUtils.equals(HashUtils.md5(bookStringJson), md5ofNow)) {
            setSyncAnimation(false);
            return;
        }
        // A failed download dismisses the tip dialog and shows the sync icon again on the handler
        // thread.
        DataManager.getInstance().download(url, new DataManager.DataCallback() {

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TipDialog.dismiss();
                            syncIcon.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                String srcContent = (String) data;
                String content;
                // The downloaded text is decrypted with the user's bookkey plus cipherSuffix. If
                // that throws, mkey plus cipherSuffix is tried, and if both throw the spin stops
                // and nothing is imported.
                try {
                    StringCipher strPassword = new StringCipher(userMsg.getBookkey() + cipherSuffix);
                    content = strPassword.decrypt(srcContent);
                } catch (Exception e) {
                    try {
                        StringCipher strPassword = new StringCipher(userMsg.getMkey() + cipherSuffix);
                        content = strPassword.decrypt(srcContent);
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        setSyncAnimation(false);
                        return;
                    }
                }

                try {
                    final ArrayList<BookGeckoBean> bookmarks = GlobalConfig.getInstance().getGson().fromJson(content, new TypeToken<ArrayList<BookGeckoBean>>() {
                    }.getType());
                    // A non-empty cloud list is imported under the root. Without the custom store
                    // the import runs on the callback thread, and with UPDATEBOOKMARKV6 on
                    // (default true) lastUploadHash is cleared so the merged tree is uploaded even
                    // if its URLs hash the same. With the custom store the import runs on the
                    // handler, and the upload, reload and spin stop move to the pool. An empty
                    // list or a parse error only stops the spin.
                    if (bookmarks.size() != 0) {
                        if (!FeatureFlags.isCustomStore()) {
                            BookmarkManager.importBookmarks(bookmarks, "0", null, null, null);
                            if (SettingsStore.getBoolean("UPDATEBOOKMARKV6", true)) {
                                lastUploadHash = "";
                                syncBookmarksIfNeeded();
                            }
                            reloadList();
                            setSyncAnimation(false);
                        } else {
                            handler.post(() -> {
                                BookmarkManager.importBookmarks(bookmarks, "0", null, null, null);
                                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                    @Override
                                    public void run() {
                                        lastUploadHash = "";
                                        syncBookmarksIfNeeded();
                                        reloadList();
                                        setSyncAnimation(false);
                                    }
                                });
                            });

                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setSyncAnimation(false);
            }
        });
    }

    /**
     * Records the sync time, then downloads the cloud file at url and passes the result, with
     * count and the tip dialog, to SyncDownloadCallback.
     */
    private void uploadBookmarks(final TipDialog tipDialog, int count, String url) {
        SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
        ArrayList<BookGeckoBean> pre = BookmarkStore.toGeckoBeans("0");
        GlobalConfig.getInstance().getGson().toJson(pre);
        DataManager.getInstance().download(url, new SyncDownloadCallback(this, count, tipDialog));
    }

    /**
     * Needs a logged-in user; shows a wait dialog and asks DataManager for the user's cloud list,
     * which BookmarkYunLoadCallback receives.
     */
    public void syncWithCloud() {
        if (userMsg == null) {
            return;
        }
        WaitDialog.show((AppCompatActivity) context, "loading...");
        DataManager.getInstance().loadCloudList(userMsg, new BookmarkYunLoadCallback(this));
    }

    /**
     * Uploads only if the set of bookmark URLs changed since the last upload.
     */
    protected void syncBookmarksIfNeeded() {
        syncBookmarks(false);
    }
    /**
     * Serialises the root tree, encrypts it and uploads it with a URL hash and the link count;
     * direct forces the upload even when the hash matches lastUploadHash. The work runs on the
     * pool. Every exit after the spin starts stops it, and the empty-store, unchanged and success
     * exits also redraw the settle bar.
     */
    protected void syncBookmarks(boolean direct) {
        if(userMsg==null) return;
        setSyncAnimation(true);
        SettingsStore.putString("LASTUPLOADBOOKTIMEv2", System.currentTimeMillis() + "");
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<BookGeckoBean> settingManagers = BookmarkStore.toGeckoBeans("0");
                if(settingManagers.size()==0){
                    setSyncAnimation(false);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshSettleView();
                        }
                    });
                    return;
                }
                ArrayList<NewBookmarkBean> source = BookmarkStore.getUrlBookmarks();
                String bookStringJson = GlobalConfig.getInstance().getGson().toJson(settingManagers);

                // The change hash covers only URLs, sorted and joined with semicolons: links a.com
                // and b.com hash the text "a.com;b.com;", so a rename or a move alone does not
                // trigger an upload. count is the number of link bookmarks.
                int count = source.size();
                //按url地址排序
                List<NewBookmarkBean> sortedSource = BookmarkManager.sortByUrl(source);
                StringBuilder md5STringBuilder = new StringBuilder();
                for (NewBookmarkBean bookFullRecord : sortedSource) {
                    md5STringBuilder.append(bookFullRecord.getUrl()).append(";");
                }
                String md5ofNow = HashUtils.md5(md5STringBuilder.toString());
                if (TextUtils.equals(lastUploadHash, md5ofNow) && !direct) {
                    setSyncAnimation(false);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshSettleView();
                        }
                    });
                    return;
                }
                // The hash is recorded before the upload starts.
                lastUploadHash = md5ofNow;
                try {
                    // The ciphertext is written to a temp file named after the current time in
                    // milliseconds, and DataManager uploads that file.
                    String path = FileUtils.getTempDir() + "/" + System.currentTimeMillis() + ".txt";
                    StringCipher strPassword = new StringCipher(userMsg.getBookkey() + cipherSuffix);
                    bookStringJson = strPassword.encrypt(bookStringJson);
                    File file = new File(path);
                    FileUtils.writeString(file, bookStringJson);
                    DataManager.getInstance().upload(userMsg, md5ofNow, count, path, new DataManager.DataCallback() {
                        @Override
                        public void onFail() {
                            setSyncAnimation(false);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            setSyncAnimation(false);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshSettleView();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    setSyncAnimation(false);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Checks the cloud for updates when auto-load (UserPreference_cbtonet, default true) is on and
     * either internalDir is set or at least 60 000 ms have passed since LASTUPLOADBOOKTIMEv2.
     * Example: a sync 45 000 ms ago is skipped unless internalDir is true.
     */
    protected void autoSyncIfStale(boolean internalDir) {
        boolean isAutoLoad = SettingsStore.getBoolean("UserPreference_cbtonet", true);
        if (isAutoLoad) {
            long lastTime = Long.parseLong(SettingsStore.getString("LASTUPLOADBOOKTIMEv2", "0"));
            if (internalDir || System.currentTimeMillis() - lastTime >= 60 * 1000) {
                if (userMsg == null) {
                    return;
                }
                DataManager.getInstance().checkUpdate(userMsg, new BookmarkSyncCallback(this, internalDir));
            }
        }
    }


    /**
     * Stores the host before super.onAttach; many methods cast this context to Activity or
     * AppCompatActivity.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }


    /**
     * Consumes a back press in this order: leave select mode, clear a non-empty search, then climb
     * one folder. It returns false when backBlocked is set or when the current folder has no
     * parent, letting the host handle the press.
     */
    @Override
    public boolean onBackPressed() {
        if (selectMode) {
            exitSelectMode();
            return true;
        }
        if (searchView != null && !TextUtils.isEmpty(searchView.getSearchText())) {
            searchView.setSearchText("");
            return true;
        }
        if (backBlocked) {
            return false;
        }
        if (TextUtils.isEmpty(currentFolder.getParentId())) {
            return false;
        } else {
            // A parent of "0" returns to the root with the slide. The offset of the folder being
            // left is removed 500 ms later, so that folder opens at the top next time.
            if (TextUtils.equals(currentFolder.getParentId(), "0")) {
                String currentId = currentFolder.getId();
                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollPositions != null) {
                            scrollPositions.remove(currentId);
                        }
                    }
                }, 500);
                loadFolder(true);

                return true;
            }

            String currentId = currentFolder.getId();
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollPositions != null) {
                        scrollPositions.remove(currentId);
                    }
                }
            }, 500);
            String nodeId = currentFolder.getParentId();
            // A "-2" parent is rebuilt as a bean and reopened only while encryption is enabled;
            // otherwise the root is shown. For any other parent the press is consumed even when
            // the parent cannot be loaded.
            if (TextUtils.equals(nodeId, "-2")) {
                if (SettingsStore.hasBookmarkEncryption()) {
                    NewBookmarkBean tF = new NewBookmarkBean();
                    tF.setId("-2");
                    tF.setParentId("0");
                    navigateTo(tF, NAV_BACK);
                } else {
                    loadFolder(true);
                }
            } else {
                NewBookmarkBean parentNode = BookmarkStore.getBookmark(nodeId, context);
                if (parentNode != null) {
                    navigateTo(parentNode, NAV_BACK);
                }
            }
            return true;
        }
    }

    /**
     * Lets callers request or cancel the scroll reset and restore on the next render.
     */
    public void setScrollRestore(boolean r) {
        scrollRestore = r;
    }
    /**
     * True for 100 ms while showBookmarks reapplies a saved offset; onScrolled skips saving during
     * that window.
     */
    private boolean restoringScroll;

    /**
     * Saves where the user was, then tears down. For BookmarksListFragment with REEMBERLASTPATH on
     * (default true) it stores the folder id and its offset as tags plus the whole offset map in
     * GlobalConfig, which loadData reads back; with it off, both are cleared. The root view is
     * detached from its parent, pending handler work is dropped and a running link check is
     * cancelled.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this instanceof BookmarksListFragment) {
            if (currentFolder != null) {
                String folderId = currentFolder.getId();
                int offset = 0;
                try {
                    // With no saved offset for the folder the unboxing throws; the exception is
                    // logged and offset stays 0.
                    offset = scrollPositions.get(currentFolder.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (SettingsStore.getBoolean("REEMBERLASTPATH", true)) {
                    GlobalConfig.getInstance().setTags(new String[]{folderId, offset + ""});
                    GlobalConfig.getInstance().setIndexMap(scrollPositions);
                } else {
                    GlobalConfig.getInstance().setTags(null);
                    GlobalConfig.getInstance().setIndexMap(null);
                }
            }
        }
        try {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            parentViewGroup.removeView(rootView);
            handler.removeCallbacksAndMessages(null);
            if (netLoader != null) {
                netLoader.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }



    /**
     * Sets the night or day background and registers for EventBus events, checking first because
     * registering the same subscriber twice throws.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (null != view) {
            if (BaseApplication.getAppContext().isNightMode()) {
                rootView.setBackgroundColor(GlobalConfig.getInstance().getColor());
            } else {
                rootView.setBackgroundColor(context.getResources().getColor(R.color.daygray));
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            currentInstance = this;
        }
    }

    /**
     * Nothing to do when a drag ends; the order is saved by the touch helper's onMoved.
     */
    @Override
    public void onStopDrag(BookmarkAdapter.BookmarkViewHolder holder) {

    }

    /**
     * Starts a drag only once select mode has created the touch helper.
     */
    @Override
    public void onStartDrag(BookmarkAdapter.BookmarkViewHolder holder) {
        if (touchHelper != null) {
            touchHelper.startDrag(holder);
        }
    }

    /**
     * Starts or stops the sync spin on the handler thread. The target is the first image in the
     * first child of the settle bar. Starting rotates it from 180 to 0 degrees around its centre,
     * once per second without end; stopping resets the rotation and clears the animation.
     */
    private void setSyncAnimation(boolean start) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    View animTarget = null;
                    if (settleView != null) {
                        LinearLayout linearLayout = (LinearLayout) settleView.getChildAt(0);
                        animTarget = (ImageView) linearLayout.getChildAt(0);
                    }
                    if (animTarget != null) {
                        if (start) {
                            Animation rotateAnimation = new RotateAnimation(180f, 0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setRepeatCount(Animation.INFINITE);
                            rotateAnimation.setDuration(1000);
                            rotateAnimation.setFillAfter(true);
                            animTarget.startAnimation(rotateAnimation);
                        } else {
                            animTarget.setRotation(0);
                            animTarget.clearAnimation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the custom store needs the home activity told to refresh, and only when the host is
     * HomeActivity.
     */
    private void refreshHostActivity() {
        if (!FeatureFlags.isCustomStore()) return;
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).refreshBookmarks();
        }
    }

    /**
     * Lists the five sort orders with the current one checked. The chosen index is stored as
     * BOOKMARKSORTTYPE, the same numbering applySortAndShow switches on, and the list reloads.
     */
    final void showSortMenu() {
        int sortPos = SettingsStore.getInt("BOOKMARKSORTTYPE", 0);
        String[] items = new String[]{getString(R.string.sort_default), getString(R.string.time_down), getString(R.string.time_up), "0-9-a-z", "z-a-9-0"
        };
        BottomMenu.show((AppCompatActivity) context,
                   BrowserUtils.markChecked(items, sortPos),
                new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        SettingsStore.putInt("BOOKMARKSORTTYPE", index);
                        reloadList();
                    }
                }).setTitle(R.string.sort_type);
    }

    /**
     * Set lazily on the forgotten-password path before requestDeviceCredential uses it.
     */
    protected KeyguardManager keyguardManager = null;

    /**
     * keyguardManager must be set first. Android returns no intent when the device has no secure
     * lock, and in that case the user is told to set one.
     */
    public void requestDeviceCredential(int requestCode) {
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(context, R.string.please_set_pw, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens BookmarkEditDialog in its tree form without a click listener; dismissing it reloads
     * the list and runs a sync.
     */
    private void showSettingsDialog() {
        BookmarkEditDialog dialog = new BookmarkEditDialog(context, true, null);
        dialog.show();
        dialog.mBuild.addOnVisibleChangeListener(new per.goweii.anylayer.Layer.OnVisibleChangedListener() {
            @Override
            public void onDismiss(per.goweii.anylayer.Layer layer) {
                reloadList();
                syncBookmarksIfNeeded();
            }

            @Override
            public void onShow(per.goweii.anylayer.Layer layer) {

            }
        });
    }

    /**
     * With any row checked the menu offers adding to home and moving; otherwise it offers sort,
     * HTML import and export, link test, cache clearing, merging and adding. MenuListener receives
     * only the index, so its handling depends on which set was shown.
     */
    private void showMoreMenu() {
        ArrayList<NewBookmarkBean> selectedItems = getSelectedBookmarks();
        String[] arr1 = getSelectedBookmarks().size() > 0 ? new String[]{
                getString(R.string.addhome),
                getString(R.string.moveolace)
        } : new String[]{
                getString(R.string.sort_type),
                getString(R.string.imports) + "HTML",
                getString(R.string.output) + "HTML",
                getString(R.string.test_connet),
                getString(R.string.clear_db_cache),
                getString(R.string.conbine_bookmark),
                getString(R.string.add_book)


        };
        BottomMenu.show((AppCompatActivity) context,
                arr1,
                new MenuListener(this));
    }

    /**
     * The custom store records the collection entry on the UI thread; otherwise it is written from
     * the calling thread.
     */
    final void addToCollect(BooknMarkBean bookmark, CollectDetailBean detail, String folderId) {
        if (FeatureFlags.isCustomStore()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BookmarkStore.addCollect(bookmark.getId(), detail.getTitle(), folderId);
                }
            });
            return;
        }
        BookmarkStore.addCollect(bookmark.getId(), detail.getTitle(), folderId);
    }

    /**
     * Replaces local bookmarks with a cloud copy. It shows a persistent tip and deletes all local
     * bookmarks, on this thread for the custom store and on the pool otherwise. It then waits 600
     * ms on the pool and downloads through uploadBookmarks.
     */
    final void downloadFromCloud(BookmarkYunBean yunBean) {
        TipDialog tipDialog = TipDialog.build((AppCompatActivity) context);
        tipDialog.setMessage("downloading...").showNoAutoDismiss();
        if (FeatureFlags.isCustomStore()) {
            BookmarkStore.deleteAllBookmarks();
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!FeatureFlags.isCustomStore()) {
                        BookmarkStore.deleteAllBookmarks();
                    }
                    Thread.sleep(600);
                    uploadBookmarks(tipDialog, yunBean.getCount(), yunBean.getUrl());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Escapes HTML special characters for output; null passes through as null, which string
     * concatenation then writes as the text null.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Writes the whole tree, on the pool, to a timestamped HTML file in the nested DL/DT/H3/A
     * layout of browser bookmark exports. Links become A elements with HREF and ADD_DATE; folders
     * become H3 headings followed by a DL list filled by appendFolderHtml. Example: root [link A,
     * folder F holding link B] yields an A line, an H3 for F, then a DL holding B's A line.
     */
    final void exportHtml() {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = dateFormat.format(new Date());
            String fileName = "Skylark_" + date;
            String pathF = FileUtils.getExportDir() + File.separator + fileName + ".html";
            exportPath = pathF;
            try {
                File file = new File(pathF);
                if (!file.exists()) {
                    file.createNewFile();
                }

                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append("<!-- Generated by skylark bookmark tool! -->\r\n");
                htmlBuilder.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\r\n");
                htmlBuilder.append("<TITLE>Bookmarks</TITLE>\r\n");
                htmlBuilder.append("<H1>Bookmarks</H1>\r\n");
                htmlBuilder.append("<DL><p>\r\n");
                htmlBuilder.append("<DT><H3 ADD_DATE=\"1601217732\" LAST_MODIFIED=\"1601217994\" PERSONAL_TOOLBAR_FOLDER=\"true\">Skylark的收藏</H3>\r\n");
                htmlBuilder.append("<DL><p>\r\n");

                List<NewBookmarkBean> rootChildren = BookmarkStore.getChildren("0");
                for (int i = 0; i < rootChildren.size(); i++) {
                    if (!TextUtils.isEmpty(rootChildren.get(i).getUrl())) {
                        htmlBuilder.append("<DT><A HREF=\"" + escapeHtml(rootChildren.get(i).getUrl()) + "\" ADD_DATE=\"" +
                                rootChildren.get(i).getDateAdded() + "\">" + escapeHtml(rootChildren.get(i).getTitle()) + "</A>\r\n");
                    } else {
                        htmlBuilder.append("<DT><H3 ADD_DATE=\"" + rootChildren.get(i).getDateAdded() + "\" LAST_MODIFIED=\""
                                + rootChildren.get(i).getLastModified() + "\">" + escapeHtml(rootChildren.get(i).getTitle()) + "</H3>\r\n");
                        htmlBuilder.append("<DL><p>\r\n");
                        appendFolderHtml(htmlBuilder, rootChildren.get(i).getId());
                        htmlBuilder.append("</DL><p>\r\n");
                    }
                }
                // The first closing tag ends the toolbar folder's list, the second the outer list.
                htmlBuilder.append("</DL><p>\r\n");

                htmlBuilder.append("</DL><p>");

                try {
                    // A write error is caught here, so FileUtils.openDocumentTree still runs
                    // afterwards.
                    BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                    writer.write(htmlBuilder.toString());
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileUtils.openDocumentTree(848461, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Recursively appends the children of parentId in store order, descending into each folder;
     * nested folders take LAST_MODIFIED from getDateGroupModified.
     */
    private void appendFolderHtml(StringBuilder htmlBuilder, String parentId) {
        List<NewBookmarkBean> children = BookmarkStore.getChildren(parentId);
        for (int i = 0; i < children.size(); i++) {
            NewBookmarkBean bean = children.get(i);
            if (!TextUtils.isEmpty(children.get(i).getUrl())) {
                htmlBuilder.append("<DT><A HREF=\"" + escapeHtml(bean.getUrl()) + "\" ADD_DATE=\"" + bean.getDateAdded() + "\">"
                        + escapeHtml(bean.getTitle()) + "</A>\r\n");
            } else {
                htmlBuilder.append("<DT><H3 ADD_DATE=\"" + bean.getDateAdded() + "\" LAST_MODIFIED=\"" + bean.getDateGroupModified()
                        + "\">" + escapeHtml(bean.getTitle()) + "</H3>\r\n");
                htmlBuilder.append("<DL><p>\r\n");
                appendFolderHtml(htmlBuilder, bean.getId());
                htmlBuilder.append("</DL><p>\r\n");
            }
        }
    }

    /**
     * Lets the user pick a target folder in a tree and confirm, then moves the checked rows into
     * it and shows the current folder again.
     */
    final void showFolderPicker() {
        BookmarkEditDialog dialog = new BookmarkEditDialog(context, true,
                new TreeNode.OnNodeClickListener() {
                    @Override
                    public void onClick(final TreeNode node, final Object value) {
                        AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.ensurethis, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // With the custom store, checked rows except the password folder
                                // go to BookmarkHelper.moveBookmarks. If the password folder was
                                // checked, a toast says it was left out; the list is refreshed 500
                                // ms later.
                                if (FeatureFlags.isCustomStore()) {
                                    String id = ((IconTreeItemHolder.IconTreeItem) node.getValue()).getId();
                                    List<NewBookmarkBean> list = adapter.getBookmarks();
                                    //忽略掉秘密文件夹
                                    ArrayList<NewBookmarkBean> skipSelfList = new ArrayList<>();
                                    //是否选中了秘密文件夹
                                    boolean noPwInGroup = false;
                                    for (NewBookmarkBean bean : list) {
                                        if (bean.isIncheck() == true) {
                                            if (TextUtils.equals(bean.getId(), "-2")) {
                                                noPwInGroup = true;
                                                continue;
                                            }
                                            skipSelfList.add(bean);

                                        }
                                    }
                                    BookmarkHelper.moveBookmarks(skipSelfList, id);
                                    final boolean finalNoPwInGroup = noPwInGroup;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalNoPwInGroup) {
                                                ToastUtil.showLong(getString(R.string.pw_doc_no_move));
                                            }
                                            if (TextUtils.equals(currentFolder.getId(), "0")) {
                                                showRoot();
                                            } else {
                                                openFolder(currentFolder);
                                            }
                                        }
                                    }, 500);
                                } else {
                                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                        @Override
                                        public void run() {
                                            String id = ((IconTreeItemHolder.IconTreeItem) node.getValue()).getId();
                                            List<NewBookmarkBean> list = BookmarkStore.getChildren(id);
                                            // Without the custom store each checked row gets the
                                            // target as parent and a position after its current
                                            // children: with 3 children, the moved rows take
                                            // positions 4, 5 and so on. A row that is the target
                                            // itself is skipped with a toast.
                                            int startPos = list.size() + 1;
                                            List<NewBookmarkBean> list2 = adapter.getBookmarks();
                                            for (NewBookmarkBean bean : list2) {
                                                if (bean.isIncheck() == true) {
                                                    String bid = bean.getId();
                                                    if (TextUtils.equals(bid, id)) {
                                                        ToastUtil.show(bean.getTitle() + "：" + getString(R.string.no_move_self));
                                                        continue;
                                                    }
                                                    BookmarkStore.updateBookmark(bid, null, null, id, startPos);
                                                    startPos++;
                                                }
                                            }

                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (TextUtils.equals(currentFolder.getId(), "0")) {
                                                        showRoot();
                                                    } else {
                                                        openFolder(currentFolder);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                                return false;
                            }
                        });
                    }
                });
        dialog.show();
    }


    /**
     * Moves the checked rows to the top and saves that order; refused while a non-default sort is
     * active.
     */
    private void sortBookmarks() {
        if (SettingsStore.getInt("BOOKMARKSORTTYPE", 0) != 0) {
            ToastUtil.show(getString(R.string.not_sort));
            return;
        }

        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {

                        if (adapter == null) {
                            return;
                        }
                        List<NewBookmarkBean> gecko = adapter.getBookmarks();
                        ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(gecko);

                        ArrayList<NewBookmarkBean> selectedList = new ArrayList<>();
                        ArrayList<NewBookmarkBean> unSelectedList = new ArrayList<>();
                        ListIterator<NewBookmarkBean> iterator = bookmarks.listIterator();
                        int afterFolder = 0;
                        boolean classTop1 = SettingsStore.getBoolean("CLASSTOP", false);
                        // Checked folders go to index 0. Checked links go after all folders when
                        // CLASSTOP is on, otherwise also to index 0, ahead of the folders. Example
                        // with CLASSTOP on: [F1, L1, F2*, L2*, L3] becomes [F1, L1, L3], then [F2,
                        // F1, L1, L3], then with afterFolder 2 [F2, F1, L2, L1, L3]. With CLASSTOP
                        // off the result is [L2, F2, F1, L1, L3].
                        while (iterator.hasNext()) {
                            NewBookmarkBean bookmark = iterator.next();
                            if (bookmark.isIncheck()) {
                                if (TextUtils.isEmpty(bookmark.getUrl())) {
                                    selectedList.add(bookmark);
                                } else {
                                    unSelectedList.add(bookmark);
                                }
                                iterator.remove();
                            }
                        }

                        if (selectedList.size() > 0) {
                            bookmarks.addAll(0, selectedList);
                        }

                        afterFolder = 0;
                        if (classTop1) {
                            for (NewBookmarkBean bean : bookmarks) {
                                if (classTop1 && TextUtils.isEmpty(bean.getUrl())) {
                                    afterFolder++;
                                }
                            }
                        }
                        if (unSelectedList.size() > 0) {
                            bookmarks.addAll(afterFolder, unSelectedList);
                        }

                        // showBookmarks is called directly so the chosen sort cannot undo the
                        // move. 500 ms later, after the posted render has filled the adapter, the
                        // order is saved and the list scrolls to the first moved link.
                        showBookmarks(bookmarks);
                        int finalAfterFolder = afterFolder;
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        saveOrder();
                                        recyclerView.smoothScrollToPosition(finalAfterFolder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        }
                    }
                });

    }

    /**
     * After confirmation, collects the checked rows from the adapter on the pool and passes them
     * to deleteBookmarks.
     */
    private void deleteSelected() {
        if (adapter == null) {
            return;
        }
        AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                GeekThreadPools.executeWithGeekThreadPool(
                        new Runnable() {
                            @Override
                            public void run() {
                                List<NewBookmarkBean> gecko = adapter.getBookmarks();
                                ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(gecko);
                                ArrayList<NewBookmarkBean> temp = new ArrayList<>();
                                ListIterator<NewBookmarkBean> iterator = bookmarks.listIterator();
                                while (iterator.hasNext()) {
                                    NewBookmarkBean bookmark = iterator.next();
                                    if (bookmark.isIncheck()) {
                                        temp.add(bookmark);
                                    }
                                }
                                deleteBookmarks(temp);
                            }
                        }
                );
                return false;
            }
        });

    }

    /**
     * Decides the direction from the label of the third bar item: when it reads select none every
     * row is unchecked, otherwise every row is checked, and the label flips to match. The password
     * folder is skipped both ways, so its check flag is not changed here. Checking also strips
     * HTML from titles, which removes search highlighting.
     */
    private void toggleSelectAll() {
        GeekThreadPools.executeWithGeekThreadPool
                (
                        new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout ll = (LinearLayout) moreSettleView.getChildAt(2);
                                TextView textView = (TextView) ll.getChildAt(1);
                                List<NewBookmarkBean> gecko = adapter.getBookmarks();
                                ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(gecko);
                                if (TextUtils.equals(textView.getText(), getString(R.string.label_select_none))) {
                                    //已全选状态 点击全取消
                                    for (int i = 0; i < bookmarks.size(); i++) {
                                        // 加密文件夹不允许选中
                                        if (!TextUtils.equals(bookmarks.get(i).getId(), "-2")) {
                                            bookmarks.get(i).setIncheck(false);
                                        }
                                    }
                                    applySortAndShow(bookmarks);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            textView.setText(R.string.label_select_all);
                                        }
                                    });
                                } else {
                                    //点击全选
                                    for (int i = 0; i < bookmarks.size(); i++) {
                                        // 加密文件夹不允许选中
                                        if (!TextUtils.equals(bookmarks.get(i).getId(), "-2")) {
                                            bookmarks.get(i).setIncheck(true);

                                            String titleRed = BrowserUtils.stripHtml(bookmarks.get(i).getTitle());
                                            bookmarks.get(i).setTitle(titleRed);
                                        }
                                    }
                                    applySortAndShow(bookmarks);
                                    handler.post(new
                                            Runnable() {
                                                @Override
                                                public void run() {
                                                    textView.setText(R.string.label_select_none);
                                                }
                                            });
                                }
                            }
                        }
                );
    }

    /**
     * Deletes the given rows with a progress tip; the dialog is built on the UI thread and the
     * deletion runs on the pool. The custom store deletes the batch through BookmarkHelper.
     * Otherwise each row's path is posted with DELETEBOOKMARKBYPATH, then the row is removed from
     * BookmarkStore. Afterwards the list reloads, a toast reports success, with its own message
     * when the password folder was included, and the tip is dismissed.
     */
    private void deleteBookmarks(ArrayList<NewBookmarkBean> temp) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog tipDialog = TipDialog.build((AppCompatActivity) context);
                tipDialog.setMessage("loading...0%").showNoAutoDismiss();
                GeekThreadPools.executeWithGeekThreadPool(
                        new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<NewBookmarkBean> temp2 = new ArrayList<>(temp);
                                //删除了密码文件夹 需要提醒
                                boolean needTip = false;
                                for (NewBookmarkBean bean : temp2) {
                                    if (TextUtils.equals(bean.getId(), "-2")) {
                                        needTip = true;
                                        break;
                                    }
                                }

                                if (FeatureFlags.isCustomStore()) {
                                    BookmarkHelper.deleteBookmarks(temp2);
                                } else {
                                    for (int i = 0; i < temp2.size(); i++) {
                                        try {
                                            String path = BookmarkStore.buildPath("", temp2.get(i).getId(), 0);
                                            int finalI = i;
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Progress is computed before each row is deleted:
                                                    // with 8 rows the fourth row, i = 3, shows 37% by
                                                    // integer division, and the last row shows 87%.
                                                    int pro = (int) (finalI * 100 / temp.size());
                                                    tipDialog.setMessage("loading..." + pro + "%");
                                                }
                                            });
                                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DELETEBOOKMARKBYPATH, path, temp2.get(i).getUrl()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        BookmarkStore.deleteBookmark(temp2.get(i).getId());
                                    }
                                }
                                // Called from the pool thread; reloadList's own steps post their
                                // view work to the UI thread or handler.
                                reloadList();
                                if (needTip) {
                                    ToastUtil.show(getString(R.string.pw_delete_success_nopw));
                                } else {
                                    ToastUtil.show(context.getResources().getString(R.string.delete_success));
                                }
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TipDialog.dismiss();
                                    }
                                });
                            }
                        }
                );
                WaitDialog.show((AppCompatActivity) context, "wait...0" + temp.size());
            }
        });
    }

    /**
     * 通知书签列表已更新
     */
    public void postBookmarksChanged() {
        // Called from applySortAndShow on each render.
        EventBus.getDefault().post(new UpdateFragmentBook());
    }

    /**
     * Leaves select mode. The drag helper is detached and select mode is cleared; then, on the
     * pool, each row's editing and check flags are reset and the list re-rendered.
     * BookmarksListFragment also swaps the multi-select bar back for the settle bar.
     */
    private void exitSelectMode() {
        //退出选择模式 不再处理拖拽
        if (touchHelper != null) {
            // Attaching the helper to a throwaway RecyclerView detaches it from the list, since
            // ItemTouchHelper serves one view at a time.
            RecyclerView recyclerView1 = new RecyclerView(context);
            touchHelper.attachToRecyclerView(recyclerView1);
        }

        selectMode = false;
        GeekThreadPools.executeWithGeekThreadPool
                (new
                         Runnable() {
                             @Override
                             public void run() {
                                 if (adapter != null) {
                                     try {
                                         List<NewBookmarkBean> gecko = adapter.getBookmarks();
                                         ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(gecko);
                                         for (int i = 0; i < bookmarks.size(); i++) {
                                             try {
                                                 bookmarks.get(i).setEditing(false);
                                                 bookmarks.get(i).setIncheck(false);
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }

                                         }
                                         applySortAndShow(bookmarks);
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }

                                 }
                             }
                         }
                );

        if (this instanceof BookmarksListFragment) {
            settleView.setVisibility(View.VISIBLE);
            AnimUtil.popIn(settleView).start();
            moreSettleView.setVisibility(View.GONE);
        }
    }

    /**
     * Enters select mode and attaches dragging unless searching. When a list exists it swaps the
     * settle bar for the multi-select bar, whose positions 0 to 4 map to delete, move to top,
     * select all, exit and more, then marks every row as editing.
     */
    private void enterSelectMode() {
        selectMode = true;
        if (!searching) {
            initTouchHelper();
        }
        if (adapter != null) {
            settleView.setVisibility(View.GONE);
            moreSettleView.showMoreItems();
            AnimUtil.popIn(moreSettleView).start();
            moreSettleView.setPosCallBack(new MutiCtrolRecycleView.PosCallBack() {
                @Override
                public void onPos(int pos) {
                    switch (pos) {
                        case 0:
                            deleteSelected();
                            break;
                        case 1:
                            sortBookmarks();
                            break;
                        case 2:
                            toggleSelectAll();
                            break;
                        case 3:
                            exitSelectMode();
                            break;
                        case 4:
                            showMoreMenu();
                            break;
                    }
                }
            });
            moreSettleView.setVisibility(View.VISIBLE);

            List<NewBookmarkBean> gecko = adapter.getBookmarks();
            ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(gecko);
            for (int i = 0; i < bookmarks.size(); i++) {
                bookmarks.get(i).setEditing(true);
            }
            applySortAndShow(bookmarks);
        }
    }

    /**
     * Rebuilds the link-check cache from the LIANTONGLVXINXI setting, a JSON list of BookNetItem;
     * an empty setting yields an empty list. Each item is indexed by id, so a later item with the
     * same id replaces the earlier one in the map.
     */
    private void loadNetItems() {
        netItemsByKey = new HashMap<>();
        String netItemsJson = SettingsStore.getString("LIANTONGLVXINXI", "");
        if (TextUtils.isEmpty(netItemsJson)) {
            netItems = new ArrayList<>();
        } else {

            netItems = GlobalConfig.getInstance().getGson().fromJson(netItemsJson, new TypeToken<ArrayList<BookNetItem>>() {
            }.getType());
            for (BookNetItem item : netItems) {
                String key = item.getId();
                netItemsByKey.put(key, item);
            }
        }
    }

    /**
     * Checks every link bookmark and shows progress. The refresh task is created once, before the
     * check starts, and addNetItem triggers it when a result matches a visible row; it refreshes
     * the adapter's link state on the UI thread.
     */
    final void loadNetBookmarks() {
        if (delayedTask == null) {
            delayedTask = DelayedTask.create(new Runnable() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (adapter != null) {
                                        adapter.refreshNetState();

                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        });
                    } catch (Exception ignored) {

                    }
                }
            }, 1000);
        }
        TextView progressTv = rootView.findViewById(R.id.tv_progree);
        progressTv.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE :Color.BLACK);
        progressTv.setVisibility(View.VISIBLE);
        progressTv.setOnClickListener(v -> ToastUtil.show(getString(R.string.check_test)));
        rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<NewBookmarkBean> bookmarks = BookmarkStore.getUrlBookmarks();
                int count = bookmarks.size();
                // A new checker is stored in netLoader so onDestroyView can cancel it, and
                // progressCount restarts at 0.
                netLoader = new BookmarkLinkChecker();
                progressCount = 0;
                netLoader.check(bookmarks, new BookmarkLinkChecker.ResultCallback() {
                    @Override
                    public void onResult(BookNetItem item) {
                        addNetItem(item);
                        progressCount++;
                        int value = progressCount;
                        // Percent is the integer share of results received: 3 of 8 gives 37. Only
                        // a change of percent posts a UI update, and reaching 100 hides the
                        // progress views and shows the completion toast.
                        int temp = value * 100;
                        try {
                            int percent = temp / count;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            TextView tv_porgress = (TextView) rootView.findViewById(R.id.tv_progree);
                                            tv_porgress.setText(percent + "%");

                                            if (lastPercent == 100) {
                                                tv_porgress.setVisibility(View.GONE);
                                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                                ToastUtil.show(getString(R.string.check_connect_success));
                                            }
                                        } catch (Exception e) {

                                        }


                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Records one link-check result in the map, the list, the saved LIANTONGLVXINXI JSON and the
     * adapter's own map. It is synchronized so results from the checker update these shared
     * collections one at a time; the whole list is rewritten to settings on each result.
     */
    private synchronized void addNetItem(BookNetItem item) {
        try {
            this.netItemsByKey.put(item.getId(), item);
            netItems.add(item);
            SettingsStore.putString("LIANTONGLVXINXI", GlobalConfig.getInstance().getGson().toJson(netItems));
            if (adapter != null) {
                try {
                    adapter.getNetItems().put(item.getId(), item);
                } catch (Exception ignored) {

                }
                // The refresh is triggered only for a result whose id matches a row currently in
                // the adapter.
                for (NewBookmarkBean bean : adapter.getBookmarks()) {
                    if (TextUtils.equals(bean.getId(), item.getId())) {
                        delayedTask.trigger();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * MD5 of the sorted URL list last uploaded by syncBookmarks; an empty value never equals a
     * computed hash, so it forces the next upload.
     */
    String lastUploadHash = "";
    /**
     * Created on the first loadNetBookmarks call, before any result can reach addNetItem.
     */
    private DelayedTask delayedTask;

    /**
     * Looks up and wires the search box, empty view, both action bars, the jump button and the
     * list, once per view. The list uses a vertical WrapContentLinearLayoutManager, and touching
     * it while searching hides the keyboard.
     */
    protected void initViews2() {
        if (searchListener != null) return;
        searchListener = new CommonSearchView.TextChangeListener() {
            @Override
            public void onTextChanged2(String text) {
                search(text);
            }
        };
        searchView = (CommonSearchView) rootView.findViewById(R.id.csv_search);
        searchView.setHint(getResources().getString(R.string.please_input2));
        searchView.setOnTextChangeListener(searchListener);
        emptyView = rootView.findViewById(R.id.ll_nobook);
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        };

        moreSettleView = rootView.findViewById(R.id.rv_more_settle);

        settleView = rootView.findViewById(R.id.rv_settle);
        settleView.showSettleItems();
        // Settle bar positions: 0 runs the onPrepare hook, 1 opens the edit dialog, 2 the more
        // menu and 3 select mode; taps are ignored while select mode is on.
        settleView.setPosCallBack(new MutiCtrolRecycleView.PosCallBack() {
            @Override
            public void onPos(int pos) {
                if (!selectMode) {
                    switch (pos) {
                        case 0:
                            onPrepare();
                            break;
                        case 1:
                            showSettingsDialog();
                            break;
                        case 2:
                            showMoreMenu();
                            break;
                        case 3:
                            enterSelectMode();
                            break;
                    }
                }
            }
        });

        ImageView topButton = rootView.findViewById(R.id.iv_top);
        if (topButton != null) {
            topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's rotation holds its direction: at 180 degrees a tap scrolls to
                    // the last row and resets it to 0, otherwise it scrolls to the first row and
                    // turns it to 180.
                    if (topButton.getRotation() == 180) {
                        recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                        topButton.setRotation(0);
                    } else {
                        recyclerView.smoothScrollToPosition(0);
                        topButton.setRotation(180);
                    }
                }
            });
            topButton.setVisibility(View.GONE);
        }

        recyclerView = rootView.findViewById(R.id.BookmarksListActivity_List);
        RecyclerView.SimpleOnItemTouchListener onItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                if (searching) {
                    KeyboardUtils.hide(searchView.getEditText());

                }
                return super.onInterceptTouchEvent(recyclerView, e);
            }
        };

        recyclerView.addOnItemTouchListener(onItemTouchListener);
        // A fling with negative vertical velocity turns the button to 180; returning false lets
        // the list handle the fling normally.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (topButton != null) {
                    topButton.setRotation(velocityY < 0 ? 180 : 0);
                }
                return false;
            }
        });

        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // Saves the scroll offset under the parent id of the first row, which is the open folder's
        // id for folder listings. Saving is skipped during restoringScroll so restores do not
        // overwrite it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                recyclerView.computeVerticalScrollOffset();
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (!restoringScroll) {
                    try {
                        NewBookmarkBean noteBookmarkBean = searchAdapter != null ? searchAdapter.getBookmark(0) : adapter.getBookmark(0);
                        if (noteBookmarkBean != null) {
                            String id = noteBookmarkBean.getParentId();
                            scrollPositions.put(id, scrollY);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.computeVerticalScrollOffset();
                }
            }
        });
    }

    /**
     * Runs a keyword search on the pool. A keyword equal to the last one returns at once, and an
     * empty keyword ends search mode and reloads the folder.
     */
    private void search(String keyword) {
        if (TextUtils.equals(lastSearchText, keyword)) {
            return;
        }
        lastSearchText = keyword;
        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (TextUtils.isEmpty(keyword)) {
                                searching = false;
                                reloadList();
                            } else {
                                //搜索
                                List<NewBookmarkBean> bookmarksT;
                                List<NewBookmarkBean> result = BookmarkStore.searchBookmarks(keyword);
                                bookmarksT = new ArrayList<>(result);
                                ArrayList<NewBookmarkBean> tempResults = new ArrayList<NewBookmarkBean>();
                                for (int i = 0; i < bookmarksT.size(); i++) {
                                    NewBookmarkBean bookmark = bookmarksT.get(i);
                                    // Each result gets a path built from its parent, and a path of
                                    // "..." drops the result. Titles are stripped of HTML and the
                                    // keyword is highlighted.
                                    String path = BookmarkStore.buildPathWithParent("", bookmark.getParentId(), 0);
                                    if (TextUtils.equals("...", path)) {
                                        continue;
                                    }
                                    bookmark.setFilePathById(path);
                                    bookmark.setTitle(BrowserUtils.highlightRed(BrowserUtils.stripHtml(bookmark.getTitle()), keyword));
                                    tempResults.add(bookmark);
                                }

                                searching = true;
                                // If the user typed something else while this search ran,
                                // lastSearchText has changed and these results are dropped, so an
                                // older search cannot replace newer results.
                                if (!TextUtils.equals(lastSearchText, keyword)) {
                                    return;
                                }
                                applySortAndShow(tempResults);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    /**
     * Runs on the main thread and clears the cached link results. If encryption is off while a
     * locked folder is open it returns to the root; otherwise the adapter refreshes its link
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddLocalEvent e) {
        netItemsByKey.clear();
        netItems.clear();
        if (!SettingsStore.hasBookmarkEncryption() && isInLockedFolder()) {
            loadFolder(true);
            return;
        }
        if (adapter != null) {
            adapter.refreshNetState();
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * Entry point for loading: resets search and select state and wires the views. It then reopens
     * the folder remembered by onDestroyView or shows the root, schedules an auto sync for a
     * logged-in user and records a baseline hash.
     */
    @Override
    protected void loadData() {
        // 退出编辑和搜索状态
        pendingReload = false;
        selectMode = false;
        searching = false;

        initViews2();

        // tags is [folder id, offset] as saved by onDestroyView. Only BookmarksListFragment and
        // SwipeBackFragment reopen the saved folder; other subclasses show the root. A saved root,
        // or the password folder while encryption is off, also falls back to the root.
        String[] tags = GlobalConfig.getInstance().getTags();
        HashMap<String, Integer> indexMap = GlobalConfig.getInstance().getIndexMap();
        if (indexMap != null) {
            scrollPositions = indexMap;
        }
        if (tags != null && tags.length == 2) {
            if (!(this instanceof BookmarksListFragment) && !(this instanceof SwipeBackFragment)) {
                showRoot();
            } else {
                String tag = tags[0];
                String positions = tags[1];
                if (TextUtils.equals(tag, "0")) {
                    showRoot();
                } else {
                    if (TextUtils.equals(tag, "-2") && !SettingsStore.hasBookmarkEncryption()) {
                        showRoot();
                    } else {
                        // The saved folder is loaded on the pool; the password folder is rebuilt
                        // with the add_pw title and parent "0" instead of being read back. Any
                        // failure falls back to the root on the UI thread.
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                NewBookmarkBean nodeBean = null;
                                try {
                                    if (TextUtils.equals(tag, "-2")) {
                                        nodeBean = new NewBookmarkBean();
                                        nodeBean.setId("-2");
                                        nodeBean.setTitle(context.getString(R.string.add_pw));
                                        nodeBean.setParentId("0");
                                    } else {
                                        nodeBean = BookmarkStore.getBookmark(tag, null);
                                    }
                                    List<NewBookmarkBean> bookmarksT = BookmarkStore.getChildren(tag);
                                    nodeBean.setChildren((ArrayList<NewBookmarkBean>) bookmarksT);
                                    NewBookmarkBean finalNodeBean = nodeBean;
                                    navigateTo(finalNodeBean, NAV_NONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showRoot();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
                // A positive saved offset is applied 300 ms later by scrolling the list, including
                // when the saved folder was the root.
                try {
                    int offset = Integer.parseInt(positions);
                    if (offset > 0) {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    recyclerView.scrollBy(0, offset);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showRoot();
        }
        // Auto sync starts 800 ms later, and only for a user with a non-empty mkey.
        userMsg = UserSession.getUser();
        if (userMsg != null && !TextUtils.isEmpty(userMsg.getMkey())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoSyncIfStale(false);
                }
            }, 800);
        }
        // After a 1000 ms wait, the MD5 of the root tree serialised as JSON is handed to
        // GlobalConfig.setBookmarkHash.
        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            ArrayList<BookGeckoBean> list = BookmarkStore.toGeckoBeans("0");
                            String content = GlobalConfig.getInstance().getGson().toJson(list);
                            //写入基准线
                            GlobalConfig.getInstance().setBookmarkHash(HashUtils.md5(content));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }
}
