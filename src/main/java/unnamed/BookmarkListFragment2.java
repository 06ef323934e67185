/*
 * Bookmark browser fragment: it shows one folder of the local bookmark tree in a RecyclerView,
 * with a breadcrumb path bar, search, edit mode with drag reordering and multi-select, per-item
 * menus, HTML export and encrypted cloud upload. Folder loads run on the GeekThreadPools worker:
 * they set currentBookmark, count folder children and pass the list to sortAndShow, which sorts it
 * and posts a BookListUpdater to the BookmarkHandler. The root list instead goes through
 * sortedBookmarks and handler message 1. Id "0" is the root and "-2" the password folder, which is
 * shown only while MmkvPrefs.hasBookmarkEncryption is true. context comes from onAttach, and
 * initViews must run before any list is drawn.
 */
package unnamed;

import android.text.InputType;
import app.web.FileUtils;

import app.web.ToastUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.beans.AddLocalEvent;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.QuickEvent;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.views.CommonSearchView;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the adapter's click, long-press and drag callbacks and the host's back presses. Several
 * methods add extra steps when the instance is a BookmarkListFragment or a BookmarkSwipeFragment.
 */
public class BookmarkListFragment2 extends BaseFragment implements BookmarkAdapter3.BookmarkActionListener, BackPressHandler {
    /**
     * Sync toolbar (rv_settle). setLoadingIndicator spins the first image of its first child row,
     * and refreshTopList rebuilds its menu.
     */
    public MutiCtrolRecycleView topRecyclerView;
    public RecyclerView recyclerView;
    public BookmarkAdapter3 adapter;
    public ItemTouchHelper touchHelper;
    public View emptyView;
    public UserMsgBean userMsg;
    public String parentId;
    /**
     * Last keyword handed to SearchRunnable. reloadCurrentFolder sets it to null before comparing,
     * so any non-null search text starts a new search.
     */
    public String searchKeyword;
    public int offsetY;
    /**
     * Root list prepared on the worker by showRootBookmarks and read on the UI thread by
     * BookmarkHandler for message 1. onSettingsChanged treats null as "nothing loaded yet".
     */
    public ArrayList<NewBookmarkBean> sortedBookmarks;

    /**
     * Scroll offset per folder id. An entry is removed when the user leaves that folder by back or
     * through the path bar, and onDestroyView hands the whole map to GsonProvider so that the next
     * onLoadData can take it over.
     */
    public HashMap<String, Integer> scrollPositions;

    public BookmarkListFragment2 selfRef;

    /**
     * Alternate toolbar used during edit mode; exitEditMode hides it again and restores
     * topRecyclerView for BookmarkListFragment.
     */
    public MutiCtrolRecycleView moreRecyclerView;

    /**
     * Created in the constructor and bound to the thread that builds the fragment. It runs message
     * 1 and every runnable posted by sortAndShow, setLoadingIndicator and refreshTopList, and
     * onDestroyView drops its queue.
     */
    @SuppressLint("HandlerLeak")
    public BookmarkHandler handler;
    /**
     * Host set in onAttach. Many paths cast it to Activity or AppCompatActivity, so the fragment
     * needs an attached AppCompatActivity host.
     */
    public Context context;
    //新增搜索
    public CommonSearchView searchView;
    /**
     * Besides listening to the search box, a non-null value marks the views as already bound, and
     * initViews returns early on that.
     */
    public CommonSearchView.TextChangeListener searchWatcher;
    /**
     * Starts false. onSettingsChanged does nothing until some other code sets it to true.
     */
    public boolean initialized;
    /**
     * While true, loaded items get the delete flag, dragging is attached outside search, and taps
     * toggle selection instead of opening.
     */
    public boolean editMode;
    public boolean searchMode;
    public boolean loadingFlag;
    public double touchOffset;
    public float translationX;
    /**
     * When true, onBackPressed still leaves edit mode and clears the search text, but it then
     * returns false instead of going up a folder. Any click on the path bar resets it.
     */
    public boolean backDisabled;
    /**
     * MD5 of the sorted URL list from the last upload attempt. An equal hash skips automatic
     * uploads, and each failure resets it to empty so that the next try runs.
     */
    public String lastUploadHash;
    public String cipherKey;
    /**
     * When set, its owner is closed before a URL bookmark is opened.
     */
    public DrawerController drawerController;
    /**
     * Set to true whenever a load switches to a different folder; nothing in this class sets it
     * back to false.
     */
    public boolean rootChanged;
    /**
     * Created lazily by DeviceCredentialListener and then kept for later resets.
     */
    public KeyguardManager keyguardManager;
    /**
     * Swallows exactly one tap or long-press. Animation ends clear it, and so does the swallowed
     * event itself.
     */
    public boolean skipNextClick;
    /**
     * Folder now on screen; it starts as the root bean. setCurrentBookmark replaces it from both
     * the UI thread and the worker.
     */
    public NewBookmarkBean currentBookmark;
    //网络列表
    public ArrayList<BookNetItem> netItems;
    /**
     * Built by loadNetItems and keyed by each item's getId value; onAddEvent clears it.
     */
    public HashMap<String, BookNetItem> netItemsByUrl;
    /**
     * If set, onDestroyView cancels it.
     */
    public app.bookmark.BookmarkLinkChecker requestHolder;
    public Notifier2 notifier;

    /**
     * The empty lastUploadHash means that the first automatic upload is never skipped as
     * unchanged.
     */
    public BookmarkListFragment2() {
        scrollPositions = new HashMap<>();
        handler = new BookmarkHandler(this);
        initialized = false;
        currentBookmark = BookmarkDao.createRootBean();
        touchOffset = -1;
        backDisabled = false;
        translationX = 1;
        lastUploadHash = "";
        cipherKey = "CIPHER_KEY_SUFFIX";
        rootChanged = false;
        keyguardManager = null;
        skipNextClick = false;
    }

    /**
     * Checks currentBookmark against the database again, after a cloud sync, and redraws it, or
     * falls back to the root list. For example, id "-2" reloads only while encryption is enabled.
     * A normal id reloads only if its row still exists and has no URL. Null, the root and any
     * other case show the root list.
     */
    public static void reopenCurrentFolder(BookmarkListFragment2 fragment) {
        NewBookmarkBean current = fragment.currentBookmark;
        if (current != null && !TextUtils.equals(current.getId(), "0")) {
            String currentId = fragment.currentBookmark.getId();
            if (TextUtils.equals(currentId, "-2")) {
                if (MmkvPrefs.hasBookmarkEncryption()) {
                    fragment.reloadCurrentFolder();
                    return;
                }
                fragment.showRootBookmarks(false);
                return;
            }
            NewBookmarkBean folder = BookmarkDao.loadBookmark(currentId);
            // An empty URL marks a folder. A row that now holds a URL, or one that was deleted, is
            // not reopened.
            if (folder != null && TextUtils.isEmpty(folder.getUrl())) {
                fragment.setCurrentBookmark(folder);
                fragment.reloadCurrentFolder();
                return;
            }
            fragment.showRootBookmarks(false);
            return;
        }
        fragment.showRootBookmarks(false);
    }

    /**
     * Overflow menu for the toolbar: two batch actions when any item is checked, otherwise seven
     * folder-wide actions. BookmarkMenuClickListener gets these strings and their indexes.
     */
    public static void showMoreMenu(BookmarkListFragment2 fragment) {
        fragment.getSelectedBookmarks();
        String[] menuItems = fragment.getSelectedBookmarks().size() > 0
                ? new String[]{fragment.getString(R.string.addhome), fragment.getString(R.string.moveolace)}
                : new String[]{fragment.getString(R.string.sort_type), fragment.getString(R.string.imports) + "HTML",
                fragment.getString(R.string.output) + "HTML", fragment.getString(R.string.test_connet),
                fragment.getString(R.string.clear_db_cache), fragment.getString(R.string.conbine_bookmark),
                fragment.getString(R.string.add_book)};
        BottomMenu.show((AppCompatActivity) fragment.context, menuItems, new BookmarkMenuClickListener(fragment));
    }

    /**
     * Stores the adapter's current order as each row's position; it runs on the worker after a
     * drag. The "-2" entry is not a database row, so its index in the whole list goes to PWIDPOS,
     * and the real rows are numbered around it. Example: [A, -2, B] stores A=0, B=1 and PWIDPOS=1.
     */
    public static void saveBookmarkOrder(BookmarkListFragment2 fragment) {
        BookmarkAdapter3 curAdapter = fragment.adapter;
        if (curAdapter == null) return;
        // Works on a snapshot copy, so changes to adapter.items on the UI thread do not affect
        // this loop.
        ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>(curAdapter.items);
        if (bookmarks.size() == 0) return;

        int newPosition = 0;
        for (NewBookmarkBean bookmark : bookmarks) {
            if (TextUtils.equals(bookmark.getId(), "-2")) {
                int currentPosition = bookmarks.indexOf(bookmark);
                MmkvPrefs.putInt(currentPosition, "PWIDPOS");
            } else {
                BookmarkDao.updateBookmarkFields(bookmark.getId(), null, null, null, null, newPosition);
                newPosition++;
            }
        }
    }

    /**
     * Rebuilds netItems and netItemsByUrl from the JSON kept under LIANTONGLVXINXI, or leaves both
     * empty when nothing is stored. showRootBookmarks calls it on the worker at the start of each
     * root load.
     */
    public static void loadNetItems(BookmarkListFragment2 fragment) {
        fragment.netItemsByUrl = new HashMap<>();
        String raw = MmkvPrefs.getString("LIANTONGLVXINXI", "");
        if (!TextUtils.isEmpty(raw)) {
            // The type token gives Gson the generic list type. If two items share an id, the later
            // one replaces the earlier one in the map.
            fragment.netItems = GsonProvider.getInstance().getGson().fromJson(raw, new BookNetItemListToken().getType());
            for (BookNetItem item : fragment.netItems) {
                fragment.netItemsByUrl.put(item.getId(), item);
            }
        } else {
            fragment.netItems = new ArrayList<>();
        }
    }

    // Writes the folder's children in Netscape bookmark HTML format, recursing into subfolders.
    public static void appendBookmarkHtml(StringBuilder builder, String folderId) {
        // Children come in the order queryChildren returns them. Each URL bookmark gives one DT/A
        // line, and each folder gives a DT/H3 header and a DL block that the recursive call fills,
        // so nesting depth follows the tree. Titles and URLs are HTML-escaped, and String.valueOf
        // writes a null title as "null".
        ArrayList<NewBookmarkBean> children = BookmarkDao.queryChildren(folderId);
        for (int i = 0; i < children.size(); i++) {
            NewBookmarkBean bean = children.get(i);
            if (!TextUtils.isEmpty(children.get(i).getUrl())) {
                builder.append("<DT><A HREF=\"" + TextUtils.htmlEncode(bean.getUrl()) + "\" ADD_DATE=\"" + bean.getDateAdded() + "\">"
                        + TextUtils.htmlEncode(String.valueOf(bean.getTitle())) + "</A>\r\n");
            } else {
                builder.append("<DT><H3 ADD_DATE=\"" + bean.getDateAdded() + "\" LAST_MODIFIED=\"" + bean.getDateGroupModified()
                        + "\">" + TextUtils.htmlEncode(String.valueOf(bean.getTitle())) + "</H3>\r\n");
                builder.append("<DL><p>\r\n");
                appendBookmarkHtml(builder, bean.getId());
                builder.append("</DL><p>\r\n");
            }
        }
    }

    /**
     * Falls back to the application context while context is unset, for example before onAttach,
     * so callers that only need resources or strings still get a Context.
     */
    @Override
    public Context getContext() {
        if (context == null) {
            return BaseApplication.getAppContext();
        }
        return context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bookmarks_list_activity;
    }

    /**
     * First load of the view. It binds the views, brings back the saved folder and scroll offset
     * from GsonProvider, schedules a cloud sync for signed-in users and starts the background
     * preload.
     */
    @Override
    public void onLoadData() {
        editMode = false;
        searchMode = false;
        initViews();

        // onDestroyView wrote lastPathInfo as {folderId, scroll offset as text} and savedPositions
        // as the scroll map at that moment.
        String[] pathInfo = GsonProvider.getInstance().lastPathInfo;
        HashMap<String, Integer> savedScroll = GsonProvider.getInstance().savedPositions;

        if (savedScroll != null) {
            scrollPositions = savedScroll;
        }

        // Only these two fragment types restore a saved path. "0", or "-2" while encryption is
        // off, falls back to the root list.
        if (pathInfo != null && pathInfo.length == 2 && (this instanceof BookmarkListFragment || this instanceof BookmarkSwipeFragment)) {
            final String folderId = pathInfo[0];
            String actionCode = pathInfo[1];

            if (TextUtils.equals(folderId, "0")) {
                showRootBookmarks(false);
            } else if (TextUtils.equals(folderId, "-2") && !MmkvPrefs.hasBookmarkEncryption()) {
                showRootBookmarks(false);
            }
            else {
                // Other folders load on the worker. "-2" is not a database row, so a bean is built
                // for it with the add_pw title and the root as its parent.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NewBookmarkBean folder;
                            if (TextUtils.equals(folderId, "-2")) {
                                folder = new NewBookmarkBean();
                                folder.setId("-2");
                                folder.setTitle(context.getString(R.string.add_pw));
                                folder.setParentId("0");
                            } else {
                                folder = BookmarkDao.loadBookmark(folderId);
                            }

                            // openBookmark runs on this worker thread and posts its own UI steps.
                            // Any failure here, such as a missing folder giving null, shows the
                            // root list from the UI thread instead.
                            ArrayList<NewBookmarkBean> children = BookmarkDao.queryChildren(folderId);
                            folder.setChildren(children);

                            openBookmark(folder, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showRootBookmarks(false);
                                }
                            });
                        }
                    }
                });
            }

            try {
                // The second element is a pixel offset. Only a positive value is applied, 300 ms
                // later, after the async load has had time to fill the list. Text that is not a
                // number is caught and ignored.
                final int parsedPosition = Integer.parseInt(actionCode);
                if (parsedPosition > 0) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                recyclerView.scrollBy(0, parsedPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 300L);
                }
            } catch (Exception numException) {
                numException.printStackTrace();
            }

        } else {
            showRootBookmarks(false);
        }

        // Users with an mkey get a sync 800 ms later. Its completion callback runs
        // reopenCurrentFolder, so the folder on screen is checked and redrawn after the merge.
        userMsg = UserSession.getCurrentUser();
        if (userMsg != null && !TextUtils.isEmpty(userMsg.getMkey())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = BookmarkListFragment2.this;
                    app.bookmark.BookmarkSync.syncBookmarks(fragment.getActivity(), false, () -> reopenCurrentFolder(BookmarkListFragment2.this), null);
                }
            }, 800L);
        }

        // Builds and serializes the whole tree off the UI thread; see PreloadBookmarksTask.
        GeekThreadPools.executeWithGeekThreadPool(new PreloadBookmarksTask());
    }

    /**
     * Encrypts the whole tree and uploads it when the set of URLs has changed since the last
     * attempt, or at any time the user asked for it. The spinner starts and the time is stored.
     * Then, on the worker, the tree is built, the sorted URLs are hashed and compared with
     * lastUploadHash, and the JSON is encrypted into a cache file that goes to CloudClient. Each
     * worker path turns the spinner off. Without a signed-in user the method does nothing.
     */
    public final void uploadBookmarks(final boolean triggeredByUser) {
        if (userMsg == null) {
            return;
        }

        setLoadingIndicator(true);
        MmkvPrefs.putString("LASTUPLOADBOOKTIMEv2", "" + System.currentTimeMillis());

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<BookGeckoBean> tree = BookmarkDao.buildBeanTree("0");
                // An empty tree means there is nothing to upload, but the sync toolbar is still
                // rebuilt.
                if (tree.size() == 0) {
                    setLoadingIndicator(false);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshTopList();
                        }
                    });

                    return;
                }

                ArrayList<NewBookmarkBean> bookmarks = BookmarkDao.getUrlBookmarks();

                String jsonData = GsonProvider.getInstance().getGson().toJson(tree);
                int bookmarkCount = bookmarks.size();

                // Sorting by URL makes the hash ignore folder layout, titles and order, so moving
                // or renaming bookmarks leaves it unchanged. Example: URLs "b" and "a" give the
                // string "a;b;" to hash.
                Collections.sort(bookmarks, (a, b) -> a.getUrl().compareTo(b.getUrl()));
                StringBuilder urlBuilder = new StringBuilder();
                for (NewBookmarkBean bean : bookmarks) {
                    urlBuilder.append(bean.getUrl());
                    urlBuilder.append(";");
                }
                String hash = MiscUtils3.md5Hex(urlBuilder.toString());

                // Automatic uploads with an unchanged URL hash stop here. A user-triggered upload
                // always goes on.
                if (TextUtils.equals(lastUploadHash, hash) && !triggeredByUser) {
                    setLoadingIndicator(false);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshTopList();
                        }
                    });

                    return;
                }

                // Set before the upload finishes. onFailure and the catch below set it back to
                // empty, so that a failed attempt is not treated as done.
                lastUploadHash = hash;

                try {
                    // Each upload writes a new cache file named by the current time in
                    // milliseconds.
                    String fileName = FileUtils.getCachePath() + "/" + System.currentTimeMillis() + ".txt";

                    // The cipher key is the user's book key with cipherKey appended.
                    app.web.StringCipher cipher = new app.web.StringCipher(userMsg.getBookkey() + cipherKey);
                    String encryptedData = cipher.encrypt(jsonData);

                    FileUtils.writeText(new File(fileName), encryptedData);

                    CloudClient.ResultCallback callback = new CloudClient.ResultCallback() {
                        @Override
                        public void onFailure() {
                            lastUploadHash = "";
                            setLoadingIndicator(false);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            setLoadingIndicator(false);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshTopList();
                                }
                            });
                        }
                    };

                    // Along with the encrypted file, the upload sends the URL hash and the count
                    // of URL bookmarks.
                    CloudClient.getInstance().uploadBookmark(userMsg, hash, bookmarkCount, fileName, callback);

                } catch (Exception e) {
                    lastUploadHash = "";
                    setLoadingIndicator(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the drag helper only once and attaches it to the current list. exitEditMode detaches
     * it by attaching the same helper to a spare RecyclerView, so a later call reuses it.
     */
    public final void initTouchHelper() {
        if (touchHelper == null) {
            touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // A grid layout can drag in all four directions, a linear list only up and
                    // down. Swipe flags are 0, so swipe-to-dismiss is off.
                    return makeMovementFlags((recyclerView.getLayoutManager() instanceof GridLayoutManager) ? (ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) : (ItemTouchHelper.DOWN | ItemTouchHelper.UP), 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder startHolder, RecyclerView.ViewHolder endHolder) {
                    // Reordering is refused with a toast unless the sort type is 0, the one mode
                    // where sortAndShow keeps the list order as given.
                    int sortType = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE");
                    if (sortType != 0) {
                        ToastUtil.postToast(getString(R.string.not_sort));
                        return false;
                    }

                    int fromPos = startHolder.getAdapterPosition();
                    int toPos = endHolder.getAdapterPosition();

                    ArrayList<NewBookmarkBean> currentItems = adapter.items;
                    // Adjacent swaps move the dragged item one step at a time and keep the others
                    // in order. Example: dragging from 1 to 3 on [a,b,c,d] gives [a,c,d,b].
                    if (fromPos < toPos) {
                        for (int i = fromPos; i < toPos; i++) {
                            Collections.swap(currentItems, i, i + 1);
                        }
                    } else {
                        for (int i = fromPos; i > toPos; i--) {
                            Collections.swap(currentItems, i, i - 1);
                        }
                    }

                    adapter.notifyItemMoved(fromPos, toPos);
                    return true;
                }

                @Override
                public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder startHolder, int fromPos, RecyclerView.ViewHolder endHolder, int toPos, int x, int y) {
                    // After each finished move, the whole visible order is saved on the worker.
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            saveBookmarkOrder(BookmarkListFragment2.this);
                        }
                    });
                    super.onMoved(recyclerView, startHolder, fromPos, endHolder, toPos, x, y);
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            });
        }

        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Request 1102 is the device-credential check started by DeviceCredentialListener. When it
     * succeeds, the worker deletes the "-2" folder and empties the stored password hash.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    BookmarkDao.deleteBookmark("-2");
                    MmkvPrefs.putString("bookkey", "");
                    ToastUtil.postToast(context.getString(R.string.HomeActivity_clear_success));
                }
            });
        }
    }

    /**
     * Shows one folder's children. A direction of 0 means no animation. 1, used for going back,
     * slides in from the left, and any other non-zero value, such as 2 for going deeper, slides in
     * from the right. The animation and path bar are posted to the UI thread, while the database
     * queries run on the caller's own thread.
     */
    public final void openBookmark(final NewBookmarkBean bookmark, final int animationDirection) {
        // 1. 在主线程中执行UI动画
        if (animationDirection != 0) {
            ((Activity) context).runOnUiThread(new Runnable() {
                // Both animations clear skipNextClick when they end. Only the left slide also
                // resets the list's translationX to 0.
                @Override
                public void run() {
                    Animator targetAnimator;
                    RecyclerView targetView = recyclerView;
                    if (animationDirection == 1) {
                        targetAnimator = anim.AnimUtil.slideInLeft(targetView);
                        targetAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                View rv = recyclerView;
                                if (rv != null) {
                                    rv.setTranslationX(0);
                                }
                                skipNextClick = false;
                            }
                        });
                    } else {
                        targetAnimator = anim.AnimUtil.slideInRight(targetView);
                        targetAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                skipNextClick = false;
                            }
                        });
                    }
                    targetAnimator.start();
                }
            });
        }

        // 2. 在主线程中显示路径条
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPathBar(bookmark);
            }
        });

        // 3. 查询子项并排序显示
        try {
            // 如果当前书签需要更改，则更新状态
            if (!TextUtils.equals(currentBookmark.getId(), bookmark.getId())) {
                // currentBookmark changes only when the id differs, so reloading the same folder
                // leaves rootChanged as it was.
                setCurrentBookmark(bookmark);
                rootChanged = true;
            }

            ArrayList<NewBookmarkBean> childFolders = BookmarkDao.queryChildren(bookmark.getId());
            // Folders, which have an empty URL, get a child count for display; URL bookmarks are
            // left as they are.
            for (NewBookmarkBean childFolder : childFolders) {
                if (TextUtils.isEmpty(childFolder.getUrl())) {
                    // 标记文件夹以显示其子项数量
                    childFolder.setChildNum(BookmarkDao.countChildren(childFolder.getId()));
                }
            }

            // In edit mode, dragging is enabled unless search is active, and every item gets the
            // delete/select flag before it is shown.
            if (editMode) {
                if (!searchMode) {
                    initTouchHelper();
                }
                for (NewBookmarkBean item : childFolders) {
                    item.setIndelete(true);
                }
            }

            // 显示子项
            sortAndShow(childFolders);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves edit mode. It detaches dragging, clears the delete and check flags on the worker,
     * redraws the items, and for BookmarkListFragment swaps the toolbars back with a fade.
     */
    public final void exitEditMode() {
        if (touchHelper != null) {
            // Attaching to a new, empty RecyclerView takes the helper off the real list but keeps
            // the instance for initTouchHelper.
            touchHelper.attachToRecyclerView(new RecyclerView(context));
        }
        editMode = false;

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) return;
                try {
                    // The copy is shallow, so the flags are cleared on the same bean objects the
                    // adapter holds.
                    ArrayList<NewBookmarkBean> items = new ArrayList<>(adapter.items);
                    for (int i = 0; i < items.size(); i++) {
                        try {
                            items.get(i).setIndelete(false);
                            items.get(i).setIncheck(false);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    sortAndShow(items);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        if (this instanceof BookmarkListFragment) {
            topRecyclerView.setVisibility(View.VISIBLE);
            anim.AnimUtil.fadeIn(topRecyclerView).start();
            moreRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取选中项
     */
    public final ArrayList<NewBookmarkBean> getSelectedBookmarks() {
        // Returns the checked items in adapter order, taken from a snapshot. Before any adapter
        // exists it returns an empty list.
        if (adapter == null) {
            return new ArrayList<>();
        }
        ArrayList<NewBookmarkBean> itemsCopy = new ArrayList<>(adapter.items);
        ArrayList<NewBookmarkBean> selectedItems = new ArrayList<>();
        for (NewBookmarkBean item : itemsCopy) {
            if (item.isIncheck()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @Override
    public void onLoginRequired() {
        // 此方法为空实现。
    }

    /**
     * Switches to the root folder. On the UI thread it hides the path bar, shows the main header
     * and, if asked, plays a slide. On the worker it reloads the network items, resets
     * currentBookmark to the root bean, counts the children of each folder, adds the "-2" entry
     * through insertPasswordEntry, and hands the result to BookmarkHandler through sortedBookmarks
     * and message 1.
     */
    public final void showRootBookmarks(final boolean useAnimation) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View pathView = rootView.findViewById(R.id.ll_path);
                    if (pathView != null) {
                        pathView.setVisibility(View.GONE);
                    }
                    View mainView = rootView.findViewById(R.id.ll_main);
                    mainView.setVisibility(View.VISIBLE);

                    if (useAnimation) {
                        Animator popAnimator = anim.AnimUtil.slideInLeft(recyclerView);
                        popAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                skipNextClick = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        popAnimator.start();
                    }
                }
                catch (Exception e){

                }
            }
        });

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();

                    loadNetItems(BookmarkListFragment2.this);

                    String currentId = currentBookmark.getId();
                    NewBookmarkBean rootBookmark = BookmarkDao.createRootBean();

                    if (!TextUtils.equals(currentId, rootBookmark.getId())) {
                        setCurrentBookmark(rootBookmark);
                        rootChanged = true;
                    }
                    startTime = System.currentTimeMillis();


                    ArrayList<NewBookmarkBean> rootChildren = BookmarkDao.queryChildren("0");
                    startTime = System.currentTimeMillis();

                    for (NewBookmarkBean child : rootChildren) {
                        if (TextUtils.isEmpty(child.getUrl())) {
                            child.setChildNum(BookmarkDao.countChildren(child.getId()));
                            startTime = System.currentTimeMillis();
                        }

                    }

                    startTime = System.currentTimeMillis();

                    // The displayed root list is built from the root children with the password
                    // entry added. saveBookmarkOrder later records the position of that entry.
                    ArrayList<NewBookmarkBean> displayList = BookmarkUtils.insertPasswordEntry(rootChildren);

                    if (editMode) {
                        if (!searchMode) {
                            initTouchHelper();
                        }
                        for (NewBookmarkBean bookmark : displayList) {
                            bookmark.setIndelete(true);
                        }
                    }

                    // The field is written before the message is sent, so the handler draws this
                    // run's list and passes it to sortAndShow.
                    sortedBookmarks = displayList;
                    startTime = System.currentTimeMillis();
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the views and listeners one time only, since a non-null searchWatcher makes later
     * calls return. rootView must already be inflated.
     */
    public void initViews() {
        if (searchWatcher != null) return;
        // While search mode is on, each text change reruns the search through reloadCurrentFolder.
        searchWatcher = text -> {
            if (searchMode) {
                reloadCurrentFolder();
            }
        };
        searchView = rootView.findViewById(R.id.csv_search);
        searchView.setHint(getResources().getString(R.string.please_input2));
        searchView.setOnTextChangeListener(searchWatcher);
        emptyView = rootView.findViewById(R.id.ll_nobook);
        moreRecyclerView = rootView.findViewById(R.id.rv_more_settle);
        topRecyclerView = rootView.findViewById(R.id.rv_settle);
        topRecyclerView.buildSyncMenu();
        topRecyclerView.setPosCallBack(new PositionCallback(this));
        ImageView refreshButton = rootView.findViewById(R.id.iv_top);
        if (refreshButton != null) {
            // The button is hidden at first. A tap jumps to the bottom when the rotation is 180
            // and to the top otherwise, and then flips the rotation. A fling also sets the
            // rotation, so that the next tap goes against the fling's direction.
            refreshButton.setOnClickListener(v -> {
                if (refreshButton.getRotation() == 180) {
                    recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    refreshButton.setRotation(0);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    refreshButton.setRotation(180);
                }
            });
            refreshButton.setVisibility(View.GONE);
        }
        recyclerView = rootView.findViewById(R.id.BookmarksListActivity_List);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
                if (searchMode) {
                    app.web.KeyboardUtils.hide(searchView.getEditText());
                }
                return false;
            }
        });
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (refreshButton != null) {
                    refreshButton.setRotation(velocityY < 0 ? 180 : 0);
                }
                return false;
            }
        });
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new ScrollPositionSaver(this));
    }

    /**
     * Tells whether the current folder is "-2" or lies anywhere below it, by walking parent ids up
     * toward the root. The walk stops at an empty or "0" parent, at a missing row, or at an id
     * already seen, which keeps a parent cycle from looping forever. Example: current parent X
     * with X's parent "-2" gives true on the first pass.
     */
    public final boolean isInLockedFolder() {
        NewBookmarkBean rootBookmark = currentBookmark;
        if (rootBookmark == null) {
            return false;
        }

        // The folder itself, or a direct child of "-2", is recognised without any database lookup.
        if (TextUtils.equals(rootBookmark.getId(), "-2") || TextUtils.equals(currentBookmark.getParentId(), "-2")) {
            return true;
        }
        String parentId = currentBookmark.getParentId();
        HashSet<String> visitedIds = new HashSet<>();
        NewBookmarkBean parentBookmark;

        // 向上遍历父目录
        while (!TextUtils.isEmpty(parentId) && !TextUtils.equals(parentId, "0")) {
            if (!visitedIds.add(parentId)) {
                break;
            }

            parentBookmark = BookmarkDao.loadBookmark(parentId);

            if (parentBookmark == null) {
                return false;
            }

            if (TextUtils.equals(parentBookmark.getId(), "-2") || TextUtils.equals(parentBookmark.getParentId(), "-2")) {
                return true;
            }
            parentId = parentBookmark.getParentId();
        }
        return false;
    }

    /**
     * Runs on the UI thread when a local add is posted. It drops the cached network items and
     * leaves a locked folder when encryption is off; otherwise it rebinds every row in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddLocalEvent addLocalEvent) {
        if (netItemsByUrl != null) netItemsByUrl.clear();
        if (netItems != null) netItems.clear();
        if (!MmkvPrefs.hasBookmarkEncryption() && isInLockedFolder()) {
            showRootBookmarks(true);
            return;
        }
        if (adapter != null) {
            synchronized (adapter) {
                adapter.notifyItemRangeChanged(0, adapter.items.size());
            }
        }
    }

    /**
     * context is set before super, so any call made during super.onAttach already sees it.
     */
    @Override
    public void onAttach(Context appContext) {
        context = appContext;
        super.onAttach(appContext);
    }

    /**
     * Back handling in priority order: leave edit mode, clear the search text, then go up one
     * folder. It returns false only when backDisabled is set or the current folder's parent id is
     * empty, and then the host handles the press.
     */
    @Override
    public final boolean onBackPressed() {
        if (editMode) {
            exitEditMode();
            return true;
        }
        if (searchView != null && !TextUtils.isEmpty(searchView.getSearchText())) {
            searchView.setSearchText("");
            return true;
        }
        if (backDisabled || TextUtils.isEmpty(currentBookmark.getParentId())) {
            return false;
        }
        if (TextUtils.equals(currentBookmark.getParentId(), "0")) {
            final String folderId = currentBookmark.getId();
            // The folder being left loses its saved scroll offset 500 ms later, so coming back to
            // it does not restore the old position.
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollPositions != null) scrollPositions.remove(folderId);
                }
            }, 500L);
            showRootBookmarks(true);
            return true;
        }
        final String folderId = currentBookmark.getId();
        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollPositions != null) scrollPositions.remove(folderId);
            }
        }, 500L);
        final String parentId = currentBookmark.getParentId();
        // From a child of "-2", back returns to the encrypted folder when encryption is on.
        // Otherwise that folder is hidden, so back goes to the root.
        if (TextUtils.equals(parentId, "-2")) {
            if (!MmkvPrefs.hasBookmarkEncryption()) {
                showRootBookmarks(true);
            } else {
                NewBookmarkBean pwBookmark = new NewBookmarkBean();
                pwBookmark.setId("-2");
                pwBookmark.setParentId("0");
                openBookmark(pwBookmark, 1);
            }
            return true;
        }

        // If the parent row is missing, the view stays where it is, but the back press is still
        // consumed.
        NewBookmarkBean nextBook = null;
        nextBook = BookmarkDao.loadBookmark(parentId);
        if (nextBook != null) {
            openBookmark(nextBook, 1);
        }
        return true;
    }

    /**
     * For BookmarkListFragment, the current folder id and its scroll offset are stored in
     * GsonProvider when REEMBERLASTPATH is on (the default), so that the next onLoadData can bring
     * them back; otherwise both are cleared.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (this instanceof BookmarkListFragment) {
            if (currentBookmark != null) {
                String currentFolderId = currentBookmark.getId();
                int scrollOffset = 0;
                try {
                    // Unboxing a missing map entry throws, and the offset then stays 0.
                    scrollOffset = scrollPositions.get(currentBookmark.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (MmkvPrefs.getBoolean("REEMBERLASTPATH", true)) {
                    String encodedPath = DirNameBuilder.concat(scrollOffset, "");
                    GsonProvider.getInstance().lastPathInfo = new String[]{currentFolderId, encodedPath};
                    GsonProvider.getInstance().savedPositions = scrollPositions;
                } else {
                    GsonProvider.getInstance().lastPathInfo = null;
                    GsonProvider.getInstance().savedPositions = null;
                }
            }
        }

        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            handler.removeCallbacksAndMessages(null);

            app.bookmark.BookmarkLinkChecker checker = requestHolder;
            if (checker != null) {
                checker.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        super.onDestroyView();
    }

    /**
     * Sets the night or day background and registers with EventBus only when the view exists.
     * onDestroyView unregisters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            if (BaseApplication.getAppContext().isNightMode()) {
                rootView.setBackgroundColor(GsonProvider.getInstance().theme.nightBackground);
            } else {
                rootView.setBackgroundColor(context.getResources().getColor(R.color.daygray));
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            selfRef = this;
        }
    }

    public final boolean isAtRoot() {
        return currentBookmark != null && TextUtils.equals(currentBookmark.getId(), "0");
    }

    /**
     * Handles a tap. It may be swallowed once through skipNextClick. In edit mode it toggles
     * selection; otherwise it opens a folder, asks for a password first on "-2", or sends a URL to
     * the home screen.
     */
    @Override
    public final void onItemClick(final int position) {
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }

        NewBookmarkBean bookmark = null;
        if (adapter == null) return;
        try {
            bookmark = adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookmark == null) return;

        // The check flag is flipped on the shared bean, and the list is then sorted and redrawn.
        if (editMode) {
            ArrayList<NewBookmarkBean> itemsCopy = new ArrayList<>(adapter.items);
            itemsCopy.get(position).setIncheck(!itemsCopy.get(position).isIncheck());
            sortAndShow(itemsCopy);
        } else {
            if (TextUtils.isEmpty(bookmark.getUrl())) {
                if (TextUtils.equals("-2", bookmark.getId())) {

                    MmkvPrefs.migrateFromPrefs(context);
                    String savedPasswordHash = MmkvPrefs.getString("bookkey", "");
                    // An empty bookkey means no password has been set yet. The dialog stores the
                    // MD5 hex of what the user enters as the new password and does not open the
                    // folder.
                    if (TextUtils.isEmpty(savedPasswordHash)) {
                        InputDialog.build((AppCompatActivity) context)
                                .setTitle(R.string.tip)
                                .setMessage(R.string.pw_tip)
                                .setInputText("")
                                .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {

                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                                        MmkvPrefs.migrateFromPrefs(context);
                                        MmkvPrefs.putString("bookkey", MiscUtils3.md5Hex(inputText));
                                        return false;
                                    }
                                })
                                .setCancelButton(R.string.cancel)
                                .setHintText(R.string.please_input)
                                .setCancelable(true)
                                .show();
                    } else {
                        // With a password set, a masked input goes to PasswordCheckListener, which
                        // opens the folder with the forward animation.
                        InputInfo inputInfo = new InputInfo();
                        inputInfo.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        InputDialog.build((AppCompatActivity) context)
                                .setTitle(R.string.tip)
                                .setMessage(getString(R.string.input_pw))
                                .setInputText("")
                                .setInputInfo(inputInfo)
                                .setOkButton(R.string.sure, new PasswordCheckListener(this, savedPasswordHash, bookmark))
                                .setCancelButton(R.string.cancel)
                                .setHintText(R.string.please_input)
                                .setCancelable(true)
                                .setOnShowListener(new OnShowListener() {
                                    @Override
                                    public void onShow(BaseDialog dialog) {
                                        if (dialog instanceof InputDialog) {
                                            final InputDialog inputDialog = (InputDialog) dialog;
                                            // The keyboard is raised 500 ms after the dialog
                                            // shows.
                                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    inputDialog.showKeyBord((AppCompatActivity) context);
                                                }
                                            }, 500L);
                                        }
                                    }
                                })
                                .show();
                    }
                } else {
                    openBookmark(bookmark, 2);
                }
            } else {
                String url = bookmark.getUrl();
                // QuickEvent(12) is posted and any drawer is closed before the URL is sent.
                EventBus.getDefault().post(new QuickEvent(12));
                DrawerController drawerController = this.drawerController;
                if (drawerController != null) {
                    drawerController.owner.close();
                }

                try {
                    boolean openInNewTab = MmkvPrefs.getBoolean("BOOKOPENTYPE", false);
                    // javascript URLs always take the TOURLDECTIP path, even when BOOKOPENTYPE
                    // asks for new tabs. Other URLs follow that preference, which defaults to
                    // false.
                    if (url.toLowerCase(Locale.ROOT).startsWith("javascript")) {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
                    } else if (openInNewTab) {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                    } else {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (context instanceof BrowserBridge) {
                    Activity activity = (Activity) context;
                    GsonProvider.getInstance();
                }
                onLoginRequired();
            }
        }
    }

    /**
     * Sorts by BOOKMARKSORTTYPE and queues the list for display. Types 1 to 4 sort a copy by date
     * added, URL, title or position, while 0 or any other value keeps the caller's list and order.
     * A failed sort falls back to the input. Display URLs are then filled in, folders may be moved
     * first, UpdateFragmentBook is posted and a BookListUpdater is queued on the handler. The lock
     * on this keeps calls from the worker and the UI thread from overlapping.
     */
    public final void sortAndShow(ArrayList<NewBookmarkBean> items) {
        synchronized (this) {
            ArrayList<NewBookmarkBean> sortedItems = items;
            int sortType = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE");
            try {
                switch (sortType) {
                    case 1:
                        sortedItems = new ArrayList<>(items);
                        BookmarkUtils.sortByDateAdded(sortedItems);
                        break;

                    case 2:
                        sortedItems = new ArrayList<>(items);
                        BookmarkUtils.sortByUrl(sortedItems);
                        break;

                    case 3:
                        sortedItems = new ArrayList<>(items);
                        BookmarkUtils.sortByTitle(sortedItems);
                        break;

                    case 4:
                        sortedItems = new ArrayList<>(items);
                        BookmarkUtils.sortByPosition(sortedItems);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                sortedItems = items;
            }

            try {
                for (NewBookmarkBean item : sortedItems) {
                    // showUrl holds the cleaned form of each URL and is set on the shared beans. A
                    // failure stops the loop, but the list is still shown.
                    String cleanUrl = BrowserUtils.cleanUrl(item.getUrl(), false);
                    item.setShowUrl(cleanUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With CLASSTOP on, folders move ahead of URL bookmarks. Collections.sort is stable,
            // so each group keeps the order chosen above; with sort type 0 this sorts the caller's
            // own list.
            if (MmkvPrefs.getBoolean("CLASSTOP", false)) {
                Collections.sort(sortedItems, new FolderFirstComparator());
            }

            notifyFragmentUpdate();

            ArrayList<NewBookmarkBean> finalSortedItems = sortedItems;
            try {
                synchronized (this) {
                    if (handler != null) {
                        handler.post(new BookListUpdater(this, finalSortedItems));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs one action on an item: 0 new tab, 1 copy URL, 2 share, 3 edit dialog, 4 and 6 delete
     * after confirmation, 5 add to the home grid, 7 rename, 20 open in background. The "-2" entry
     * only gets a toast. itemIndex is a position in the adapter.
     */
    public final void onMenuAction(int i, final int itemIndex) {
        final NewBookmarkBean bookmark = adapter.getItem(itemIndex);
        if (TextUtils.equals(bookmark.getId(), "-2")) {
            ToastUtil.showLongToast(context, getString(R.string.jiami_m_tip));
            return;
        }
        switch (i) {
            case 0:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, bookmark.getUrl()));
                onLoginRequired();
                break;
            case 1:
                ClipboardUtil.copyText(getContext(), bookmark.getUrl(), getString(R.string.copyok));
                break;
            case 2:
                ClipboardUtil.shareLink((Activity) getContext(), bookmark.getTitle(), bookmark.getUrl());
                break;
            case 3:
                try {
                    // The title is read again from the database for the editor. When the editor
                    // closes, the folder is reloaded and an automatic upload is tried, which is
                    // skipped if the URL set is the same.
                    String title = BookmarkDao.loadBookmark(bookmark.getId()).getTitle();
                    BookmarkEditDialog dialog = new BookmarkEditDialog((Activity) context, bookmark.getUrl(), title, bookmark.getParentId(), bookmark.getId());
                    dialog.show();
                    dialog.mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                        @Override
                        public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                            reloadCurrentFolder();
                            uploadBookmarks(false);
                        }

                        @Override
                        public void onPostDismiss(per.goweii.anylayer.Layer layer) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                ClipboardUtil.showConfirmDialog(context, R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {

                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        ArrayList<NewBookmarkBean> list = new ArrayList<>();
                        list.add(bookmark);
                        ((Activity) context).runOnUiThread(new DeleteRunnable(BookmarkListFragment2.this, list));
                        return false;
                    }
                });
                break;

            case 5:
                if (TextUtils.isEmpty(bookmark.getUrl())) {
                    BookmarkStore.insertBookmark(BrowserUtils.stripHtml(bookmark.getTitle()), "ktllq://bookmarks/" + bookmark.getId());
                } else {
                    BookmarkStore.insertBookmark(BrowserUtils.stripHtml(bookmark.getTitle()), bookmark.getUrl());
                }
                EventBus.getDefault().post(new UpdateGridFirstEvent());
                ToastUtil.showLongToastRes(context, R.string.addsuccess);
                break;
            case 6:
                ClipboardUtil.showConfirmDialog(context, com.norvanex.modulecommon.R.string.tip, com.norvanex.modulecommon.R.string.download_delete_waring, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Case 6 looks the item up again in the live list at itemIndex when the
                        // user confirms, whereas case 4 uses the bean taken when the menu ran.
                        ArrayList<NewBookmarkBean> items = adapter.items;
                        ArrayList<NewBookmarkBean> list = new ArrayList<>();
                        list.add(items.get(itemIndex));
                        ((Activity) context).runOnUiThread(new DeleteRunnable(BookmarkListFragment2.this, list));
                        return false;
                    }
                });
                break;
            case 7:
                final String id = bookmark.getId();
                final String name = bookmark.getTitle();
                InputDialog.show((AppCompatActivity) context, context.getString(R.string.input_document_text), null)
                        .setOkButton(com.norvanex.modulebase.R.string.sure)
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                                // An empty name falls back to the default new-folder label.
                                if (TextUtils.isEmpty(inputText)) {
                                    inputText = context.getString(com.norvanex.modulebase.R.string.newfolder);
                                }
                                BookmarkDao.updateBookmark(id, inputText, null, null);
                                return false;
                            }
                        })
                        .setInputText(name)
                        .setOnDismissListener(new OnDismissListener() {
                            // The reload and upload run on any dismissal, whether OK or cancel
                            // closed the dialog.
                            @Override
                            public void onDismiss() {
                                reloadCurrentFolder();
                                uploadBookmarks(false);
                            }
                        })
                        .setCancelButton(com.norvanex.modulebase.R.string.cancel)
                        .setCancelable(false)
                        .setOnShowListener(new OnShowListener() {
                            @Override
                            public void onShow(BaseDialog baseDialog) {
                                if (baseDialog instanceof InputDialog) {
                                    final InputDialog dialog2 = (InputDialog) baseDialog;
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog2.showKeyBord((AppCompatActivity) context);
                                        }
                                    }, 500L);
                                }
                            }
                        });
                break;
            case 20:
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, bookmark.getUrl()));
                break;
        }
    }

    /**
     * Refreshes what is on screen. In search mode it reruns the search with the current text.
     * Otherwise it leaves a locked folder when encryption is off, redraws the root, or reopens
     * currentBookmark with no animation.
     */
    public final void reloadCurrentFolder() {
        if (searchMode) {
            try {
                // Setting searchKeyword to null first means the equality check below fails for any
                // non-null text, so the search runs again each time.
                searchKeyword = null;
                String keyword = searchView.getSearchText();
                if (!TextUtils.equals(searchKeyword, keyword)) {
                    searchKeyword = keyword;
                    GeekThreadPools.executeWithGeekThreadPool(new SearchRunnable(this, keyword));
                }
            } catch (Exception ignored) {
            }
        } else {
            if (!MmkvPrefs.hasBookmarkEncryption() && isInLockedFolder()) {
                showRootBookmarks(false);
            } else if (TextUtils.equals(currentBookmark.getId(), "0")) {
                showRootBookmarks(false);
            } else {
                openBookmark(currentBookmark, 0);
            }
        }
    }

    /**
     * Applies changed settings once data has been shown. It leaves edit mode, copies the bookurls
     * preference (default false) into adapter.showDescription, and reloads the view.
     */
    public final void onSettingsChanged() {
        if (initialized && sortedBookmarks != null) {
            exitEditMode();
            if (adapter != null) {
                boolean sameMode = adapter.showDescription;
                boolean targetMode = MmkvPrefs.getBoolean("bookurls", false);
                if (sameMode != targetMode) {
                    adapter.showDescription = targetMode;
                }
            }
            reloadCurrentFolder();
        }
    }

    public void onHiddenChanged() {
        // 此方法为空实现。
    }

    /**
     * sortAndShow calls this on each redraw, before the list is posted.
     */
    public void notifyFragmentUpdate() {
        EventBus.getDefault().post(new UpdateFragmentBook());
    }

    public final void setCurrentBookmark(final NewBookmarkBean bookmark) {
        try {
            currentBookmark = bookmark;

            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookmark.getClass();
                }
            }, 500L);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Negative values are ignored. A non-negative value is stored and applied to the list view.
     */
    public final void setTranslation(float translationX) {
        if (translationX >= 0) {
            this.translationX = translationX;
            this.recyclerView.setTranslationX(translationX);
        }
    }

    /**
     * Starts or stops an endless spin of the sync toolbar's icon. It posts to the handler, so the
     * worker can call it. The icon is taken as the first child of the toolbar's first child; if
     * the layout differs, the cast fails and the exception is only printed.
     */
    public final void setLoadingIndicator(final boolean loading) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup container = topRecyclerView;
                    View iconImageView = null;
                    if (container != null) {
                        iconImageView = (ImageView) ((LinearLayout) container.getChildAt(0)).getChildAt(0);
                    }
                    if (iconImageView != null) {
                        if (loading) {
                            // Turns from 180 to 0 degrees around the icon's centre
                            // (RELATIVE_TO_SELF, 0.5 on both axes) once per second; a repeat count
                            // of -1 repeats forever.
                            Animation refreshAnimation = new RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
                            refreshAnimation.setRepeatCount(-1);
                            refreshAnimation.setDuration(1000L);
                            refreshAnimation.setFillAfter(true);
                            iconImageView.startAnimation(refreshAnimation);
                        } else {
                            // Stopping sets the rotation back to 0 and clears the animation, so
                            // the icon comes to rest upright.
                            iconImageView.setRotation(0.0f);
                            iconImageView.clearAnimation();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the sync menu on the UI thread, and only while both the root view and the toolbar
     * exist.
     */
    public final void refreshTopList() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rootView != null && topRecyclerView != null) {
                    topRecyclerView.buildSyncMenu();
                }
            }
        });
    }

    /**
     * Builds the breadcrumb for a folder. It hides the main header, places the folder's own title,
     * then walks the parent ids and inserts each ancestor at index 0. The walk stops after adding
     * the entry for a parent id of "0", which becomes index 0 and acts as the root link. Example:
     * C inside B inside A gives [root, A, B, C]. One database lookup runs per level on the calling
     * thread.
     */
    public void showPathBar(NewBookmarkBean bookmark) {
        try {
            rootView.findViewById(R.id.ll_main).setVisibility(View.GONE);
            final LinearLayout pathContainer = rootView.findViewById(R.id.ll_topview_inner);
            pathContainer.setGravity(Gravity.CENTER);
            HorizontalScrollView scrollView = rootView.findViewById(R.id.ll_path);
            pathContainer.removeAllViews();
            Drawable rightArrow = getResources().getDrawable(R.drawable.arrow_right);
            NewBookmarkBean pathNode = bookmark;

            TextView titleView = new TextView(context);
            if (TextUtils.isEmpty(pathNode.getTitle()) && TextUtils.equals(pathNode.getId(), "-2")) {
                titleView.setText(context.getString(R.string.add_pw));
            } else {
                titleView.setText(pathNode.getTitle());
            }
            titleView.setGravity(Gravity.CENTER);
            if (BaseApplication.getAppContext().isNightMode()) {
                titleView.setTextColor(Color.WHITE);
            }
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
            pathContainer.addView(titleView, 0);

            boolean isRoot = false;

            while (!isRoot) {
                final String parentId = pathNode.getParentId();
                NewBookmarkBean parentBookmark;

                // "-2" has no usable row, so a bean with the add_pw title and root as parent is
                // built, and the walk goes on from it to the root.
                if (TextUtils.equals(parentId, "-2")) {
                    BookmarkDao.loadBookmark(parentId);
                    parentBookmark = new NewBookmarkBean();
                    parentBookmark.setId("-2");
                    parentBookmark.setTitle(context.getString(R.string.add_pw));
                    parentBookmark.setParentId("0");
                } else {
                    parentBookmark = BookmarkDao.loadBookmark(parentId);
                }

                TextView folderView = new TextView(context);
                if (BaseApplication.getAppContext().isNightMode()) {
                    folderView.setTextColor(Color.WHITE);
                }
                folderView.setGravity(Gravity.CENTER);
                if (parentBookmark != null) {
                    folderView.setText(parentBookmark.getTitle());
                }
                folderView.setPadding(5, 0, 0, 0);
                folderView.setCompoundDrawables(null, null, rightArrow, null);

                final NewBookmarkBean targetBookmark = parentBookmark;
                folderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backDisabled = false;
                        // The index of the clicked view picks the target: index 0 shows the root,
                        // and any other index opens the ancestor captured for that view with the
                        // forward animation.
                        final int viewIndex = pathContainer.indexOfChild(v);
                        if (viewIndex == 0) { // 点击根目录
                            // The current folder's saved offset is removed before leaving it.
                            scrollPositions.remove(currentBookmark.getId());
                            showRootBookmarks(true);
                        } else { // 点击中间目录
                            scrollPositions.remove(currentBookmark.getId());
                            if (TextUtils.equals(parentId, "-2")) {
                                if (MmkvPrefs.hasBookmarkEncryption()) {
                                    NewBookmarkBean folder = new NewBookmarkBean();
                                    folder.setId("-2");
                                    folder.setParentId("0");
                                    openBookmark(folder, 2);
                                } else {
                                    showRootBookmarks(true);
                                }
                            } else {
                                if (targetBookmark != null) {
                                    openBookmark(targetBookmark, 2);
                                }
                            }
                        }
                    }
                });

                pathContainer.addView(folderView, 0);

                // The loop ends only after the entry for a parent id of "0" has been added, so
                // that entry becomes index 0.
                if (TextUtils.equals(parentId, "0")) {
                    isRoot = true;
                }
                pathNode = parentBookmark;
            }

            // Scrolling far to the right keeps the rightmost entry, the current folder, in view
            // when the path is long.
            scrollView.scrollTo(10000, 0);
            scrollView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the search bar; searchMode itself is not changed here. Search starts only
     * from the root: elsewhere a confirmation sends the user to the root and tries again through
     * SearchToggleDialogListener. In that case the method returns before the header is hidden.
     */
    public final void toggleSearch(boolean enable) {
        View searchContainer = rootView.findViewById(R.id.cl_search);
        View fragmentTopView = rootView.findViewById(R.id.ll_top);
        View closeButton = rootView.findViewById(R.id.iv_close);

        if (searchContainer != null) {
            // The container is made visible or hidden first, so it is already shown when the root
            // confirmation makes the method return early.
            searchContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
            if (enable) {
                if (!TextUtils.equals(currentBookmark.getId(), "0")) {
                    ClipboardUtil.showConfirmDialog(context, R.string.tip, R.string.go_root, new SearchToggleDialogListener(this, enable));
                    return;
                }
                searchView.showInput();
                if (closeButton != null) {
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleSearch(false);
                        }
                    });
                }
            } else {
                searchView.setSearchText("");
                searchView.clearFocus();
            }
            if (fragmentTopView != null) {
                fragmentTopView.setVisibility(enable ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Long-press menu titled with the item's title with HTML removed. Folders get delete (code 6)
     * and rename (code 7). URL bookmarks get seven entries, where menu indexes 0 to 5 keep their
     * code and index 6 maps to code 20 for opening in the background.
     */
    @Override
    public void onItemLongPress(final int position) {
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }
        NewBookmarkBean bookmark = adapter.getItem(position);
        String str2 = BrowserUtils.stripHtml(bookmark.getTitle());
        boolean isFolder = TextUtils.isEmpty(bookmark.getUrl());
        if (isFolder) {
            String[] menuItems = {
                    context.getString(R.string.deletebianqian),
                    context.getString(R.string.edit_s)
            };
            BottomMenu.show((AppCompatActivity) context, menuItems, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if (index != 0) {
                        if (index != 1) {
                            return;
                        }
                        onMenuAction(7, position);
                    } else {
                        onMenuAction(6, position);
                    }
                }
            })
                    .setTitle(str2);
        } else {
            String[] menuItems = {
                    context.getString(R.string.Main_MenuOpenNewTab),
                    context.getString(R.string.Main_MenuCopyLinkUrl),
                    context.getString(R.string.Main_MenuShareLinkUrl),
                    context.getString(R.string.editshuqian),
                    context.getString(R.string.deletefavorites),
                    context.getResources().getString(R.string.bookemark_input_adddesk),
                    context.getResources().getString(R.string.backopen)
            };

            BottomMenu.show((AppCompatActivity) context, menuItems, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    adapter.getItem(position);
                    switch (index) {
                        case 0:
                            onMenuAction(0, position);
                            break;
                        case 1:
                            onMenuAction(1, position);
                            break;
                        case 2:
                            onMenuAction(2, position);
                            break;
                        case 3:
                            onMenuAction(3, position);
                            break;
                        case 4:
                            onMenuAction(4, position);
                            break;
                        case 5:
                            onMenuAction(5, position);
                            break;
                        case 6:
                            onMenuAction(20, position);
                            break;
                        default:
                            onMenuAction(index, position);
                    }
                }
            })
                    .setTitle(str2);
        }
    }

    /**
     * A drag starts only after initTouchHelper has created the helper, which happens in edit mode
     * outside search.
     */
    @Override
    public final void onDragStart(BookmarkAdapter3.BookmarkViewHolder bookmarkViewHolder) {
        if (touchHelper != null) {
            touchHelper.startDrag(bookmarkViewHolder);
        }
    }

    /**
     * Leaves every field at its Java default, so handler, scrollPositions and currentBookmark stay
     * null, unlike the no-argument constructor.
     */
    public BookmarkListFragment2(int i) {
    }

    /**
     * Puts folders (empty URL) before URL bookmarks and treats two items of the same kind as
     * equal. With a stable sort, each group keeps its earlier order.
     */
    public final class FolderFirstComparator implements Comparator<NewBookmarkBean> {
        @Override
        public int compare(NewBookmarkBean bean, NewBookmarkBean bean2) {
            if (TextUtils.isEmpty(bean.getUrl()) && !TextUtils.isEmpty(bean2.getUrl())) {
                return -1;
            }
            if (TextUtils.isEmpty(bean2.getUrl()) && !TextUtils.isEmpty(bean.getUrl())) {
                return 1;
            }
            return 0;
        }
    }
}
