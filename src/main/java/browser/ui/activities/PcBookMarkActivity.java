/*
 * Shows bookmarks synced from other devices. It fetches a device list from CloudClient and builds
 * one tab per device, plus a search tab, in a horizontal strip. It then lists the chosen device's
 * bookmarks, looked up in groupedBookmarks by the device's md5, in a RecyclerView through
 * BookmarkAdapter3. Opening a folder shows its children and records the previous list in
 * parentFolders; back navigation pops one level using that map. Per-folder scroll offsets are
 * saved while scrolling and restored when returning. A long press opens a popup anchored at the
 * last touch point. Sort order and URL visibility are read from MmkvPrefs each time a list is
 * shown.
 */
package browser.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.settle.base.SimpleListActivity;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulebase.beans.MenuItem;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.ActivityLauncher2;
import unnamed.AnchorDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.BookmarkAdapter3;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;
import unnamed.BookmarkItemClickListener;
import unnamed.BookmarkSearchWatcher;
import unnamed.PcBookmarkSortListener;
import unnamed.BookmarkStore;
import unnamed.BookmarkUtils;
import unnamed.BrowserUtils;
import unnamed.ClickTracker;
import unnamed.ClipboardUtil;
import unnamed.CloudClient;
import unnamed.HorizontalAlign;
import unnamed.IconLoadTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import unnamed.LoadHuLianBookmarksTask;
import unnamed.BookmarkPopup;
import unnamed.DialogAnimatorProvider;
import unnamed.MmkvPrefs;
import unnamed.QuickPreviewPopup;
import unnamed.ScreenUtils;
import unnamed.SendToDeviceTask;
import unnamed.TabsUploader;
import unnamed.ToastUtils;
import unnamed.VerticalAlign;

/**
 * Registered as the adapter's listener in showBookmarks, so BookmarkAdapter3 calls back into
 * onItemClick, onItemLongPress, onDragStart and onLoginRequired.
 */
public class PcBookMarkActivity extends SimpleListActivity implements
        BookmarkAdapter3.BookmarkActionListener {

    /**
     * Scrollable strip of device tabs. Scrolling it to x = 10000 reaches its far end, where the
     * search tab sits, because HorizontalScrollView clamps the offset to its maximum.
     */
    public HorizontalScrollView topScrollView;

    /**
     * Bookmark list (lv_rvmain); onCreate hides the plain list view lv_main and shows this one
     * instead.
     */
    public RecyclerView recyclerView;

    /**
     * Inner row of the tab strip; renderDevices empties and refills it on each device list.
     */
    public LinearLayout topLayout;

    /**
     * Assigned in renderDevices, so it stays null until the device list arrives; every use checks
     * for null first.
     */
    public EditText searchEditText;

    /**
     * Created on the first preview action and reused for later previews.
     */
    public QuickPreviewPopup bookReader;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Index into deviceViews. For device tabs it is also an index into devices; it equals
     * devices.size() when the search tab is selected, which is why the combine action falls back
     * to 0.
     */
    public int selectedIndex = DEFAULT_POSITION;
    // saved scroll offset per folder, keyed by the parent id of its first entry
    public final WeakHashMap<String, Integer> scrollOffsets = new WeakHashMap<>();
    /**
     * Null until the device list request succeeds; the combine action returns early while it is
     * null.
     */
    public List<HuLianListBean.DataBean> devices;
    /**
     * True only while navigating back to a parent list. It is set before showBookmarks on back and
     * cleared when a folder is opened, and showBookmarks restores a saved scroll offset only when
     * it is true.
     */
    public boolean inSubFolder = false;
    /**
     * One view per device in device order, followed by the search tab's view, so the search tab's
     * index is always devices.size().
     */
    public final ArrayList<View> deviceViews = new ArrayList<>();

    /**
     * Device md5 to that device's bookmark tree; read when a device tab is tapped and when the
     * combine action sends a device's list.
     */
    public final HashMap<String, ArrayList<NewBookmarkBean>> groupedBookmarks = new HashMap<>();
    public ArrayList<NewBookmarkBean> sourceBookmarks;
    // maps an opened folder's children to the list shown before it was opened
    public final HashMap<ArrayList<NewBookmarkBean>, ArrayList<NewBookmarkBean>> parentFolders = new HashMap<>();
    /**
     * Created by the first showBookmarks call and refilled in place afterwards. Its items list is
     * the key used to look up parentFolders when going back.
     */
    public BookmarkAdapter3 adapter2;
    /**
     * True from the moment a list is refilled until the delayed restore step runs. This stops
     * onScrolled from saving offsets caused by the refill itself.
     */
    public boolean loading;

    /**
     * Reference to this activity, set in onCreate, used by anonymous listeners and the popup.
     */
    public PcBookMarkActivity activity;
    public ArrayList<NewBookmarkBean> bookmarkList;
    /**
     * Built on the first long press and reused; only its rows and anchor change per press.
     */
    public BookmarkPopup popupMenu;

    /** A row picked in the long-press menu of a bookmark. */
    public interface ItemSelectListener extends BookmarkPopup.OnItemClickListener {
        void onItemSelected(int position);
    }
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN on the list, used as the popup anchor.
     * It is null until the first touch.
     */
    public Point lastTouchPoint;

    /**
     * Strips wrapper levels that hold a single entry. If that entry has a title, its children are
     * returned. If it has no title, the function recurses into its children. Example: [untitled
     * root -> [folder "Bar" -> rows]] returns Bar's rows. A list with zero or two or more entries
     * is returned unchanged. Any exception, such as a null list or null children, yields a new
     * empty list. The return type is a raw ArrayList.
     */
    public static ArrayList unwrapSingleFolder(
            ArrayList<NewBookmarkBean> bookmarks) {
        try {
            if (bookmarks.size() == 1) {
                if (!TextUtils.isEmpty(bookmarks.get(0).getTitle())) {
                    return bookmarks.get(0).getChildrenList();
                }
                return unwrapSingleFolder(
                                bookmarks.get(0).getChildrenList());
            }
            return bookmarks;
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Recursively collects matching URL entries into result; folders themselves are never added.
     * An entry with a URL matches when its lowercased URL or title contains query. For example,
     * query "docs" matches a URL ending in "/Docs". An entry without a URL is searched only if it
     * has a non-empty children list, and the query is lowercased when passed into that folder.
     */
    public static void filterBookmarks(String query,
                                       ArrayList<NewBookmarkBean> bookmarks,
                                       ArrayList<NewBookmarkBean> result) {
        for (NewBookmarkBean bookmark : bookmarks) {
            if (!TextUtils.isEmpty(bookmark.getUrl())) {
                boolean matchUrl =
                        bookmark.getUrl().toLowerCase()
                                .contains(query);
                boolean matchTitle =
                        !TextUtils.isEmpty(bookmark.getTitle()) &&
                        bookmark.getTitle().toLowerCase()
                                .contains(query);
                if (matchUrl || matchTitle) {
                    result.add(bookmark);
                }
            } else if (bookmark.getChildrenList() != null) {
                if (bookmark.getChildrenList().size() > 0) {
                    filterBookmarks(query.toLowerCase(),
                                    bookmark.getChildrenList(), result);
                }
            }
        }
    }

    /**
     * Deep-copies a bookmark tree into BookGeckoBean objects, copying url, title, parentId, id and
     * the recursively converted children. Null input gives an empty list, so a null children list
     * becomes an empty one. An entry whose conversion throws is left out, and the remaining
     * entries are kept.
     */
    public static ArrayList<BookGeckoBean>
    toGeckoBeans(ArrayList<NewBookmarkBean> newBookmarkBeans) {
        ArrayList<BookGeckoBean> list = new ArrayList<>();
        if (newBookmarkBeans != null) {
            for (NewBookmarkBean bm : newBookmarkBeans) {
                try {
                    BookGeckoBean b = new BookGeckoBean();
                    b.setUrl(bm.getUrl());
                    b.setChildren(toGeckoBeans(bm.getChildrenList()));
                    b.setTitle(bm.getTitle());
                    b.setParentId(bm.getParentId());
                    b.setId(bm.getId());
                    list.add(b);
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    /**
     * Wires the list, the more menu, the touch and scroll tracking and header back navigation. It
     * then starts LoadHuLianBookmarksTask on GeekThreadPools and requests the device list, whose
     * callback switches to the UI thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        header.setTitle(R.string.pc_bookmark);
        findViewById(R.id.lv_main).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.lv_rvmain);
        recyclerView.setVisibility(View.VISIBLE);
        ImageView iv_more = findViewById(R.id.iv_more);
        iv_more.setVisibility(View.VISIBLE);
        // The more menu shows four options in a fixed order. Index 0 toggles URL display, 1 jumps
        // to the search tab, 2 sends the selected device's bookmarks through SendToDeviceTask
        // after a confirmation dialog, and 3 opens the sort chooser.
        iv_more.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first label reflects the current state: it offers "hide" while URLs
                        // are shown and "show" otherwise.
                        boolean openUrl = MmkvPrefs.getBoolean("bookurls", false);
                        String[] strings = new String[]{
                                getString(openUrl ?
                                        com.norvanex.moduleuser.R.string.hide_url :
                                        com.norvanex.moduleuser.R.string.show_url),
                                getString(
                                        com.norvanex.modulemain.R.string.search),
                                getString(
                                        com.norvanex.modulemain.R.string.conbine_local_book),
                                getString(com.norvanex.moduleuser.R.string.sort_type)};
                        BottomMenu.show(activity, strings,
                                new OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        if (index == 0) {
                                            try {
                                                // Flips the stored flag, then reads it back into the
                                                // adapter and rebinds every row. If no list has been
                                                // shown yet, adapter2 is null, and the exception
                                                // from synchronizing on it is swallowed after the
                                                // preference has already been flipped.
                                                MmkvPrefs.
                                                        putBoolean("bookurls",
                                                                !MmkvPrefs.getBoolean("bookurls", false));
                                                BookmarkAdapter3 current = adapter2;
                                                synchronized (current) {
                                                    current.showDescription = MmkvPrefs.getBoolean("bookurls", false);
                                                    current.notifyItemRangeChanged(0, current.items.size());
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        } else if (index == 1) {
                                            if (topScrollView != null) {
                                                // The search tab is last in the strip, so scrolling
                                                // to the clamped far end brings it into view.
                                                topScrollView.
                                                        scrollTo(10000, 0);
                                            }
                                        } else if (index == 2) {
                                            if (devices == null) {
                                                return;
                                            }
                                            // selectedIndex equals devices.size() while the search
                                            // tab is selected; in that case the first device is
                                            // used instead.
                                            int select = selectedIndex < devices.size() ?
                                                    selectedIndex :
                                                    0;
                                            String deviceName =
                                                    devices.
                                                            get(select).getName();
                                            String deviceId =
                                                    devices.get(select).
                                                            getMd5();
                                            MessageDialog.
                                                    show(
                                                            activity,
                                                            activity.getString(R.string.tip),
                                                            getString(R.string.download_tip_0) +
                                                                    deviceName +
                                                                    getString(R.string.download_tip_1)).
                                                    setOnOkButtonClickListener(new
                                                                                       OnDialogButtonClickListener() {
                                                                                           @Override
                                                                                           public boolean onClick(
                                                                                                   BaseDialog baseDialog,
                                                                                                   View v) {
                                                                                               // The whole list stored for the chosen device's md5
                                                                                               // is handed to SendToDeviceTask, which runs on the
                                                                                               // pool while the wait dialog is shown.
                                                                                               ArrayList<NewBookmarkBean> sendBeans =
                                                                                                       groupedBookmarks.
                                                                                                               get(deviceId);
                                                                                               WaitDialog.
                                                                                                       show(
                                                                                                               activity,
                                                                                                               "wait...");
                                                                                               GeekThreadPools.
                                                                                                       executeWithGeekThreadPool(new
                                                                                                                                         SendToDeviceTask(
                                                                                                                                                 PcBookMarkActivity.
                                                                                                                                                         this,
                                                                                                                                                 sendBeans));
                                                                                               return false;
                                                                                           }
                                                                                       }).
                                                    setCancelButton(R.string.cancel).setOnCancelButtonClickListener(new
                                                                                                                            OnDialogButtonClickListener() {
                                                                                                                                @Override
                                                                                                                                public boolean onClick(
                                                                                                                                        BaseDialog baseDialog,
                                                                                                                                        View v) {
                                                                                                                                    return false;
                                                                                                                                }
                                                                                                                            });
                                        } else {
                                            // The stored sort type is the same int that
                                            // showBookmarks switches on; the chosen option is
                                            // handled by PcBookmarkSortListener.
                                            int currentSort =
                                                    MmkvPrefs.
                                                            getInt(0,
                                                                    "BOOKMARKSORTTYPEPC");
                                            String[] sorts = new String[] {getString(com.norvanex.moduleuser.R.
                                                                    string.sort_default),
                                                    getString(com.norvanex.moduleuser.R.
                                                            string.time_down),
                                                    getString(com.norvanex.moduleuser.R.
                                                            string.time_up),
                                                    "0-9-a-z",
                                                    "z-a-9-0"};
                                            // Marks the stored sort type in the option list.
                                            // PcBookmarkSortListener handles the choice.
                                            String[] zip = BrowserUtils.
                                                    markCheckedOption(currentSort, sorts);
                                            BottomMenu.show(activity, zip,
                                                            new PcBookmarkSortListener(
                                                                    PcBookMarkActivity.this))
                                                    .
                                                            setTitle(com.norvanex.moduleuser.R.
                                                                    string.sort_type);
                                        }
                                    }
                                }).setTitle(
                                getString(
                                        com.norvanex.modulemain.R.string.pc_bookmark));
                    }
                });
        if (BaseApplication.getAppContext().isNightMode()) {
            iv_more.setImageResource(R.drawable.more_white);
        }
        // topScrollView and bouttonLayout are the same view (ll_topview); the second lookup only
        // makes it visible.
        topScrollView = findViewById(R.id.ll_topview);
        topLayout = findViewById(R.id.ll_topview_inner);
        View bouttonLayout = findViewById(R.id.ll_topview);
        bouttonLayout.setVisibility(View.VISIBLE);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(
                    boolean disallowIntercept) {

            }

            // Never intercepts, because it always returns false, so rows still get their own
            // touches. It only records the ACTION_DOWN position used later by onItemLongPress.
            @Override
            public boolean onInterceptTouchEvent(
                    RecyclerView rv, MotionEvent e) {
                // remember where the finger went down to anchor the long-press menu
                int action = e.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (lastTouchPoint == null) {
                        lastTouchPoint = new Point();
                    }
                    lastTouchPoint.x = (int) e.getRawX();
                    lastTouchPoint.y = (int) e.getRawY();
                }
                return false;
            }

            @Override
            public void
            onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Offsets are saved only for lists longer than five rows and outside the refill
                // window. They are keyed by the first row's parentId, so every row of one folder
                // shares a single entry that is overwritten on each scroll.
                if (adapter2 != null) {
                    ArrayList<NewBookmarkBean> data = adapter2.items;
                    if (data.size() > 5 && !loading) {
                        scrollOffsets.put(
                                data.get(0).getParentId(),
                                recyclerView.computeVerticalScrollOffset());
                        recyclerView.computeVerticalScrollOffset();
                    }
                }
            }
        });
        // Same back logic as onBackPressed. Any exception, for example while adapter2 is still
        // null, closes the activity instead.
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (parentFolders.get(adapter2.items) != null) {
                        inSubFolder = true;
                        showBookmarks(parentFolders.
                                get(adapter2.items));
                        return;
                    }
                    finish();
                } catch (Exception e) {
                    finish();
                }
            }
        });
        GeekThreadPools.
                executeWithGeekThreadPool(new LoadHuLianBookmarksTask(this));
        // Requests the device list with TabsUploader.uploadToken. On success, the tabs are rebuilt
        // on the UI thread and the last used device is highlighted. On failure nothing happens and
        // the strip stays empty.
        CloudClient.getInstance().fetchHuLianList(
                TabsUploader.uploadToken, "1", new CloudClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        runOnUiThread(() -> {
                            if (result instanceof HuLianListBean && ((HuLianListBean) result).getData() != null) {
                                devices = ((HuLianListBean) result).getData();
                                renderDevices(PcBookMarkActivity.this, devices);
                                // selectDevice only stores the index, highlights the tab and
                                // scrolls; it does not load that device's bookmarks.
                                selectDevice(PcBookMarkActivity.this, findLastDeviceIndex(PcBookMarkActivity.this, devices));
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                    }
                }, true);
    }

    /**
     * A row without a URL is a folder and its children are shown. Any other row opens its URL in
     * the main screen through a HomeActivityEvent.
     */
    @Override
    public final void onItemClick(int position) {
        NewBookmarkBean item = adapter2.getItem(position);
        if (TextUtils.isEmpty(item.getUrl())) {
            ArrayList value = item.getChildrenList();
            // The shown list is copied before showBookmarks, because an existing adapter's items
            // list is cleared and refilled in place.
            ArrayList old = new ArrayList<>(adapter2.items);
            inSubFolder = false;
            showBookmarks(item.getChildrenList());
            // On the UI thread the rows are refilled at once, so the key is the shown order.
            parentFolders.put(new ArrayList<>(adapter2.items), old);
        } else {
            EventBus.getDefault().post(new HomeActivityEvent(
                    HomeActivityEvent.Type.TOURL, item.getUrl()));
            ActivityLauncher2.openMain(activity, "");
        }
    }

    /**
     * For sort types 1 to 4, a copy of the input is sorted, so the caller's list is left
     * untouched. Type 0 or any other value shows the input list as given. All view work is then
     * posted to the UI thread, and it runs at once when the caller is already on it.
     */
    public final void showBookmarks(ArrayList<NewBookmarkBean> bookmarks) {
        ArrayList sortList = bookmarks;
        int sortType = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPEPC");
        switch (sortType) {
            case 1:
                sortList = new ArrayList(bookmarks);
                BookmarkUtils.sortByDateAdded(sortList);
                break;
            case 2:
                sortList = new ArrayList(bookmarks);
                BookmarkUtils.sortByUrl(sortList);
                break;
            case 3:
                sortList = new ArrayList(bookmarks);
                BookmarkUtils.sortByTitle(sortList);
                break;
            case 4:
                sortList = new ArrayList(bookmarks);
                BookmarkUtils.sortByPosition(sortList);
        }
        ArrayList shownList = sortList;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Closes any tip dialog that may still be open before the new list appears.
                    TipDialog.dismiss();
                    // Setting a new layout manager starts the list at the top, so any restored
                    // offset is applied from zero by scrollBy.
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(1));
                    if (adapter2 == null) {
                        // On first use the adapter gets its own copy of the list, so later
                        // in-place refills never touch the caller's list.
                        ArrayList<NewBookmarkBean> data = new ArrayList<>(shownList);
                        BookmarkAdapter3 newAdapter = new BookmarkAdapter3();
                        newAdapter.listener = PcBookMarkActivity.this;
                        newAdapter.items = data;
                        LayoutInflater.from(PcBookMarkActivity.this);
                        newAdapter.context = PcBookMarkActivity.this;
                        newAdapter.showDescription = MmkvPrefs.getBoolean("bookurls", false);
                        adapter2 = newAdapter;
                        recyclerView.setAdapter(newAdapter);
                    } else {
                        adapter2.items.clear();
                        adapter2.items.addAll(shownList);
                        // The list is hidden during the refill and shown again after the restore
                        // step, so the jump to the saved offset is not visible.
                        recyclerView.setVisibility(View.INVISIBLE);
                        adapter2.notifyDataSetChanged();
                    }
                    // Blocks offset saving in onScrolled until the delayed step clears it.
                    loading = true;
                    BaseApplication.getAppContext().
                            getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // when going back, restore the scroll offset saved for this folder
                                if (inSubFolder && shownList.size() > 5 &&
                                        !TextUtils.isEmpty(((NewBookmarkBean) shownList.get(0)).getParentId())) {
                                    if (scrollOffsets.containsKey(((NewBookmarkBean) shownList.get(0)).getParentId())) {
                                        Integer last =
                                                scrollOffsets.get(((NewBookmarkBean) shownList.get(0)).getParentId());
                                        recyclerView.scrollBy(0, last);
                                    }
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                loading = false;
                            } catch (Exception ignored) {
                            }
                        }
                    }, 10);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Left empty, so the adapter's drag start has no effect on this screen.
     */
    @Override
    public final void onDragStart(BookmarkAdapter3.BookmarkViewHolder holder) {

    }

    /**
     * On the first call it builds the popup: an AnchorDialog right-aligned and placed above its
     * anchor, closable by an outside tap or back, with its post-dismiss forwarded to
     * holder.dismissListener. Each call then rebuilds the menu rows for the pressed item and shows
     * them at lastTouchPoint.
     */
    @Override
    public final void onItemLongPress(int position) {
        if (popupMenu == null) {
            PcBookMarkActivity host = this.activity;
            host.findViewById(android.R.id.content);
            BookmarkPopup holder = new BookmarkPopup();
            AnchorDialog dialog = new AnchorDialog(host);
            dialog.getViewHolder().anchor = null;
            HorizontalAlign horizontalAlign = HorizontalAlign.ALIGN_RIGHT;
            dialog.horizontalAlign(horizontalAlign);
            VerticalAlign verticalAlign = VerticalAlign.ABOVE;
            dialog.verticalAlign(verticalAlign);
            DialogAnimatorProvider animation = new DialogAnimatorProvider();
            dialog.setContentAnimator(animation);
            dialog.setCancelableOnTouchOutside(true);
            dialog.setInterceptKeyEvent(true);
            dialog.setCancelableOnClickKeyBack(true);
            holder.popupLayer = dialog;
            dialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                @Override
                public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                }

                @Override
                public void onPostDismiss(per.goweii.anylayer.Layer layer) {
                    if (holder.dismissListener != null) {
                        holder.dismissListener.onDismiss();
                    }
                }
            });
            holder.activity = host;
            ScreenUtils.dpToPx(180.0F);
            holder.items = new ArrayList<>();
            this.popupMenu = holder;
        }
        NewBookmarkBean item = adapter2.getItem(position);
        List<MenuItem> mlist = new ArrayList<>();
        String label = "";
        // URL rows get seven actions and folder rows get only id 8. The click handler dispatches
        // on these ids rather than on row positions, because the positions differ between the two
        // menus.
        if (!TextUtils.isEmpty(item.getUrl())) {
            label = this.activity.getString(com.norvanex.moduleuser.R.string.Main_MenuOpenNewTab);
            mlist.add(new MenuItem(0, label));
            label = this.activity.getString(com.norvanex.moduleuser.R.string.Main_MenuCopyLinkUrl);
            mlist.add(new MenuItem(1, label));
            label = this.activity.getString(com.norvanex.moduleuser.R.string.Main_MenuShareLinkUrl);
            mlist.add(new MenuItem(2, label));
            label = this.activity.getString(com.norvanex.moduleuser.R.string.bookemark_input_adddesk);
            mlist.add(new MenuItem(5, label));
            label = this.activity.getString(com.norvanex.moduleuser.R.string.backopen);
            mlist.add(new MenuItem(20, label));
            label = this.activity.getString(com.norvanex.moduleuser.R.string.yulan);
            mlist.add(new MenuItem(6, label));
            label = this.activity.getString(com.norvanex.moduleuser.R.string.add_book);
            mlist.add(new MenuItem(7, label));
        } else {
            label = this.getString(R.string.download_book_doc);
            mlist.add(new MenuItem(8, label));
        }
        BookmarkPopup holder = popupMenu;
        ArrayList<MenuItem> items = holder.items;
        items.clear();
        items.addAll(mlist);
        Context context = holder.activity;
        LinearLayout container = holder.container;
        // The first time, a wrapper with a 10 dp margin holds the container, and the wrapper
        // becomes the dialog content. Later calls reuse the container and only remove its old
        // rows.
        if (container == null) {
            LinearLayout wrapper = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int margin = ScreenUtils.dpToPx(10.0F);
            params.setMargins(margin, margin, margin, margin);
            holder.container = new LinearLayout(context);
            wrapper.addView(holder.container, params);
            holder.container.setElevation(ScreenUtils.dpToPx(5.0F));
            holder.popupLayer.setContentView(wrapper);
        } else {
            container.removeAllViews();
        }
        int radius = ScreenUtils.dpToPx(5.0F);
        boolean nightModeParent = com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext()
                .getNightModeParent();
        // The background is a 5 dp rounded rect, black in night mode and white otherwise. Each is
        // created once and cached in topShape or bottomShape.
        if (nightModeParent) {
            if (holder.topShape == null) {
                holder.topShape = ScreenUtils.createSolidRoundRect(radius, Color.BLACK);
            }
            holder.container.setBackgroundDrawable(holder.topShape);
        } else {
            if (holder.bottomShape == null) {
                holder.bottomShape = ScreenUtils.createSolidRoundRect(radius, Color.WHITE);
            }
            holder.container.setBackgroundDrawable(holder.bottomShape);
        }
        holder.container.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dpToPx(12.0F);
        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(context);
            textView.setClickable(true);
            textView.setBackgroundColor(Color.TRANSPARENT);
            // The extra 5 is added in pixels after the dp conversion. For example, if dpToPx(12)
            // gives 36, the rows get 41 px of horizontal and 36 px of vertical padding.
            int horizontalPadding = padding + 5;
            textView.setPadding(horizontalPadding, padding, horizontalPadding, padding);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setTextSize(15.0F);
            textView.setSingleLine(true);
            textView.setTextColor(nightModeParent ? Color.WHITE : Color.BLACK);
            MenuItem menuItem = items.get(i);
            // A drawable resource id takes priority. Otherwise, an icon URL starting with "http"
            // is loaded by Glide at 40×40 into IconLoadTarget, and the row stays text-only when
            // there is neither.
            if (menuItem.getItemResId() != -1) {
                Drawable icon = context.getDrawable(menuItem.getItemResId());
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(12.0F));
                textView.setCompoundDrawables(icon, null, null, null);
            } else if (!TextUtils.isEmpty(menuItem.getIconUrl()) && menuItem.getIconUrl().startsWith("http")) {
                RequestOptions options = new RequestOptions().override(40, 40);
                RequestBuilder<Drawable> request = Glide.with(textView.getContext()).load(menuItem.getIconUrl());
                request.apply(options);
                request.into(new IconLoadTarget(textView, textView));
            }
            textView.setText(menuItem.getItem());
            // Rows get a click handler for their index only when the popup already has an item
            // listener at the moment they are built.
            if (holder.itemClickListener != null) {
                textView.setOnClickListener(holder.new ItemClickHandler(i));
            }
            holder.container.addView(textView);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.container.measure(widthSpec, heightSpec);
        holder.container.getMeasuredWidth();
        holder.container.getMeasuredHeight();
        // Uses the position recorded by the touch interceptor. A long press always follows an
        // ACTION_DOWN on the list, which sets it.
        Point point = lastTouchPoint;
        int touchX = point.x;
        int touchY = point.y;
        AnchorDialog dialog = popupMenu.popupLayer;
        if (dialog != null) {
            dialog.anchorX = touchX;
            dialog.anchorY = touchY;
        }
        if (dialog != null) {
            dialog.show();
        }
        List<MenuItem> finalMlist = mlist;
        int finalPosition = position;
        // Maps the clicked row index to its menu id through this call's item list. The bookmark is
        // looked up again by position when the row is clicked.
        popupMenu.setOnItemClickListener((ItemSelectListener)
                index -> {
                    int id = finalMlist.get(index).getId();
                    NewBookmarkBean bookBean = adapter2.getItem(finalPosition);
                    if (id == 0) {
                        EventBus.getDefault().post(new HomeActivityEvent(
                                HomeActivityEvent.Type.TOURLADDTAB,
                                bookBean.getUrl()));
                        ActivityLauncher2.openMain(activity, "");
                    } else if (id == 1) {
                        if (bookBean != null) {
                            ClipboardUtil.copyText(activity, bookBean.getUrl()
                                    , getString(com.norvanex.moduleuser.R.string.copyok));
                        }
                    } else if (id == 2) {
                        if (bookBean != null) {
                            ClipboardUtil.
                                    shareLink(activity, bookBean.getTitle(), bookBean.getUrl());
                        }
                    } else if (id == 5) {
                        // Adds the bookmark to the local store, then posts UpdateGridFirstEvent
                        // and shows a success toast.
                        BookmarkStore.insertBookmark(
                                bookBean.getTitle(),
                                bookBean.getUrl());
                        EventBus.getDefault().post(new UpdateGridFirstEvent());
                        ToastUtils.showLongToastRes(activity, com.norvanex.moduleuser.R.string.addsuccess);
                    } else if (id == 6) {
                        if (bookReader == null) {
                            bookReader = new QuickPreviewPopup(this);
                        }
                        bookReader.show(bookBean.getUrl());
                    } else if (id == 7) {
                        new BookmarkEditDialog(activity,
                                bookBean.getUrl(), bookBean.getTitle(), "0").show();
                    } else if (id == 8) {
                        // A folder is sent on its own as a one-element list, through the same task
                        // the combine action uses.
                        ArrayList<NewBookmarkBean> sendBeans = new ArrayList<>();
                        sendBeans.add(bookBean);
                        WaitDialog.show(activity, "wait...");
                        GeekThreadPools.
                                executeWithGeekThreadPool(new SendToDeviceTask(
                                        PcBookMarkActivity.this, sendBeans));
                    } else if (id == 20) {
                        // Posts an OPENINBACK event and, unlike the other open actions, does not
                        // open the main screen.
                        EventBus.getDefault().post(new HomeActivityEvent(
                                HomeActivityEvent.Type.OPENINBACK, bookBean.getUrl()));
                    }
                }
        );
    }

    /**
     * Left empty; no login handling is needed here.
     */
    @Override
    public final void onLoginRequired() {

    }

    /**
     * If the shown list is a key in parentFolders, that parent list is shown, one level up, with
     * scroll restore enabled. Only at the top level does back close the screen. Entries are not
     * removed when popped; parentFolders is cleared when another device tab is tapped.
     */
    @Override
    public final void onBackPressed() {
        if (adapter2 != null && parentFolders != null) {
            if (parentFolders.get(adapter2.items) != null) {
                inSubFolder = true;
                showBookmarks(parentFolders.get(adapter2.items));
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Stores the index, remembers the device name, scrolls the strip and restyles the tabs. The
     * name is saved only for a real device index, never for the search tab. Example: with 3
     * devices, deviceViews has 4 entries. Position 3 is the search tab, so the strip scrolls to
     * its end and nothing is saved.
     */
    public static void selectDevice(PcBookMarkActivity activity, int position) {
        if (activity.deviceViews == null) return;
        activity.selectedIndex = position;
        if (activity.devices != null && position >= 0 && position < activity.devices.size()) {
            String deviceName = activity.devices.get(position).getName();
            if (!TextUtils.isEmpty(deviceName)) {
                MmkvPrefs.putString("PC_BOOKMARK_LAST_DEVICE_NAME", deviceName);
            }
        }
        // Index 0 scrolls to the start and the last index scrolls to the end. Other indexes keep
        // the scroll position. The keyboard is hidden for every position except the last one.
        if (position == 0) {
            activity.topScrollView.scrollTo(0, 0);
            if (activity.searchEditText != null) {
                activity.searchEditText.clearFocus();
                ClickTracker.hideKeyboard(activity.searchEditText);
            }
        } else if (position == activity.deviceViews.size() - 1) {
            activity.topScrollView.scrollTo(10000, 0);
        } else {
            if (activity.searchEditText != null) {
                activity.searchEditText.clearFocus();
                ClickTracker.hideKeyboard(activity.searchEditText);
            }
        }
        // The selected tab gets the blue-line background and the others the gray one. In night
        // mode, title colors are also set to white for the selected tab and black for the rest.
        for (int i = 0; i < activity.deviceViews.size(); i++) {
            if (i == position) {
                View view = activity.deviceViews.get(i);
                view.setBackgroundResource(R.drawable.ignore_blue_line_small);
                if (BaseApplication.getAppContext().isNightMode()) {
                    TextView title = view.findViewById(R.id.tv_title);
                    if (title != null) {
                        title.setTextColor(Color.WHITE);
                    }
                }
            } else {
                View view = activity.deviceViews.get(i);
                view.setBackgroundResource(R.drawable.ignore_gray_small);
                if (BaseApplication.getAppContext().isNightMode()) {
                    TextView title = view.findViewById(R.id.tv_title);
                    if (title != null) {
                        title.setTextColor(Color.BLACK);
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first device whose name equals the stored name. It returns 0 when
     * the list is null or empty, nothing is stored, or no name matches.
     */
    public static int findLastDeviceIndex(PcBookMarkActivity activity, List<HuLianListBean.DataBean> devices) {
        if (devices == null || devices.isEmpty()) {
            return 0;
        }
        String last = MmkvPrefs.getString("PC_BOOKMARK_LAST_DEVICE_NAME", "");
        if (TextUtils.isEmpty(last)) {
            return 0;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (TextUtils.equals(last, devices.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the tab strip under the activity's monitor. It adds one inflated tab per device in
     * list order, then the search tab, and clears deviceViews first so its indexes match the new
     * tabs.
     */
    public static void renderDevices(PcBookMarkActivity activity, List<HuLianListBean.DataBean> devices) {
        synchronized (activity) {
            if (activity.topLayout.getChildCount() > 0) {
                activity.topLayout.removeAllViews();
            }
            activity.deviceViews.clear();
            for (HuLianListBean.DataBean item : devices) {
                String deviceName = item.getName();
                int updateTimestamp = item.getUpdatetime();
                View bookmarkView = activity.getLayoutInflater().
                        inflate(R.layout.item_pc_book, null);
                LinearLayout layout = bookmarkView.findViewById(R.id.ll_view);
                // Tapping a device tab selects it. If bookmarks exist for its md5, the folder
                // history is cleared and that device's top-level list is shown.
                layout.setOnClickListener(
                        v -> {
                            selectDevice(activity, devices.indexOf(item));
                            ArrayList<NewBookmarkBean> list = activity.groupedBookmarks.get(item.getMd5());
                            if (list != null) {
                                activity.parentFolders.clear();
                                activity.showBookmarks(list);
                            }
                        });
                // Only the inner ll_view is stored, because selectDevice restyles that view rather
                // than the whole inflated tab.
                activity.deviceViews.add(layout);
                TextView textView = bookmarkView.findViewById(R.id.tv_title);
                textView.setText(activity.getString(R.string.device_name) + deviceName);
                TextView timeTextView = bookmarkView.findViewById(R.id.tv_time);
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // updatetime is in seconds and is widened to long before multiplying. For example,
                // 1,700,000,000 × 1000 would overflow an int. It is formatted in the default time
                // zone.
                String formattedTime = sdf.format(new Date(updateTimestamp * 1000L));
                timeTextView.setText(activity.getString(R.string.update_at) + formattedTime);
                activity.topLayout.addView(bookmarkView);
            }
            // The search tab is appended last, so its index in deviceViews equals devices.size().
            View bookmarkView = activity.getLayoutInflater().
                    inflate(R.layout.item_search, null);
            LinearLayout layout = bookmarkView.findViewById(R.id.ll_view);
            activity.deviceViews.add(layout);
            bookmarkView.setOnClickListener(new BookmarkItemClickListener(activity, layout));
            activity.searchEditText = bookmarkView.findViewById(R.id.et_search);
            activity.searchEditText.
                    setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            selectDevice(activity, activity.deviceViews.indexOf(layout));
                        }
                    });
            View clearButton = bookmarkView.findViewById(R.id.iv_close);
            clearButton.setOnClickListener(v -> activity.searchEditText.setText(""));
            activity.searchEditText.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
            // BookmarkSearchWatcher handles typed queries; it receives the clear button and the
            // search tab's layout.
            activity.searchEditText.
                    addTextChangedListener(new BookmarkSearchWatcher(activity, clearButton, layout));
            activity.topLayout.addView(bookmarkView);
        }
    }

}
