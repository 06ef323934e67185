/*
 * Shows the contents of one bookmark folder at a time and keeps a stack of opened folders so the
 * user can go deeper, go back, or jump to a level through a breadcrumb. Folder contents, search
 * results and the breadcrumb are read from BookmarkDao on GeekThreadPools and posted back to the
 * UI thread. dataRequestVersion, together with checks on the current top folder, drops any result
 * that a newer load or search has replaced. A second stack keeps one ScrollState per folder level,
 * so going back restores where the user was. Edit mode adds drag reordering and move, delete and
 * pin-to-top for selected items. Any order change is written to the database before a move or
 * delete runs, and a sync upload starts after each change.
 */
package com.norvanex.moduleuser.ui.view;

import app.web.KeyboardUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.widget.SwipeLayout;

import unnamed.ActivityUtil;
import app.bookmark.BookmarkMenu;
import unnamed.BookmarkAdapter;
import unnamed.BookmarkDao;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;
import unnamed.BookmarkUtils;
import unnamed.BrowserUtils;
import unnamed.DismissTipRunnable;
import unnamed.MmkvPrefs;
import unnamed.SyncLauncher;
import app.web.ThemeColors;
import unnamed.ToastUtils;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * 文件夹书签视图组件
 */
public class FolderBookmarkView extends FrameLayout implements SyncLauncher.SyncCallback, app.bookmark.BookmarkSync.SyncListener {

    // 保护空间文件夹的 ID
    private static final String PWID = "-2";

    /**
     * The context given to the constructor. Dialog, sync and TipDialog code casts it to
     * AppCompatActivity or Activity, so several actions need an activity context.
     */
    Context mContext;

    private TextView tvTitle;
    private TextView mFabStarFilter;
    private RecyclerView rvFolderList;
    /**
     * The outer and inner swipe layouts take turns handling the swipe gesture;
     * refreshSwipeDirection decides which one is active for the current stack depth.
     */
    private SwipeLayout swipeLayoutOuter;
    private SwipeLayout swipeLayoutInner;
    private LinearLayout llBreadcrumb;
    private View llSearchBar;
    private EditText etSearch;
    private ImageView ivSearchClose;
    private View llSyncStatus;
    private TextView tvSyncStatus;
    private View vSyncDot;
    private ImageView ivSyncIcon;
    private ImageView ivFolderSettings;

    // 空状态相关
    private View llEmptyState;
    private View flEmptyIconBg;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubtitle;
    private TextView btnEmptyAction;

    // 底部导航相关
    private View mClBottomRoot;
    private LinearLayout navBottomNormal;
    private LinearLayout navBottomEdit;
    private LinearLayout btnNavTopBottom;
    private ImageView ivNavTopBottom;
    private TextView tvNavTopBottom;

    /**
     * The adapter's public items list is the list shown on screen. Drag reordering and the
     * order-saving code read and change it directly.
     */
    private BookmarkAdapter mAdapter;
    /**
     * Host callbacks. Every call site checks it for null, so the view still works with no host
     * attached.
     */
    public FolderActionListener mListener;
    private PageStateChangeListener mPageStateChangeListener;
    /**
     * The action set by showRestrictedResetState for the empty-state button; clearRestrictedMode
     * sets it back to null.
     */
    private Runnable emptyAction;

    /**
     * Bottom element is the root folder pushed by the constructor, and the top element is the
     * folder on screen. Back, breadcrumb and path-restore paths never pop below that root element.
     */
    private Stack<NewBookmarkBean> mFolderStack = new Stack<>();
    /**
     * Holds one ScrollState per entry of mFolderStack at the same index. Code that pops or pushes
     * folders also pops or pushes here, and ensureScrollStateStack brings the two sizes back in
     * line.
     */
    private Stack<ScrollState> mScrollStateStack = new Stack<>();
    androidx.recyclerview.widget.ItemTouchHelper mTouchHelper;
    private boolean isEditMode = false;
    /**
     * True when drag or pin-to-top has changed the adapter order without writing it to
     * BookmarkDao. commitPendingManualOrder and setEditMode(false) write that order and clear the
     * flag.
     */
    private boolean manualOrderDirty = false;
    /**
     * 每次列表请求递增，异步返回时用于丢弃过期结果
     */
    private int dataRequestVersion = 0;
    /**
     * A scroll target requested before loadData. It is applied only after that load's data is on
     * screen, and cleared in restoreScrollAndNotify.
     */
    private boolean hasPendingScrollRestore = false;
    private int pendingScrollPosition = 0;
    private int pendingScrollOffset = 0;
    /**
     * The last anchor read from the list: first visible position plus the top offset of that row
     * in pixels.
     */
    private int savedScrollPosition = 0;
    private int savedScrollOffset = 0;
    /**
     * While true, loadData, search and reloadCurrentFolder show the restricted empty page instead
     * of folder data.
     */
    private boolean isRestrictedMode = false; // 是否处于受限模式
    private boolean mStarFilterOn = false;
    /**
     * The unfiltered children of the current folder from the last accepted load. applyStarFilter
     * and updateStarFabVisibility work from it, and search results never replace it.
     */
    private List<NewBookmarkBean> mLastFullData = new ArrayList<>();

    /**
     * The given folderId and title become the root of the navigation stack. A ScrollState is
     * pushed next to it so both stacks start at size one. init runs last because it reads the
     * stack top for the title and the first load.
     */
    public FolderBookmarkView(@NonNull Context context, String folderId, String title) {
        super(context);
        NewBookmarkBean rootFolder = new NewBookmarkBean();
        rootFolder.setId(folderId);
        rootFolder.setTitle(title);
        mFolderStack.push(rootFolder);
        mScrollStateStack.push(new ScrollState());
        init(context);
    }

    /**
     * Order matters here. setupRecyclerView creates the adapter before loadData and setupNightMode
     * use it. The breadcrumb and sync status are filled in before the first data load starts.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_folder_bookmark, this, true);

        tvTitle = findViewById(R.id.tv_folder_title);
        rvFolderList = findViewById(R.id.rv_folder_list);
        swipeLayoutOuter = findViewById(R.id.swipe_layout_outer);
        swipeLayoutInner = findViewById(R.id.swipe_layout_inner);
        llBreadcrumb = findViewById(R.id.ll_breadcrumb);
        llSearchBar = findViewById(R.id.ll_folder_search_bar);
        etSearch = findViewById(R.id.et_folder_search);
        ivSearchClose = findViewById(R.id.iv_folder_search_close);
        llSyncStatus = findViewById(R.id.ll_sync_status);
        tvSyncStatus = findViewById(R.id.tv_sync_status);
        vSyncDot = findViewById(R.id.v_sync_dot);
        ivSyncIcon = findViewById(R.id.iv_sync_icon);
        ivFolderSettings = findViewById(R.id.iv_folder_settings);

        // 空状态相关
        llEmptyState = findViewById(R.id.ll_empty_state);
        flEmptyIconBg = findViewById(R.id.fl_empty_icon_bg);
        ivEmptyIcon = findViewById(R.id.iv_empty_icon);
        tvEmptyTitle = findViewById(R.id.tv_empty_title);
        tvEmptySubtitle = findViewById(R.id.tv_empty_subtitle);
        btnEmptyAction = findViewById(R.id.btn_empty_action);

        // 初始化标题
        tvTitle.setText(mFolderStack.peek().getTitle());

        // 初始化底部导航
        mClBottomRoot = findViewById(R.id.cl_bottom_root);
        navBottomNormal = findViewById(R.id.nav_bottom_normal);
        navBottomEdit = findViewById(R.id.nav_bottom_edit);
        btnNavTopBottom = findViewById(R.id.btn_nav_top_bottom);
        ivNavTopBottom = findViewById(R.id.iv_nav_top_bottom);
        tvNavTopBottom = findViewById(R.id.tv_nav_top_bottom);

        setupBottomNavListeners();

        findViewById(R.id.iv_folder_back).setOnClickListener(this::onBackButtonClick);

        if (ivFolderSettings != null) {
            ivFolderSettings.setOnClickListener(this::onSettingsButtonClick);
        }

        if (llSyncStatus != null) {
            llSyncStatus.setOnClickListener(this::onSyncStatusClick);
        }

        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    // The text is trimmed, so a keyword of only spaces counts as empty. search
                    // then reloads the plain folder instead of searching.
                    String keyword = s.toString().trim();
                    if (ivSearchClose != null) {
                        ivSearchClose.setVisibility(TextUtils.isEmpty(keyword) ? GONE : VISIBLE);
                    }
                    search(keyword);
                }
            });
        }

        if (ivSearchClose != null) {
            // Clearing the text fires the watcher above with an empty keyword, and that reloads
            // the current folder.
            ivSearchClose.setOnClickListener(v -> {
                if (etSearch != null) {
                    etSearch.setText("");
                    KeyboardUtils.hideKeyboard(etSearch);
                }
            });
        }

        setupSwipeLayout();
        setupRecyclerView();
        updateBreadcrumb();
        refreshSwipeDirection();
        refreshSyncStatus();

        // 星标收藏夹按钮
        mFabStarFilter = findViewById(R.id.fab_star_filter);
        if (mFabStarFilter != null) {
            // Flipping the filter only re-filters mLastFullData on screen; nothing is reloaded
            // from the database.
            mFabStarFilter.setOnClickListener(v -> {
                mStarFilterOn = !mStarFilterOn;
                updateFabUi();
                applyStarFilter();
            });
        }

        loadData();
        setupNightMode(); // 设置夜间模式样式
        
        // 检查是否需要静默触发同步
        UserMsgBean userMsgBean = UserSession.getUser();
        // The silent upload needs a logged-in user with a non-empty mkey. It also needs an
        // AppCompatActivity context because startSilentSync casts to it. It is posted so it runs
        // on the UI thread after construction has finished.
        if (userMsgBean != null && !TextUtils.isEmpty(userMsgBean.getMkey()) && mContext instanceof AppCompatActivity) {
            post(this::startSilentSync);
        }
    }

    /**
     * 设置夜间模式样式
     */
    private void setupNightMode() {
        // The night-mode flag is read again on every call and every color is set again, so
        // applyNightMode can run this at any time to switch themes.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        // 根布局背景
        int windowBg = nightMode ? ThemeColors.windowBackground : Color.parseColor("#EEF2FF");
        View containerFolder = findViewById(R.id.container_folder);
        if (containerFolder != null) {
            containerFolder.setBackgroundColor(windowBg);
        }
        if (rvFolderList != null) {
            rvFolderList.setBackgroundColor(windowBg);
        }

        // 标题
        if (tvTitle != null) {
            tvTitle.setTextColor(nightMode ? ThemeColors.textPrimary : Color.parseColor("#111827"));
        }

        // 顶部按钮背景
        bindHeaderActionIcon(findViewById(R.id.iv_folder_back), nightMode);
        bindHeaderActionIcon(ivFolderSettings, nightMode);

        // 搜索栏
        if (llSearchBar != null) {
            if (nightMode) {
                llSearchBar.setBackground(ThemeColors.roundedDrawable(ThemeColors.inputBackground, 24, 0, 0));
            } else {
                llSearchBar.setBackgroundResource(R.drawable.shape_search_bar);
            }
            
            // The search bar's first direct ImageView child is treated as its search icon.
            ImageView searchIcon = getChildImageView(llSearchBar);
            if (searchIcon != null) {
                searchIcon.setColorFilter(nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
            }
        }
        if (etSearch != null) {
            etSearch.setTextColor(nightMode ? ThemeColors.textPrimary : Color.parseColor("#1F2937"));
            etSearch.setHintTextColor(nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        }
        if (ivSearchClose != null) {
            ivSearchClose.setColorFilter(nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        }

        // 空状态区域
        if (llEmptyState != null) {
            if (nightMode) {
                llEmptyState.setBackground(ThemeColors.roundedDrawable(ThemeColors.cardBackground, 12, 0, 0));
            } else {
                llEmptyState.setBackgroundResource(R.drawable.shape_empty_state_bg);
            }
        }
        if (flEmptyIconBg != null) {
            if (nightMode) {
                flEmptyIconBg.setBackground(ThemeColors.circleDrawable(ThemeColors.secondaryBackground));
            } else {
                flEmptyIconBg.setBackgroundResource(R.drawable.shape_empty_icon_bg);
            }
        }
        if (ivEmptyIcon != null) {
            if (nightMode) {
                ivEmptyIcon.setColorFilter(ThemeColors.textPrimary);
            } else {
                ivEmptyIcon.clearColorFilter();
            }
        }
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setTextColor(nightMode ? ThemeColors.textPrimary : Color.parseColor("#111827"));
        }
        if (tvEmptySubtitle != null) {
            tvEmptySubtitle.setTextColor(nightMode ? ThemeColors.textSecondary : Color.parseColor("#6B7280"));
        }
        if (btnEmptyAction != null) {
            btnEmptyAction.setTextColor(nightMode ? ThemeColors.accent : Color.parseColor("#3B82F6"));
            // The action button's background is removed in both themes; only its text color
            // changes.
            btnEmptyAction.setBackground(null); 
        }

        // 底部导航
        if (mClBottomRoot != null) {
            mClBottomRoot.setBackgroundResource(nightMode
                    ? R.drawable.shape_bottom_nav_dark
                    : R.drawable.shape_bottom_nav);
        }
        
        // 底部导航按钮的颜色渲染
        bindBottomAction((LinearLayout) findViewById(R.id.btn_nav_edit), nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        bindBottomAction((LinearLayout) findViewById(R.id.btn_nav_manage), nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        bindBottomAction((LinearLayout) findViewById(R.id.btn_nav_add), nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        bindBottomAction((LinearLayout) findViewById(R.id.btn_nav_toolbox), nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        bindBottomAction(btnNavTopBottom, nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        bindBottomAction((LinearLayout) findViewById(R.id.btn_edit_top), nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        bindBottomAction((LinearLayout) findViewById(R.id.btn_edit_select_all), nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        bindBottomAction((LinearLayout) findViewById(R.id.btn_edit_move), nightMode ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
        // The delete action uses the danger color in both themes; every other bottom action uses
        // the secondary or gray tone.
        bindBottomAction((LinearLayout) findViewById(R.id.btn_edit_delete), nightMode ? ThemeColors.danger : Color.parseColor("#EF4444"));
        
        // 完成按钮特化
        LinearLayout doneBtn = (LinearLayout) findViewById(R.id.btn_edit_done);
        // The Done button gets its own styling: its icon is tinted and given a round background,
        // and its label uses the accent color.
        if (doneBtn != null) {
            ImageView ivDone = getChildImageView(doneBtn);
            TextView tvDone = getChildTextView(doneBtn);
            if (ivDone != null) {
                ivDone.setColorFilter(nightMode ? ThemeColors.accent : Color.WHITE);
                if (nightMode) {
                    ivDone.setBackground(ThemeColors.circleDrawable(ThemeColors.secondaryBackground));
                } else {
                    ivDone.setBackgroundResource(R.drawable.shape_done_btn_bg);
                }
            }
            if (tvDone != null) {
                tvDone.setTextColor(nightMode ? ThemeColors.accent : Color.parseColor("#3148D9"));
            }
        }

        // 通知 adapter 刷新状态以呈现最新的卡片风格
        if (mAdapter != null) {
            // Rebinding every row lets the adapter draw its cards in the new theme.
            mAdapter.notifyDataSetChanged();
        }
        
        // 刷新同步状态与面包屑
        refreshSyncStatus();
        // Breadcrumb nodes get their colors when they are created, so the breadcrumb is rebuilt to
        // pick up the new theme.
        updateBreadcrumb();
    }

    /**
     * Applies one color to the first ImageView and the first TextView directly under the
     * container; a null container is ignored.
     */
    private void bindBottomAction(@Nullable LinearLayout actionView, int color) {
        if (actionView == null) return;
        
        ImageView icon = getChildImageView(actionView);
        TextView label = getChildTextView(actionView);
        
        if (icon != null) icon.setColorFilter(color);
        if (label != null) label.setTextColor(color);
    }

    /**
     * The icon tint and the round background both follow the theme; a missing icon view is
     * skipped.
     */
    private void bindHeaderActionIcon(ImageView icon, boolean nightMode) {
        if (icon == null) {
            return;
        }

        icon.setColorFilter(nightMode ? ThemeColors.textPrimary : Color.parseColor("#111827"));
        if (nightMode) {
            icon.setBackground(ThemeColors.circleDrawable(ThemeColors.cardBackground));
        } else {
            icon.setBackgroundResource(R.drawable.shape_circle_white);
        }
    }

    /**
     * Looks only at direct children and returns the first ImageView in child order. A
     * non-ViewGroup parent or no match gives null.
     */
    @Nullable
    private ImageView getChildImageView(View parent) {
        if (!(parent instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                return (ImageView) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Like getChildImageView, but TextView subclasses such as Button or EditText also match,
     * because the check uses instanceof.
     */
    @Nullable
    private TextView getChildTextView(View parent) {
        if (!(parent instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Only value 4 of the swipe direction is acted on. The outer layout dismisses the whole view
     * unless search text or edit mode takes the gesture first. The inner layout goes back one
     * folder level.
     */
    private void setupSwipeLayout() {
        if (swipeLayoutOuter != null) {
            swipeLayoutOuter.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onStart(int direction, float progress) {
                }

                @Override
                public void onSwiping(int direction, float progress) {
                }

                @Override
                public void onEnd(int direction, float progress) {
                    if (direction == 4) {
                        if (consumeTransientBack()) {
                            return;
                        }
                        if (mListener != null) {
                            mListener.onDismiss();
                        }
                    }
                }
            });

        }

        if (swipeLayoutInner != null) {
            swipeLayoutInner.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onStart(int direction, float progress) {
                }

                @Override
                public void onSwiping(int direction, float progress) {
                }

                @Override
                public void onEnd(int direction, float progress) {
                    if (direction == 4) {
                        handleBack();
                    }
                }
            });

        }
    }

    private void setupRecyclerView() {
        rvFolderList.setLayoutManager(new LinearLayoutManager(rvFolderList.getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new BookmarkAdapter();
        rvFolderList.setAdapter(mAdapter);
        // No item animator, so setItems and drag moves redraw at once without animation.
        rvFolderList.setItemAnimator(null);
        rvFolderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, the anchor is saved and the host is told, so it can keep
                // the page state. onScrolled also saves the anchor on each frame but does not
                // notify the host.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    captureScrollAnchor();
                    notifyPageStateChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                captureScrollAnchor();
            }
        });

        // Only turns the top/bottom arrow to match the fling direction while that button is
        // visible. Returning false lets the RecyclerView handle the fling normally.
        rvFolderList.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (ivNavTopBottom != null && btnNavTopBottom != null && btnNavTopBottom.getVisibility() == View.VISIBLE) {
                    if (velocityY < 0) {
                        // Fling up -> pointing down, to bottom
                        ivNavTopBottom.setRotation(180f);
                        if (tvNavTopBottom != null) {
                            tvNavTopBottom.setText(R.string.scroll_to_bottom_short);
                        }
                    } else {
                        // Fling down -> pointing up, to top
                        ivNavTopBottom.setRotation(0f);
                        if (tvNavTopBottom != null) {
                            tvNavTopBottom.setText(R.string.scroll_to_top_short);
                        }
                    }
                }
                return false;
            }
        });

        // 编辑模式下拖拽排序
        mTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(new androidx.recyclerview.widget.ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Dragging is refused unless the stored BOOKMARKSORTTYPE is 0; with any other
                // value a hand-made order would not show.
                int positionSort = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE");
                if (positionSort != 0){
                    ToastUtils.show(mContext.getString(R.string.not_sort));
                    return false;
                }
                int fromPos = source.getAdapterPosition();
                int toPos = target.getAdapterPosition();

                if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) {
                    return false;
                }

                ArrayList<NewBookmarkBean> items = mAdapter.items;

                // 逐位交换到目标位置
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(items, i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(items, i, i - 1);
                    }
                }

                mAdapter.notifyItemMoved(fromPos, toPos);
                // Only the adapter list has changed here; the new order reaches the database when
                // edit mode ends or before a move or delete.
                manualOrderDirty = true;
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                // 不处理左右滑动
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // adapter.selectionMode is switched by setEditMode, so items can be dragged only
                // while edit mode is on.
                if (mAdapter.selectionMode) {
                    // 允许上下拖动
                    return androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(3, 0);
                } else {
                    // 非编辑模式不允许拖拽
                    return androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                }
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // actionState 为 0 表示空闲
                if (actionState != 0 && viewHolder != null) {
                    // 开始拖拽时的视觉反馈：透明度降低、放大一点点
                    viewHolder.itemView.setAlpha(0.8f);
                    viewHolder.itemView.setScaleX(1.02f);
                    viewHolder.itemView.setScaleY(1.02f);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // 停止拖拽时的视觉反馈：恢复透明度和大小
                viewHolder.itemView.setAlpha(1.0f);
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
            }
        });
        mTouchHelper.attachToRecyclerView(rvFolderList);

        mAdapter.setListener(new BookmarkAdapter.BookmarkListener() {
            // The bookmark menu gets a FolderBookmarkListener tied to this view and a callback
            // that reloads the folder after a menu action.
            @Override
            public void onMoreClick(NewBookmarkBean item) {
                // no folder path is shown, so no path listener is needed
                BookmarkMenu.showBookmarkMenu(FolderBookmarkView.this, getContext(), item, new FolderBookmarkListener(
                        FolderBookmarkView.this), false, () -> loadData(), null);
            }

            @Override
            public void onSelectionChanged() {
                updateEditModeUI();
            }

            @Override
            public void onBookmarkLongClick(NewBookmarkBean item) {
                // A long press opens the same menu as the more button.
                onMoreClick(item);
            }

            @Override
            public void onBookmarkClick(NewBookmarkBean item) {
                // The events are posted sticky, so a receiver that registers later still gets the
                // URL. A URL that starts with javascript, in any letter case, always uses
                // TOURLDECTIP. Other URLs follow the BOOKOPENTYPE preference. Any exception is
                // logged, and the host is dismissed either way.
                try {
                    boolean openInNewTab = MmkvPrefs.getBoolean("BOOKOPENTYPE", false);
                    String url = item.getUrl();
                    if (url.toLowerCase(Locale.ROOT).startsWith("javascript")) {
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
                    } else if (openInNewTab) {
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                    } else {
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mListener != null) {
                    mListener.dismiss();
                }
            }

            @Override
            public void onMoveStart(RecyclerView.ViewHolder holder) {

                // A holder that is no longer bound to a position cannot be dragged.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                mTouchHelper.startDrag(holder);
            }

            @Override
            public void onFolderClick(NewBookmarkBean item) {
                // Folder rows are not pushed onto this view's stack here; the host decides how to
                // open them.
                if (mListener != null) {
                    mListener.onFolderOutsideStack(item);
                }
            }

            @Override
            public void onBookmarkChecked(NewBookmarkBean item) {
                // A star change can add or remove entries from the filtered list and can change
                // whether any starred item is left, so the filter and the filter button are both
                // updated.
                Context ctx = getContext();
                if (ctx == null) return;
                BookmarkAdapter.vibrateAndShowToast(ctx, item);
                applyStarFilter();
                updateStarFabVisibility();
            }
        });
    }

    /**
     * Edit and Done share one toggle handler. Select-all and delete are looked up with no null
     * check, so the layout must contain both.
     */
    private void setupBottomNavListeners() {
        View btnEdit = findViewById(R.id.btn_nav_edit);
        if (btnEdit != null) {
            btnEdit.setOnClickListener(this::onEditToggleClick);
        }

        View btnManage = findViewById(R.id.btn_nav_manage);
        if (btnManage != null) {
            btnManage.setOnClickListener(this::onAddFolderClick);
        }

        View btnAdd = findViewById(R.id.btn_nav_add);
        if (btnAdd != null) {
            btnAdd.setOnClickListener(this::onAddBookmarkClick);
        }

        View btnToolbox = findViewById(R.id.btn_nav_toolbox);
        if (btnToolbox != null) {
            btnToolbox.setOnClickListener(this::onToolboxClick);
        }

        if (btnNavTopBottom != null) {
            btnNavTopBottom.setOnClickListener(this::onScrollTopBottomClick);
        }

        View btnDone = findViewById(R.id.btn_edit_done);
        if (btnDone != null) {
            btnDone.setOnClickListener(this::onEditToggleClick);
        }

        findViewById(R.id.btn_edit_select_all).setOnClickListener(this::onSelectAllClick);

        View btnMove = findViewById(R.id.btn_edit_move);
        if (btnMove != null) {
            btnMove.setOnClickListener(this::onMoveClick);
        }

        View btnTop = findViewById(R.id.btn_edit_top);
        if (btnTop != null) {
            btnTop.setOnClickListener(this::onTopSelectedClick);
        }

        findViewById(R.id.btn_edit_delete).setOnClickListener(this::onDeleteSelectedClick);
    }

    /**
     * After search or edit mode has been cleared, the back button closes the whole view; it does
     * not go to the parent folder. Folder-level back is handled by handleBack.
     */
    private void onBackButtonClick(View v) {
        if (consumeTransientBack()) {
            return;
        }
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    private void onSettingsButtonClick(View v) {
        if (mListener != null) {
            mListener.onSettingsClick();
        }
    }

    private void onSyncStatusClick(View v) {
        if (mListener != null) {
            mListener.onSyncStatusClick();
        }
    }

    /**
     * Static forwarders that take the view as an argument and call the private instance handler of
     * the same name.
     */
    public static void onEditToggleClick(FolderBookmarkView view, View v) {
        view.onEditToggleClick(v);
    }

    private void onEditToggleClick(View v) {
        setEditMode(!isEditMode);
    }

    public static void onHomeNodeClick(FolderBookmarkView view, View v) {
        view.onHomeNodeClick(v);
    }

    public static void onScrollTopBottomClick(FolderBookmarkView view, View v) {
        view.onScrollTopBottomClick(v);
    }

    /**
     * The arrow's rotation holds the direction. At 180 the list scrolls to the last item and the
     * arrow turns to 0; otherwise it scrolls to the top and turns to 180. The button is shown only
     * with more than 13 items, so the last index is never below zero.
     */
    private void onScrollTopBottomClick(View v) {
        if (ivNavTopBottom != null && rvFolderList != null && mAdapter != null) {
            float currentRotation = ivNavTopBottom.getRotation();
            if (currentRotation == 180f) {
                // Currently pointing down, scroll to bottom actually
                rvFolderList.smoothScrollToPosition(mAdapter.items.size() - 1);
                ivNavTopBottom.setRotation(0f);
                if (tvNavTopBottom != null) {
                    tvNavTopBottom.setText(R.string.scroll_to_top_short);
                }
            } else {
                // Currently pointing up, scroll to top actually
                rvFolderList.smoothScrollToPosition(0);
                ivNavTopBottom.setRotation(180f);
                if (tvNavTopBottom != null) {
                    tvNavTopBottom.setText(R.string.scroll_to_bottom_short);
                }
            }
        }
    }

    private void onSelectAllClick(View v) {
        selectAll();
    }

    private void onMoveClick(View v) {
        showMoveDialog();
    }

    private void onTopSelectedClick(View v) {
        topSelectedBookmarks();
    }

    /**
     * The toast appears before the deletion starts; deleteSelected returns quietly when nothing is
     * selected.
     */
    private void onDeleteSelectedClick(View v) {
        ToastUtils.show(mContext.getString(R.string.delete_selected_items));
        deleteSelected();
    }

    private void onToolboxClick(View v) {
        if (mListener != null) {
            mListener.onToolboxClick();
        }
    }

    /**
     * The context must be an AppCompatActivity. The folder reloads and a sync starts before the
     * dialog closes, however the dialog was closed.
     */
    private void onAddFolderClick(@Nullable View v) {
        Context activity = mContext;
        BookmarkEditDialog dialog = new BookmarkEditDialog((AppCompatActivity) activity, true, null);
        dialog.show();
        dialog.mBuild.addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(@NonNull Layer layer) {
                reloadCurrentFolder();
                //autosync
                SyncLauncher.startSync((AppCompatActivity) mContext, null, FolderBookmarkView.this);
            }

            @Override
            public void onPostDismiss(@NonNull Layer layer) {
            }
        });
    }

    /**
     * The new-bookmark dialog starts with the folder on top of the stack, so a new bookmark goes
     * into the folder being viewed.
     */
    private void onAddBookmarkClick(@Nullable View v) {
        Context activity = mContext;
        String initialFolderId = mFolderStack.peek().getId();
        BookmarkEditDialog dialog = new BookmarkEditDialog((AppCompatActivity) activity, "", "", initialFolderId);
        dialog.show();
        dialog.mBuild.addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(@NonNull Layer layer) {
                reloadCurrentFolder();
                //autosync
                SyncLauncher.startSync((AppCompatActivity) mContext, null, FolderBookmarkView.this);
            }

            @Override
            public void onPostDismiss(@NonNull Layer layer) {
            }
        });
    }

    /**
     * Runs the action given to showRestrictedResetState; it does nothing once restricted mode has
     * been cleared.
     */
    public void onRestrictedResetClick(View v) {
        if (emptyAction != null) {
            emptyAction.run();
        }
    }

    /**
     * Walks the parent chain of source through BookmarkDao and checks whether ancestorId appears
     * in it. "0" as the ancestor matches everything. A missing parent or a repeated id stops the
     * walk with false. Example: an item whose parents go A, then B, then "0", checked against B: A
     * does not match, A's parent B does, so the result is true.
     */
    private boolean isDescendantOf(NewBookmarkBean source, String ancestorId) {
        String targetId = ancestorId;
        if (TextUtils.equals("0", targetId)) {
            return true;
        }

        String currentParentId = source.getParentId();
        Set<String> visited = new HashSet<>();
        while (!TextUtils.isEmpty(currentParentId) && !TextUtils.equals("0", currentParentId)) {
            if (TextUtils.equals(currentParentId, targetId)) {
                return true;
            }
            if (!visited.add(currentParentId)) {
                return false;
            }
            NewBookmarkBean parent = BookmarkDao.findBookmarkById(currentParentId);
            if (parent == null) {
                return false;
            }
            currentParentId = parent.getParentId();
        }

        return false;
    }

    /**
     * Returns the untrimmed text; callers either trim it or only test whether it is empty.
     */
    private String getSearchKeyword() {
        if (etSearch == null) {
            return "";
        }
        return etSearch.getText().toString();
    }

    /**
     * Checks every level above the root against the database. The folder must still exist, must
     * still be a folder (empty URL), and must still have the level below it as its parent. The
     * protected folder is built by resolveFolderForPathRestore instead of being read.
     */
    private boolean isCurrentFolderPathValid() {
        for (int i = 1; i < mFolderStack.size(); i++) {
            NewBookmarkBean parent = mFolderStack.get(i - 1);
            NewBookmarkBean folder = mFolderStack.get(i);
            if (parent == null || folder == null || TextUtils.isEmpty(folder.getId())) {
                return false;
            }

            NewBookmarkBean latestFolder = resolveFolderForPathRestore(folder.getId());
            if (latestFolder == null || !TextUtils.isEmpty(latestFolder.getUrl())) {
                return false;
            }

            String latestParentId = latestFolder.getParentId();
            if (!TextUtils.equals(latestParentId, parent.getId())) {
                return false;
            }
        }
        return true;
    }

    private void onCloudSyncRequested() {
        reloadAfterCloudSync();
    }

    /**
     * Passes this view as the SyncListener, so upload progress and results appear in the sync
     * label. When the upload reports back, the folder path is checked again.
     */
    private void startSilentSync() {
        app.bookmark.BookmarkSync.uploadBookmarks((AppCompatActivity) mContext, false, () -> onCloudSyncRequested(), this);
    }

    /**
     * With the filter on, keeps only items whose ids are in the stored star list. With it off, the
     * adapter gets mLastFullData itself. Either way the empty page shows when the result has no
     * items.
     */
    void applyStarFilter() {
        List<NewBookmarkBean> items;
        if (mStarFilterOn) {
            ArrayList<String> starIds = MmkvPrefs.getBookmarkStarIds();
            items = new ArrayList<>();
            for (NewBookmarkBean item : mLastFullData) {
                if (item != null && starIds.contains(item.getId())) {
                    items.add(item);
                }
            }
        } else {
            items = mLastFullData;
        }
        if (mAdapter != null) {
            mAdapter.setItems(items);
        }
        updateEmptyState(items == null || items.isEmpty());
    }

    private void updateFabUi() {
        if (mFabStarFilter == null) return;
        mFabStarFilter.setText(
            mStarFilterOn ? R.string.bookmark_cancel_view : R.string.bookmark_view_starred);
    }

    /**
     * Shows the filter button only while at least one item in the current folder is starred. If
     * none is left while the filter is on, the filter turns off and the full list comes back.
     */
    private void updateStarFabVisibility() {
        if (mFabStarFilter == null) return;
        ArrayList<String> starIds = MmkvPrefs.getBookmarkStarIds();
        boolean hasStared = false;
        for (NewBookmarkBean item : mLastFullData) {
            if (item != null && starIds.contains(item.getId())) {
                hasStared = true;
                break;
            }
        }
        mFabStarFilter.setVisibility(hasStared ? VISIBLE : GONE);
        if (!hasStared && mStarFilterOn) {
            mStarFilterOn = false;
            applyStarFilter();
        }
        updateFabUi();
    }

    /**
     * Runs after the edited order has been saved. It uploads and then calls
     * ActivityUtil.resumeSync to undo the pause taken when edit mode started.
     */
    private void onEditModeExit() {
        triggerBookmarkUpload();
        ActivityUtil.resumeSync();
    }

    /**
     * Returns false at the root so the caller can handle back itself. Otherwise it pops one level
     * and asks for that level's stored scroll position before loadData, so onDataLoaded can apply
     * it once the parent's items are shown.
     */
    public boolean handleBack() {
        if (consumeTransientBack()) {
            return true;
        }
        if (mFolderStack.size() <= 1) {
            return false;
        }

        saveCurrentFolderScrollState();
        mFolderStack.pop();
        if (!mScrollStateStack.isEmpty()) {
            mScrollStateStack.pop();
        }
        ScrollState scrollState = getCurrentFolderScrollState();
        tvTitle.setText(mFolderStack.peek().getTitle());
        refreshSwipeDirection();
        requestScrollRestore(scrollState.scrollPosition, scrollState.scrollOffset);
        loadData();
        updateBreadcrumb();
        notifyPageStateChanged();
        return true;

    }

    /**
     * Handles one step per call: clearing search comes before leaving edit mode. Example: with
     * search text in edit mode, the first back clears the text and the second leaves edit mode.
     */
    private boolean consumeTransientBack() {
        if (etSearch != null && !TextUtils.isEmpty(etSearch.getText().toString())) {
            etSearch.setText("");
            KeyboardUtils.hideKeyboard(etSearch);
            return true;
        }

        if (isEditMode) {
            setEditMode(false);
            return true;
        }

        return false;
    }

    /**
     * Saves the position of the level being left so back can restore it. The new level starts at
     * position 0 with offset 0. The star filter is reset because the starred set depends on the
     * folder; loadData applies the list afterwards.
     */
    public void openFolder(NewBookmarkBean folder) {
        clearRestrictedMode();
        saveCurrentFolderScrollState();
        mFolderStack.push(folder);
        mScrollStateStack.push(new ScrollState());
        tvTitle.setText(folder.getTitle());
        refreshSwipeDirection();
        requestScrollRestore(0, 0);
        if (mStarFilterOn) {
            mStarFilterOn = false;
            updateFabUi();
        }
        loadData();
        updateBreadcrumb();
        notifyPageStateChanged();
    }

    /**
     * Looks for the clicked id from the top of the stack down. If it is found, every level above
     * it is popped and its saved scroll position is restored. If it is not on the stack, the host
     * opens it.
     */
    private void navigateToBreadcrumbFolder(NewBookmarkBean folder) {
        if (folder == null || TextUtils.isEmpty(folder.getId()) || mFolderStack.isEmpty()) {
            return;
        }

        String folderId = folder.getId();
        if (TextUtils.equals(folderId, mFolderStack.peek().getId())) {
            return;
        }

        int index = mFolderStack.size() - 1;
        while (index >= 0) {
            NewBookmarkBean stackedFolder = mFolderStack.get(index);
            if (stackedFolder != null && TextUtils.equals(folderId, stackedFolder.getId())) {
                break;
            }
            index--;
        }

        if (index < 0) {
            // 不在当前路径中，交给外层打开
            if (mListener != null) {
                mListener.onFolderOutsideStack(folder);
            }
            return;
        }

        saveCurrentFolderScrollState();
        if (etSearch != null && !TextUtils.isEmpty(etSearch.getText())) {
            etSearch.setText("");
            KeyboardUtils.hideKeyboard(etSearch);
        }
        while (mFolderStack.size() > index + 1) {
            mFolderStack.pop();
            if (!mScrollStateStack.isEmpty()) {
                mScrollStateStack.pop();
            }
        }
        ensureScrollStateStack();
        if (mFolderStack.peek() != null) {
            // The stacked folder takes its title from the breadcrumb node; for the "0" root that
            // is the mobile-bookmarks label set in loadBreadcrumbInBackground.
            mFolderStack.peek().setTitle(folder.getTitle());
        }
        ScrollState scrollState = getCurrentFolderScrollState();
        tvTitle.setText(mFolderStack.peek().getTitle());
        refreshSwipeDirection();
        requestScrollRestore(scrollState.scrollPosition, scrollState.scrollOffset);
        loadData();
        updateBreadcrumb();
        notifyPageStateChanged();
    }

    /**
     * Builds Home, then each parent, then the current folder, with a chevron between each pair.
     * Example: two parents give Home, chevron, P1, chevron, P2, chevron, current, which is seven
     * views.
     */
    private void renderBreadcrumb(List<NewBookmarkBean> parentFolders) {
        llBreadcrumb.removeAllViews();

        addHomeNode();

        for (NewBookmarkBean parent : parentFolders) {
            addBreadcrumbDivider();
            addParentNode(parent);
        }

        addBreadcrumbDivider();
        addCurrentNode(mFolderStack.peek().getTitle());
    }

    private void addHomeNode() {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        TextView tvHome = new TextView(getContext());
        tvHome.setText(R.string.homepage);
        tvHome.setTextSize(13);
        tvHome.setTypeface(null, android.graphics.Typeface.BOLD);
        tvHome.setTextColor(nightMode ? ThemeColors.textSecondary : Color.parseColor("#6B7280"));
        tvHome.setOnClickListener(this::onHomeNodeClick);
        llBreadcrumb.addView(tvHome);
    }

    private void addParentNode(NewBookmarkBean parent) {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        TextView tvParent = new TextView(getContext());
        tvParent.setText(parent.getTitle());
        tvParent.setTextSize(13);
        tvParent.setTypeface(null, android.graphics.Typeface.BOLD);
        tvParent.setTextColor(nightMode ? ThemeColors.textSecondary : Color.parseColor("#6B7280"));
        // The node keeps its own bean, so a click goes to that folder even after the stack has
        // changed.
        tvParent.setOnClickListener(v -> navigateToBreadcrumbFolder(parent));
        llBreadcrumb.addView(tvParent);
    }

    /**
     * The current folder's node uses the accent color and has no click handler.
     */
    private void addCurrentNode(String title) {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        TextView tvCurrent = new TextView(getContext());
        tvCurrent.setText(title);
        tvCurrent.setTextSize(13);
        tvCurrent.setTypeface(null, android.graphics.Typeface.BOLD);
        tvCurrent.setTextColor(nightMode ? ThemeColors.accent : Color.parseColor("#3148D9"));
        llBreadcrumb.addView(tvCurrent);
    }

    private void onHomeNodeClick(View v) {
        if (mListener != null) {
            mListener.onHomeClick();
        }
    }

    /**
     * The chevron is 14dp square: at density 2.0 that is 28 by 28 pixels. The 8-unit side margins
     * go to setMargins as plain pixel values.
     */
    private void addBreadcrumbDivider() {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        ImageView ivDivider = new ImageView(getContext());
        ivDivider.setImageResource(R.drawable.ic_collect_chevron_right);
        ivDivider.setColorFilter(nightMode ? ThemeColors.textTertiary : Color.parseColor("#D1D5DB"));

        // 设置固定宽高和间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (14 * getResources().getDisplayMetrics().density),
                (int) (14 * getResources().getDisplayMetrics().density)
        );
        params.setMargins(8, 0, 8, 0);
        llBreadcrumb.addView(ivDivider, params);
    }

    /**
     * Works only when the given path starts at this view's root; it clears any search before
     * rebuilding the stack.
     */
    public final void navigateToBookmarkFolderPath(ArrayList<String> pathIds) {
        if (pathIds == null || pathIds.isEmpty()) {
            return;
        }

        ArrayList<String> currentPathIds = getFolderPathIds();
        if (currentPathIds.isEmpty() || !TextUtils.equals(currentPathIds.get(0), pathIds.get(0))) {
            return;
        }

        if (etSearch != null && !TextUtils.isEmpty(etSearch.getText())) {
            etSearch.setText("");
            KeyboardUtils.hideKeyboard(etSearch);
        }

        restoreFolderPath(pathIds);
    }

    /**
     * Reloads at the scroll position already waiting, or else at the position read from the list
     * now, so a refresh does not jump to the top.
     */
    public void reloadCurrentFolder() {
        if (isRestrictedMode) {
            showRestrictedEmptyState();
            return;
        }
        requestScrollRestore(getSavedScrollPosition(), getSavedScrollOffset());
        loadData();
    }

    public void reloadAfterCloudSync() {
        // Posted to the UI thread because sync callbacks can come from other threads. At the root,
        // or when every level still checks out, the folder just reloads. Otherwise the view goes
        // back to the root.
        post(() -> {
            if (mFolderStack.isEmpty()) {
                refreshSyncStatus();
                return;
            }

            if (mFolderStack.size() == 1) {
                reloadCurrentFolder();
                refreshSyncStatus();
                return;
            }

            if (isCurrentFolderPathValid()) {
                reloadCurrentFolder();
                refreshSyncStatus();
                return;
            }

            if (etSearch != null && !TextUtils.isEmpty(etSearch.getText())) {
                etSearch.setText("");
                KeyboardUtils.hideKeyboard(etSearch);
            }
            // Folder path is invalid after cloud sync, return to root folder.
            mStarFilterOn = false;
            updateFabUi();
            // Every level above the root is dropped, and the scroll stack is reset to one fresh
            // entry for the root.
            while (mFolderStack.size() > 1) {
                mFolderStack.pop();
            }
            mScrollStateStack.clear();
            mScrollStateStack.push(new ScrollState());
            savedScrollPosition = 0;
            savedScrollOffset = 0;
            hasPendingScrollRestore = false;
            tvTitle.setText(mFolderStack.peek().getTitle());
            refreshSwipeDirection();
            requestScrollRestore(0, 0);
            loadData();
            updateBreadcrumb();
            notifyPageStateChanged();
            refreshSyncStatus();
        });
    }

    /**
     * Each load takes a new version number. Search uses the same counter, so a load and a search
     * replace each other. Example: a load takes version 5, then typing starts a search with
     * version 6; when the load's result arrives, 5 is not 6, so it is dropped.
     */
    public void loadData() {
        if (isRestrictedMode) {
            showRestrictedEmptyState();
            return;
        }
        if (mFolderStack.isEmpty()) {
            return;
        }

        final int requestVersion = ++dataRequestVersion;
        final String folderId = mFolderStack.peek().getId();
        GeekThreadPools.executeWithGeekThreadPool(
                () -> loadDataInBackground(folderId, requestVersion)
        );
    }

    /**
     * At the root, the outer layout gets direction 4 and the inner gets 0. At deeper levels they
     * swap, so the same gesture closes the view at the root and goes back one level elsewhere.
     */
    private void refreshSwipeDirection() {
        int size = mFolderStack.size();
        if (size == 1) {
            if (swipeLayoutOuter != null) {
                swipeLayoutOuter.setSwipeDirection(4);
            }
            if (swipeLayoutInner != null) {
                swipeLayoutInner.setSwipeDirection(0);
            }
        } else {
            if (swipeLayoutOuter != null) {
                swipeLayoutOuter.setSwipeDirection(0);
            }
            if (swipeLayoutInner != null) {
                swipeLayoutInner.setSwipeDirection(4);
            }
        }
    }

    /**
     * Ids from root to current folder; entries with no id are left out.
     */
    public ArrayList<String> getFolderPathIds() {
        ArrayList<String> pathIds = new ArrayList<>();
        for (NewBookmarkBean folder : mFolderStack) {
            if (folder != null && !TextUtils.isEmpty(folder.getId())) {
                pathIds.add(folder.getId());
            }
        }
        return pathIds;
    }

    /**
     * While a restore is waiting, returns the waiting target and not the list's momentary layout,
     * so a reload started before the restore ran keeps the same target.
     */
    public int getSavedScrollPosition() {
        if (hasPendingScrollRestore) {
            return pendingScrollPosition;
        }
        captureScrollAnchor();
        return savedScrollPosition;
    }

    public int getSavedScrollOffset() {
        if (hasPendingScrollRestore) {
            return pendingScrollOffset;
        }
        captureScrollAnchor();
        return savedScrollOffset;
    }

    public void restoreFolderPath(List<String> pathIds) {
        restorePageState(pathIds, 0, 0);
    }

    /**
     * Pops back to the root, then pushes the given ids in order. It stops at the first id that is
     * a repeat, missing, or not a folder, and ignores the rest. Example: [root, A, B, A, C] gives
     * root, A, B. The scroll values go to whichever level was reached last.
     */
    public void restorePageState(List<String> pathIds, int scrollPosition, int scrollOffset) {
        clearRestrictedMode();
        if (pathIds == null || pathIds.isEmpty() || mFolderStack.isEmpty()) {
            return;
        }

        String rootId = mFolderStack.firstElement().getId();
        if (!TextUtils.equals(rootId, pathIds.get(0))) {
            return;
        }

        while (mFolderStack.size() > 1) {
            mFolderStack.pop();
            if (!mScrollStateStack.isEmpty()) {
                mScrollStateStack.pop();
            }
        }
        ensureScrollStateStack();

        Set<String> seenFolderIds = new HashSet<>();
        seenFolderIds.add(rootId);
        for (int i = 1; i < pathIds.size(); i++) {
            String folderId = pathIds.get(i);
            if (!seenFolderIds.add(folderId)) {
                break;
            }

            NewBookmarkBean folder = resolveFolderForPathRestore(folderId);
            if (folder == null || !TextUtils.isEmpty(folder.getUrl())) {
                break;
            }
            mFolderStack.push(folder);
            mScrollStateStack.push(new ScrollState());
        }

        updateCurrentFolderScrollState(scrollPosition, scrollOffset);
        tvTitle.setText(mFolderStack.peek().getTitle());
        refreshSwipeDirection();
        requestScrollRestore(scrollPosition, scrollOffset);
        loadData();
        updateBreadcrumb();
        notifyPageStateChanged();
    }

    private void updateBreadcrumb() {
        if (mFolderStack.isEmpty()) {
            return;
        }

        final String folderId = mFolderStack.peek().getId();
        GeekThreadPools.executeWithGeekThreadPool(
                () -> loadBreadcrumbInBackground(folderId)
        );
    }

    /**
     * Runs on the pool. Walks parent ids upward and inserts each parent at index 0, so the list
     * ends up ordered from the root down. The protected id is built in memory, "0" gets the
     * mobile-bookmarks title, and a repeated id ends the walk. Example: C under B under "0" gives
     * ["0", B]. The result is dropped if another folder has been opened by the time it is posted.
     */
    private void loadBreadcrumbInBackground(String folderId) {
        ArrayList<NewBookmarkBean> parentFolders = new ArrayList<>();
        HashSet<String> visited = new HashSet<>();
        if (!TextUtils.equals(folderId, "0")) {
            NewBookmarkBean folder = BookmarkDao.findBookmarkById(folderId);
            if (folder != null) {
                NewBookmarkBean parent;
                for (String parentId = folder.getParentId();
                     !TextUtils.isEmpty(parentId) && visited.add(parentId);
                     parentId = parent.getParentId()) {
                    if (TextUtils.equals(parentId, PWID)) {
                        parent = new NewBookmarkBean();
                        parent.setId(PWID);
                        parent.setTitle(mContext.getString(R.string.add_pw));
                        parent.setParentId("0");
                    } else {
                        parent = BookmarkDao.findBookmarkById(parentId);
                    }
                    if (parent == null) {
                        break;
                    }
                    if (TextUtils.equals(parent.getId(), "0")) {
                        parent.setTitle(mContext.getString(R.string.mobile_bookmarks));
                    }
                    parentFolders.add(0, parent);
                }
            }
        }
        post(() -> {
            if (!mFolderStack.isEmpty() && TextUtils.equals(folderId, mFolderStack.peek().getId())) {
                onBreadcrumbUpdated(parentFolders);
            }
        });
    }

    /**
     * Adds fresh entries or pops extra ones until the scroll stack has exactly one entry per
     * folder level.
     */
    private void ensureScrollStateStack() {
        while (mScrollStateStack.size() < mFolderStack.size()) {
            mScrollStateStack.push(new ScrollState());
        }
        while (mScrollStateStack.size() > mFolderStack.size()) {
            mScrollStateStack.pop();
        }
    }

    private ScrollState getCurrentFolderScrollState() {
        ensureScrollStateStack();
        if (mScrollStateStack.isEmpty()) {
            return new ScrollState();
        }
        return mScrollStateStack.peek();
    }

    private void updateCurrentFolderScrollState(int scrollPosition, int scrollOffset) {
        ensureScrollStateStack();
        if (mScrollStateStack.isEmpty()) {
            return;
        }
        ScrollState scrollState = mScrollStateStack.peek();
        // Negative positions become 0; the offset is kept as given, since a row partly scrolled
        // off has a negative top.
        scrollState.scrollPosition = Math.max(scrollPosition, 0);
        scrollState.scrollOffset = scrollOffset;
    }

    /**
     * Only records the target. The scroll itself happens in applyPendingScrollRestore after the
     * next accepted data load.
     */
    private void requestScrollRestore(int scrollPosition, int scrollOffset) {
        hasPendingScrollRestore = true;
        pendingScrollPosition = Math.max(scrollPosition, 0);
        pendingScrollOffset = scrollOffset;
    }

    private void notifyPageStateChanged() {
        if (mPageStateChangeListener != null) {
            mPageStateChangeListener.onPageStateChanged();
        }
    }

    private void saveCurrentFolderScrollState() {
        // While searching, the list shows results from the whole subtree, so its position is not
        // saved for the folder.
        if (isSearchActive()) {
            return;
        }
        captureScrollAnchor();
        updateCurrentFolderScrollState(savedScrollPosition, savedScrollOffset);
    }

    /**
     * Saves the first visible position and that row's top in pixels, which is negative when the
     * row is partly hidden. Example: row 12 with 30 pixels above the edge gives (12, -30). The
     * values are also written into the current level's ScrollState.
     */
    private void captureScrollAnchor() {
        if (rvFolderList == null || isSearchActive()) {
            return;
        }

        if (!(rvFolderList.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) rvFolderList.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        View anchorView = layoutManager.findViewByPosition(position);
        savedScrollPosition = Math.max(position, 0);
        savedScrollOffset = anchorView != null ? anchorView.getTop() : 0;
        updateCurrentFolderScrollState(savedScrollPosition, savedScrollOffset);
    }

    private boolean isSearchActive() {
        return !TextUtils.isEmpty(getSearchKeyword());
    }

    /**
     * The protected folder is not read from BookmarkDao; BookmarkUtils builds it in memory.
     */
    private NewBookmarkBean resolveFolderForPathRestore(String folderId) {
        if (TextUtils.equals(PWID, folderId)) {
            return BookmarkUtils.createPasswordBookmark();
        }
        return BookmarkDao.findBookmarkById(folderId);
    }

    /**
     * A logged-in user with cloud sync on (UserPreference_cbtonet, default true) gets the
     * full-opacity style. The label then depends on whether LASTUPLOADBOOKTIMEv2 is still "0".
     * Otherwise the pill is half transparent and says not logged in or sync off. Restricted mode
     * hides it elsewhere.
     */
    public void refreshSyncStatus() {
        if (llSyncStatus == null) return;

        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        UserMsgBean loggedInUser = UserSession.getUser();
        boolean yunOn = MmkvPrefs.getBoolean("UserPreference_cbtonet", true);

        if (loggedInUser != null && yunOn) {
            llSyncStatus.setVisibility(VISIBLE);
            llSyncStatus.setAlpha(1.0f);

            if (nightMode) {
                llSyncStatus.setBackground(ThemeColors.roundedDrawable(ThemeColors.capsuleBackground, 16, 0, 0));
                if (vSyncDot != null) vSyncDot.setBackground(ThemeColors.circleDrawable(ThemeColors.success));
                if (tvSyncStatus != null) tvSyncStatus.setTextColor(ThemeColors.success);
                if (ivSyncIcon != null) ivSyncIcon.setColorFilter(ThemeColors.success);
            } else {
                llSyncStatus.setBackgroundResource(R.drawable.shape_capsule_green_50);
                if (vSyncDot != null) vSyncDot.setBackgroundResource(R.drawable.shape_circle_green_500);
                if (tvSyncStatus != null) tvSyncStatus.setTextColor(Color.parseColor("#16A34A"));
                if (ivSyncIcon != null) ivSyncIcon.setColorFilter(Color.parseColor("#16A34A"));
            }

            String mLastUploadTime = MmkvPrefs.getString("LASTUPLOADBOOKTIMEv2", "0");
            if (!"0".equals(mLastUploadTime)) {
                tvSyncStatus.setText(R.string.history_synced);
            } else {
                tvSyncStatus.setText(R.string.bookmark_not_synced);
            }
        } else {
            llSyncStatus.setVisibility(VISIBLE);
            llSyncStatus.setAlpha(0.5f);

            if (nightMode) {
                llSyncStatus.setBackground(ThemeColors.roundedDrawable(ThemeColors.secondaryBackground, 16, 0, 0));
                if (vSyncDot != null) vSyncDot.setBackground(ThemeColors.circleDrawable(ThemeColors.textTertiary));
                if (tvSyncStatus != null) tvSyncStatus.setTextColor(ThemeColors.textSecondary);
                if (ivSyncIcon != null) ivSyncIcon.setColorFilter(ThemeColors.textSecondary);
            } else {
                llSyncStatus.setBackgroundResource(R.drawable.shape_capsule_gray_100);
                if (vSyncDot != null) vSyncDot.setBackgroundResource(R.drawable.shape_circle_gray_100);
                if (tvSyncStatus != null) tvSyncStatus.setTextColor(Color.parseColor("#9CA3AF"));
                if (ivSyncIcon != null) ivSyncIcon.setColorFilter(Color.parseColor("#9CA3AF"));
            }

            if (loggedInUser == null) {
                tvSyncStatus.setText(R.string.nologin);
            } else {
                tvSyncStatus.setText(R.string.bookmark_sync_closed);
            }
        }
    }

    /**
     * 显示受限状态页面
     */
    public void showRestrictedResetState(String title, String content,Runnable runnable) {
        // The flag is set before the search text is cleared. The watcher's search call then
        // returns early and does not start a load.
        isRestrictedMode = true;
        emptyAction = runnable;
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setText(title);
            tvEmptyTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        if (tvEmptySubtitle != null) {
            tvEmptySubtitle.setText(content);
            tvEmptySubtitle.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        }
        if (flEmptyIconBg != null) {
            flEmptyIconBg.setVisibility(GONE);
        }
        if (btnEmptyAction != null) {
            btnEmptyAction.setVisibility(VISIBLE);
            btnEmptyAction.setOnClickListener(this::onRestrictedResetClick);
        }
        if (etSearch != null && !TextUtils.isEmpty(etSearch.getText())) {
            etSearch.setText("");
        }
        showRestrictedEmptyState();
    }

    /**
     * Empties the list on screen and hides the sync pill, settings, search, breadcrumb and bottom
     * bar. mLastFullData stays as it was.
     */
    private void showRestrictedEmptyState() {
        if (mAdapter != null) {
            mAdapter.setItems(new ArrayList<>());
        }
        if (llSyncStatus != null) {
            llSyncStatus.setVisibility(GONE);
        }
        if (ivFolderSettings != null) {
            ivFolderSettings.setVisibility(GONE);
        }
        if (llSearchBar != null) {
            llSearchBar.setVisibility(GONE);
        }
        if (llBreadcrumb != null) {
            llBreadcrumb.setVisibility(GONE);
        }
        if (mClBottomRoot != null) {
            mClBottomRoot.setVisibility(GONE);
        }
        updateTopBottomVisibility();
        updateEmptyState(true);
    }

    /**
     * Puts back the default empty-page texts and all hidden controls. It is called from openFolder
     * and restorePageState, so a plain reload stays restricted.
     */
    private void clearRestrictedMode() {
        if (!isRestrictedMode) {
            return;
        }

        isRestrictedMode = false;
        emptyAction = null;

        if (btnEmptyAction != null) {
            btnEmptyAction.setVisibility(GONE);
            btnEmptyAction.setOnClickListener(null);
        }
        if (flEmptyIconBg != null) {
            flEmptyIconBg.setVisibility(VISIBLE);
        }
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setVisibility(VISIBLE);
            tvEmptyTitle.setText(R.string.folder_bookmark_empty_title);
        }
        if (tvEmptySubtitle != null) {
            tvEmptySubtitle.setVisibility(VISIBLE);
            tvEmptySubtitle.setText(R.string.folder_bookmark_empty_subtitle);
        }
        if (llSyncStatus != null) {
            llSyncStatus.setVisibility(VISIBLE);
        }
        if (ivFolderSettings != null) {
            ivFolderSettings.setVisibility(VISIBLE);
        }
        if (llSearchBar != null) {
            llSearchBar.setVisibility(VISIBLE);
        }
        if (llBreadcrumb != null) {
            llBreadcrumb.setVisibility(VISIBLE);
        }
        if (mClBottomRoot != null) {
            mClBottomRoot.setVisibility(VISIBLE);
        }
        refreshSyncStatus();
    }

    /**
     * Searches the whole subtree of the current folder on the pool. The version number lets a
     * newer load or search win over this one.
     */
    private void search(String keyword) {
        if (isRestrictedMode) {
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            reloadCurrentFolder();
            return;
        }

        final int requestVersion = ++dataRequestVersion;
        final String folderId = mFolderStack.peek().getId();
        GeekThreadPools.executeWithGeekThreadPool(
                () -> searchInBackground(keyword, folderId, requestVersion)
        );
    }

    private void setEditActionEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }

        view.setAlpha(enabled ? 1.0f : 0.5f);
        view.setClickable(enabled);
        view.setEnabled(enabled);
    }

    /**
     * The dialog gets the selection as it was when the dialog opened; later changes to the
     * selection do not change what gets moved.
     */
    private void showMoveDialog() {
        ArrayList<NewBookmarkBean> selectedItems = getSelectedBookmarks();
        if (selectedItems.isEmpty()) {
            ToastUtils.show(mContext.getString(R.string.please_select_book));
            return;
        }
        new BookmarkEditDialog(mContext, true, new MoveConfirmListener(this, selectedItems)).show();
    }

    /**
     * Any dragged order is written first, so the move's new indices come after an order the
     * database already holds.
     */
    final void moveSelectedBookmarksToParentV2(ArrayList<NewBookmarkBean> listtocut, String targetId) {
        if (listtocut != null && !listtocut.isEmpty()) {
            commitPendingManualOrder(() -> commitMove(listtocut, targetId));
            return;
        }
        ToastUtils.show(mContext.getString(R.string.please_select_book));
    }

    private void moveSelectedBookmarksAfterOrderCommit(ArrayList<NewBookmarkBean> listtocut, String targetId) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            moveBookmarksInBackground(targetId, listtocut);
        });

    }

    /**
     * Refused unless BOOKMARKSORTTYPE is 0. Selected items keep their order among themselves;
     * folders go first. Bookmarks go after all folders when CLASSTOP is on, otherwise to the very
     * front. Example: [F1,B1,F2,B2] with F2 and B2 selected gives [F2,F1,B2,B1] with CLASSTOP on,
     * and [B2,F2,F1,B1] with it off. Only the adapter changes here.
     */
    private void topSelectedBookmarks() {
        if (mAdapter == null) {
            return;
        }

        int positionSort = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE");
        if (positionSort != 0) {
            ToastUtils.show(mContext.getString(R.string.not_sort));
            return;
        }

        HashSet<String> selectedIds = new HashSet<>(mAdapter.selectedIds);
        if (selectedIds.isEmpty()) {
            ToastUtils.show(mContext.getString(R.string.please_select_book));
            return;
        }

        ArrayList<NewBookmarkBean> currentList = new ArrayList<>(mAdapter.items);
        ArrayList<NewBookmarkBean> folders = new ArrayList<>();
        ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>();

        Iterator<NewBookmarkBean> iterator = currentList.iterator();
        while (iterator.hasNext()) {
            NewBookmarkBean item = iterator.next();
            if (item == null || !selectedIds.contains(item.getId())) {
                continue;
            }

            if (TextUtils.isEmpty(item.getUrl())) {
                folders.add(item);
            } else {
                bookmarks.add(item);
            }
            iterator.remove();
        }

        if (folders.isEmpty() && bookmarks.isEmpty()) {
            return;
        }

        if (!folders.isEmpty()) {
            currentList.addAll(0, folders);
        }

        int insertIndex = 0;
        boolean classTop = MmkvPrefs.getBoolean("CLASSTOP", false);
        if (classTop) {
            for (NewBookmarkBean item : currentList) {
                if (item != null && TextUtils.isEmpty(item.getUrl())) {
                    insertIndex++;
                }
            }
        }

        if (!bookmarks.isEmpty()) {
            currentList.addAll(insertIndex, bookmarks);
        }

        mAdapter.setItems(currentList);
        manualOrderDirty = true;
        updateEditModeUI();
        updateTopBottomVisibility();

        if (rvFolderList != null) {
            final int finalInsertIndex = insertIndex;
            // The half-second delay lets the new list lay out before the smooth scroll to the
            // pinned block.
            rvFolderList.postDelayed(() -> scrollToIndex(finalInsertIndex), 500);
        }
    }

    public void deleteSelected() {
        ArrayList<NewBookmarkBean> selectedItems = getSelectedBookmarks();
        if (selectedItems.isEmpty()) {
            return;
        }

        commitPendingManualOrder(() -> {
            deleteSelectedAfterOrderCommit(selectedItems);
        });
    }

    /**
     * A progress dialog appears only when the context is an AppCompatActivity. Without one,
     * deletion runs without it.
     */
    public void deleteSelectedAfterOrderCommit(ArrayList<NewBookmarkBean> selectedItems) {
        // Start loading dialog
        TipDialog tipDialog = null;
        if (mContext instanceof AppCompatActivity) {
            tipDialog = TipDialog.build((AppCompatActivity)mContext);
            tipDialog.setMessage("loading...0%").showNoAutoDismiss();
        }
        final TipDialog finalTipDialog = tipDialog;

        GeekThreadPools.executeWithGeekThreadPool(() -> {
            deleteSelectedBookmarks(selectedItems, finalTipDialog);
        });
    }

    /**
     * Runs on the pool. For each item, a sticky delete-by-path event is posted before the row is
     * deleted; a failure while building the path does not stop the delete. Progress uses integer
     * division: three items give 33, 66, 100. The dialog is closed in finally even if a delete
     * throws.
     */
    private void deleteSelectedBookmarks(ArrayList<NewBookmarkBean> selectedItems, @Nullable TipDialog tipDialog) {
        ArrayList<NewBookmarkBean> selectedItemsSnapshot = new ArrayList<>(selectedItems);
        boolean isDeletePW = false;
        for (NewBookmarkBean item : selectedItemsSnapshot) {
            if (item != null && TextUtils.equals(item.getId(), PWID)) {
                isDeletePW = true;
                break;
            }
        }

        boolean finalIsDeletePW = isDeletePW;
        try {
            int total = selectedItemsSnapshot.size();
            for (int i = 0; i < total; i++) {
                NewBookmarkBean item = selectedItemsSnapshot.get(i);
                if (item != null) {
                    try {
                        String path = BookmarkDao.buildFolderPath(0, "", item.getId());
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DELETEBOOKMARKBYPATH, path, item.getUrl()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BookmarkDao.deleteBookmark(item.getId());
                    updateDeleteProgress(tipDialog, (i + 1) * 100 / total);
                }
            }
        } finally {
            dismissDeleteProgress(tipDialog);
        }
        // Back on the UI thread. The success message is different when the protected folder was
        // one of the items deleted.
        post(() -> {
            reloadCurrentFolder();
            triggerBookmarkUpload();
            if (finalIsDeletePW) {
                ToastUtils.show(getResources().getString(R.string.pw_delete_success_nopw));
            } else {
                ToastUtils.show(getResources().getString(R.string.delete_success));
            }
        });
    }

    private void commitMove(ArrayList<NewBookmarkBean> listtocut, String targetId) {
        moveSelectedBookmarksAfterOrderCommit(listtocut, targetId);
    }

    /**
     * With no unsaved order, afterCommit runs at once. Otherwise the flag is cleared and the order
     * is written first.
     */
    private void commitPendingManualOrder(Runnable afterCommit) {
        if (!manualOrderDirty) {
            afterCommit.run();
            return;
        }

        manualOrderDirty = false;
        saveDataOrder(mAdapter, afterCommit);
    }

    /**
     * Writes on the calling thread. Each item gets a sort index counted over non-protected items,
     * and the protected entry's list position goes to PWIDPOS. Example: [A, PW, B] gives A index
     * 0, PWIDPOS 1, B index 1. later runs in finally even if a write throws.
     */
    private void saveDataOrder(BookmarkAdapter mAdapter, Runnable later) {
        if (mAdapter == null) {
            later.run();
            return;
        }

        ArrayList<NewBookmarkBean> objects = mAdapter.items;
        final ArrayList<NewBookmarkBean> items =
                new ArrayList<>(objects);
        if (items.size() == 0) {
            later.run();
            return;
        }

        long lastTime = System.currentTimeMillis();
        try {
            int index = 0;
            for (NewBookmarkBean item : items) {
                if (TextUtils.equals(item.getId(), PWID)) {
                    int position = items.indexOf(item);
                    MmkvPrefs.putInt(position, "PWIDPOS");
                } else {
                    BookmarkDao.updateBookmarkFields(item.getId(), null, null, null, null, index++);
                }
            }
            lastTime = System.currentTimeMillis();
        } finally {
            later.run();
        }
    }

    /**
     * Follows the adapter's display order, not the order of selection. Selected ids that are not
     * in the current list are ignored.
     */
    private ArrayList<NewBookmarkBean> getSelectedBookmarks() {
        ArrayList<NewBookmarkBean> selectedItems = new ArrayList<>();
        if (mAdapter == null) {
            return selectedItems;
        }

        HashSet<String> selectedIds = new HashSet<>(mAdapter.selectedIds);
        if (selectedIds.isEmpty()) {
            return selectedItems;
        }

        for (NewBookmarkBean item : mAdapter.items) {
            if (item != null && selectedIds.contains(item.getId())) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    private void updateDeleteProgress(@Nullable TipDialog tipDialog, int progress) {
        if (tipDialog == null) {
            return;
        }

        // Called from the deleting thread, so the message change is posted to the UI thread.
        post(() -> setDeleteProgressMessage(tipDialog, progress));
    }

    private static void runWithTiming(ArrayList<NewBookmarkBean> itemsToMove, long moveStart, Runnable then) {
        try {
            int size = itemsToMove.size();
            long moveEnd = System.currentTimeMillis();
        } finally {
            then.run();
        }
    }

    /**
     * The percentage is kept between 0 and 100.
     */
    private static void setDeleteProgressMessage(@NonNull TipDialog tipDialog, int progress) {
        int safeProgress = Math.max(0, Math.min(progress, 100));
        tipDialog.setMessage("loading..." + safeProgress + "%");
    }

    private void dismissDeleteProgress(@Nullable TipDialog tipDialog) {
        if (tipDialog == null) {
            return;
        }

        post(new DismissTipRunnable());
    }

    /**
     * New positions in the target start at its current child count plus one. Example: a target
     * with 4 children gives the moved items 5, then 6. Moving an item into itself is skipped with
     * a toast. The view reloads and uploads only if at least one item moved.
     */
    private void moveBookmarksInBackground(String targetId, ArrayList<NewBookmarkBean> selectedItems) {
        boolean hasMoved = false;
        int index = BookmarkDao.queryChildren(targetId).size() + 1;
        for (NewBookmarkBean item : selectedItems) {
            String sourceId = item.getId();
            if (TextUtils.equals(sourceId, targetId)) {
                ToastUtils.show(item.getTitle() + "：" + mContext.getString(R.string.no_move_self));
                continue;
            }

            // The cycle check runs only for folders moved into a real folder. A target of the root
            // "0" or the protected folder cannot be a descendant, so it is not checked.
            if (TextUtils.isEmpty(item.getUrl()) && !TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(targetId) && !TextUtils.equals(sourceId, targetId) && !TextUtils.equals("0", targetId) && !TextUtils.equals(PWID, targetId)) {
                ArrayList<NewBookmarkBean> allFolders = BookmarkDao.getFolders();
                HashMap<String, NewBookmarkBean> folderMap = new HashMap<>();
                for (NewBookmarkBean folder : allFolders) {
                    if (folder == null || TextUtils.isEmpty(folder.getId())) {
                        continue;
                    }
                    folderMap.put(folder.getId(), folder);
                }
                boolean isDescendant = false;
                String currentParentId = targetId;
                Set<String> visited = new HashSet<>();
                // Walks up from the target, using the folder map first and BookmarkDao if needed.
                // Example: moving A into C, where C sits under B and B under A, reaches A and
                // skips the move.
                while (!TextUtils.isEmpty(currentParentId) && !TextUtils.equals("0", currentParentId)) {
                    if (!visited.add(currentParentId)) {
                        break;
                    }
                    if (TextUtils.equals(sourceId, currentParentId)) {
                        isDescendant = true;
                        break;
                    }
                    NewBookmarkBean parentBean = folderMap.get(currentParentId);
                    if (parentBean == null) {
                        parentBean = BookmarkDao.findBookmarkById(currentParentId);
                    }
                    if (parentBean == null) {
                        break;
                    }
                    currentParentId = parentBean.getParentId();
                }
                if (isDescendant) {
                    ToastUtils.show(item.getTitle() + "：" + mContext.getString(R.string.no_move_child_folder));
                    continue;
                }
            }

            BookmarkDao.updateBookmarkFields(sourceId, null, null, targetId, null, index++);
            hasMoved = true;
        }

        if (!hasMoved) {
            return;
        }

        post(() -> {
            reloadCurrentFolder();
            triggerBookmarkUpload();
        });
    }

    /**
     * Searches the whole database, then keeps only items under the current folder. Each hit
     * becomes a new bean with a highlighted title (escaped before highlighting) and highlighted
     * URL, plus a folder path unless the path builder returned "...". The raw title is kept in
     * title.
     */
    private void searchInBackground(String keyword, String folderId, int requestVersion) {
        ArrayList<NewBookmarkBean> allResults = BookmarkDao.searchBookmarks(keyword);
        ArrayList<NewBookmarkBean> filtered = new ArrayList<>();
        for (NewBookmarkBean item : allResults) {
            if (isDescendantOf(item, folderId)) {
                NewBookmarkBean bean = new NewBookmarkBean();
                bean.setId(item.getId());
                bean.setUrl(item.getUrl());
                bean.setParentId(item.getParentId());
                bean.setDateAdded(item.getDateAdded());
                bean.setObj(item.getObj());
                bean.setShowTitle(app.web.BrowserUtils.highlightRed(
                        app.web.HtmlEscapeUtil.escapeHtml(item.getTitle()), keyword));
                bean.setShowUrl(app.web.BrowserUtils.highlightRed(item.getUrl(), keyword));
                String path = BookmarkDao.buildFolderPathChain(0, "", item.getParentId());
                if (!TextUtils.equals("...", path)) {
                    bean.setFilePathById(path);
                }
                bean.setTitle(item.getTitle());
                filtered.add(bean);
            }
        }
        post(() -> onSearchResults(requestVersion, keyword, filtered));
    }

    /**
     * The root "0" also gets the protected-folder entry. Folders, meaning items with an empty URL,
     * get their child counts before sorting.
     */
    private void loadDataInBackground(String folderId, int requestVersion) {
        ArrayList<NewBookmarkBean> data = BookmarkDao.queryChildren(folderId);
        if (TextUtils.equals("0", folderId)) {
            data = BookmarkUtils.insertPasswordEntry(data);
        }

        for (NewBookmarkBean item : data) {
            if (TextUtils.isEmpty(item.getUrl())) {
                item.setChildNum(BookmarkDao.countChildren(item.getId()));
            }
        }

        List<NewBookmarkBean> finalData = BookmarkUtils.sortBookmarks(data);
        post(() -> onDataLoaded(requestVersion, folderId, finalData));
    }

    /**
     * Dropped if a newer request exists or the box no longer holds this keyword. mLastFullData is
     * left as folder data, so the star filter still works from the folder's list.
     */
    private void onSearchResults(int requestVersion, String keyword, List<NewBookmarkBean> items) {
        if (requestVersion != dataRequestVersion || !TextUtils.equals(keyword, getSearchKeyword().trim())) {
            return;
        }
        if (isRestrictedMode) {
            showRestrictedEmptyState();
            return;
        }

        mAdapter.setItems(items);
        updateEmptyState(items.isEmpty());
        updateTopBottomVisibility();
    }

    /**
     * Accepted only for the latest version and only while its folder is still on top. A copy of
     * the data becomes mLastFullData, the filter and button states are refreshed, and then any
     * waiting scroll is applied.
     */
    private void onDataLoaded(int requestVersion, String folderId, List<NewBookmarkBean> mData) {
        if (requestVersion != dataRequestVersion
                || mFolderStack.isEmpty()
                || !TextUtils.equals(folderId, mFolderStack.peek().getId())) {
            return;
        }
        if (isRestrictedMode) {
            showRestrictedEmptyState();
            return;
        }

        mLastFullData = new ArrayList<>(mData);
        applyStarFilter();
        updateTopBottomVisibility();
        applyPendingScrollRestore(requestVersion);
        updateStarFabVisibility();
    }

    private void applyPendingScrollRestore(int requestVersion) {
        if (!hasPendingScrollRestore || rvFolderList == null) {
            return;
        }

        // Posted so the RecyclerView has taken the new items before the first scroll.
        rvFolderList.post(() -> applyPendingScrollRestoreDeferred(requestVersion));
    }

    /**
     * Scrolls once, then again on the next post after layout has settled, and only then clears the
     * waiting flag. Each step checks the version so a newer request's restore is not overwritten.
     */
    private void applyPendingScrollRestoreDeferred(int requestVersion) {
        if (requestVersion != dataRequestVersion) {
            return;
        }

        restoreScrollAnchor();
        rvFolderList.post(() -> restoreScrollAndNotify(requestVersion));
    }

    private void restoreScrollAndNotify(int requestVersion) {
        if (requestVersion != dataRequestVersion) {
            return;
        }

        restoreScrollAnchor();
        hasPendingScrollRestore = false;
        savedScrollPosition = pendingScrollPosition;
        savedScrollOffset = pendingScrollOffset;
        notifyPageStateChanged();
    }

    /**
     * Limits the target to the last row. Example: a waiting position of 40 with 25 items scrolls
     * to 24. An empty list clears every saved and waiting value.
     */
    private void restoreScrollAnchor() {
        if (!(rvFolderList.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        if (mAdapter == null) {
            return;
        }

        int itemCount = mAdapter.items.size();
        if (itemCount <= 0) {
            hasPendingScrollRestore = false;
            pendingScrollPosition = 0;
            pendingScrollOffset = 0;
            savedScrollPosition = 0;
            savedScrollOffset = 0;
            return;
        }

        int targetPosition = Math.max(pendingScrollPosition, 0);
        targetPosition = Math.min(targetPosition, itemCount - 1);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvFolderList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(targetPosition, pendingScrollOffset);
    }

    final void deleteBookmarkAsync(NewBookmarkBean item) {
        // BookmarkUtils.saveBookmark deletes the bookmark by id on the pool (DispatchRunnable8
        // type 1), then posts the callback.
        BookmarkUtils.saveBookmark(item, () -> onBookmarkDeleted());
    }

    /**
     * Warns when only the protected folder was selected, and reloads and uploads only when
     * something could be processed.
     */
    private void onMoveResult(boolean allPwSelected, boolean hasDeletable) {
        if (allPwSelected) {
            ToastUtils.showWarning(mContext.getString(R.string.pw_doc_no_move));
        }
        if (hasDeletable) {
            reloadCurrentFolder();
            triggerBookmarkUpload();
        }
    }

    /**
     * Reloads, shows a toast, then starts an upload; it runs as the callback passed by
     * deleteBookmarkAsync.
     */
    private void onBookmarkDeleted() {
        reloadCurrentFolder();
        Context context = getContext();
        if (context != null) {
            ToastUtils.showToast(context, context.getString(R.string.msg_deleted));
        }
        triggerBookmarkUpload();
    }

    /**
     * Sync needs an Activity context; without one nothing is uploaded. This view is the callback,
     * so the sync pill shows progress.
     */
    private void triggerBookmarkUpload() {
        if (!(mContext instanceof Activity)) {
            return;
        }

        SyncLauncher.startSync((Activity) mContext, null, this);
    }

    private void onBreadcrumbUpdated(List<NewBookmarkBean> parentFolders) {
        renderBreadcrumb(parentFolders);
    }

    public void applyNightMode() {
        setupNightMode();
    }

    public void setOnFolderActionListener(FolderActionListener listener) {
        this.mListener = listener;
    }

    public void setOnPageStateChangeListener(PageStateChangeListener listener) {
        mPageStateChangeListener = listener;
    }

    @Override
    public void onSyncStart(String lastUploadTime) {
        setSyncingState(true);
    }

    /**
     * Posted because progress can arrive off the UI thread; the text fills a format string with
     * the current and total counts, such as 3 and 10.
     */
    public void onSyncProgress(int current, int total) {
        post(() -> showSyncProgress(current, total));
    }

    private void showSyncProgress(int current, int total) {
        if (tvSyncStatus != null) {
            tvSyncStatus.setText(mContext.getString(R.string.folder_bookmark_sync_progress_format, current, total));
        }
    }

    /**
     * Shows the upload time text as it arrives. If onSyncFinished comes after this, its
     * refreshSyncStatus replaces the label with the stored-state text.
     */
    @Override
    public void onSyncSuccess(String lastUploadTime) {
        post(() -> {
            if (tvSyncStatus != null) {
                tvSyncStatus.setText(lastUploadTime);
            }
        });
    }

    @Override
    public void onSyncFailed(String error) {
        post(() -> {
            if (tvSyncStatus != null) {
                tvSyncStatus.setText(error);
            }
        });
    }

    @Override
    public void onSyncFinished() {
        setSyncingState(false);
    }

    /**
     * 设置同步中状态：开始时调用 setSyncingState(true)，结束时 setSyncingState(false)
     */
    public void setSyncingState(boolean isSyncing) {
        // Does nothing unless all four sync views exist. While syncing, the icon spins around its
        // center, one turn per 1000 ms, without end. Ending the sync stops the spin and restores
        // the normal pill through refreshSyncStatus.
        if (llSyncStatus == null || tvSyncStatus == null || vSyncDot == null || ivSyncIcon == null) {
            return;
        }
        post(() -> {
            boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
            if (isSyncing) {
                llSyncStatus.setVisibility(VISIBLE);
                llSyncStatus.setAlpha(1.0f);

                if (nightMode) {
                    llSyncStatus.setBackground(ThemeColors.roundedDrawable(ThemeColors.capsuleBackground, 16, 0, 0));
                    vSyncDot.setBackground(ThemeColors.circleDrawable(ThemeColors.accent));
                    tvSyncStatus.setTextColor(ThemeColors.accent);
                    ivSyncIcon.setColorFilter(ThemeColors.accent);
                } else {
                    llSyncStatus.setBackgroundResource(R.drawable.shape_capsule_blue_50);
                    vSyncDot.setBackgroundResource(R.drawable.shape_circle_blue_500);
                    tvSyncStatus.setTextColor(Color.parseColor("#3B82F6"));
                    ivSyncIcon.setColorFilter(Color.parseColor("#3B82F6"));
                }

                tvSyncStatus.setText(R.string.history_syncing);
                Animation rotateAnimation = new RotateAnimation(
                        0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(1000);
                ivSyncIcon.startAnimation(rotateAnimation);
            } else {
                ivSyncIcon.clearAnimation();
                refreshSyncStatus();
            }
        });
    }

    /**
     * Callbacks to the host. The back button and bookmark clicks call dismiss, while the outer
     * swipe calls onDismiss.
     */
    public interface FolderActionListener {
        void onHomeClick();

        void onSyncStatusClick();

        void onToolboxClick();

        void onSettingsClick();

        void dismiss();

        void onFolderOutsideStack(NewBookmarkBean folderBean);

        void onBack();

        void onDismiss();
    }

    /**
     * Called after any change of folder, after scrolling stops, and after a scroll restore, so the
     * host can read the path and scroll position again.
     */
    public interface PageStateChangeListener {
        void onPageStateChanged();
    }

    private void updateTopBottomVisibility() {
        if (btnNavTopBottom == null || mAdapter == null) {
            return;
        }
        int count = mAdapter.items.size() ;
        // Shown only above 13 items: 14 items show the button, 13 hide it.
        if (count > 13) {
            btnNavTopBottom.setVisibility(VISIBLE);
        } else {
            btnNavTopBottom.setVisibility(GONE);
        }
    }

    /**
     * The empty page and the list take turns, so only one of them is ever visible.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (llEmptyState != null) {
            llEmptyState.setVisibility(isEmpty ? VISIBLE : GONE);
        }
        if (rvFolderList != null) {
            rvFolderList.setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }

    public void setEditMode(boolean editMode) {
        // Entering edit mode raises ActivityUtil.syncPauseCount under its lock and starts with a
        // clean order. Leaving with an unsaved order saves it and resumes through onEditModeExit;
        // leaving without one resumes directly, so each entry is matched by one resumeSync.
        // Leaving also clears the selection.
        if (isEditMode == editMode) return;

        boolean saveV4Pending = false;
        if (editMode) {
            manualOrderDirty = false;
            synchronized (ActivityUtil.syncLock) {
                ActivityUtil.syncPauseCount++;
            }
        } else if (manualOrderDirty) {
            manualOrderDirty = false;
            saveV4Pending = true;
            saveDataOrder(mAdapter, this::onEditModeExit);
        }

        isEditMode = editMode;
        mAdapter.selectionMode = editMode;
        if (!editMode) {
            mAdapter.selectedIds.clear();
        }
        mAdapter.notifyDataSetChanged();
        updateEditModeUI();

        // 底部导航切换
        int toolbarHeight = (int) (200 * getResources().getDisplayMetrics().density); // dp转px
        // Both bars slide 200dp over 200 ms. At density 3.0 that is 600 pixels, so the hidden bar
        // ends up below the visible one.
        if (editMode) {
            if (navBottomNormal != null) {
                navBottomNormal.animate()
                        .translationY(toolbarHeight)
                        .setDuration(200)
                        .start();
            }
            if (navBottomEdit != null) {
                navBottomEdit.animate()
                        .translationY(0)
                        .setDuration(200)
                        .start();
            }
        } else {
            if (navBottomNormal != null) {
                navBottomNormal.animate()
                        .translationY(0)
                        .setDuration(200)
                        .start();
            }
            if (navBottomEdit != null) {
                navBottomEdit.animate()
                        .translationY(toolbarHeight)
                        .setDuration(200)
                        .start();
            }
            if (!saveV4Pending) {
                ActivityUtil.resumeSync();
            }
        }
    }

    public int getSelectedCount() {
        return mAdapter.selectedIds.size();
    }

    /**
     * Delete, move and pin-to-top are enabled only while something is selected; select-all and
     * Done stay active.
     */
    private void updateEditModeUI() {
        int selectedCount = getSelectedCount();
        boolean hasSelection = selectedCount > 0;

        View btnDelete = findViewById(R.id.btn_edit_delete);
        View btnMove = findViewById(R.id.btn_edit_move);
        View btnTop = findViewById(R.id.btn_edit_top);

        setEditActionEnabled(btnDelete, hasSelection);
        setEditActionEnabled(btnMove, hasSelection);
        setEditActionEnabled(btnTop, hasSelection);
    }

    public void selectAll() {
        mAdapter.toggleSelectAll();
    }

    /**
     * Replaces the adapter's map and redraws every row with it.
     */
    public void setNetArr(HashMap<String, BookNetItem> netArr) {
        if (mAdapter != null) {
            mAdapter.netItems = netArr;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void scrollToIndex(int index) {
        rvFolderList.smoothScrollToPosition(index);
    }


    /**
     * The scroll spot saved for one folder level: first visible position, never negative, and that
     * row's top offset in pixels. A new entry starts at the top of the list.
     */
    public static final class ScrollState {
        public int scrollPosition;
        public int scrollOffset;

        public ScrollState() {
            scrollPosition = Math.max(0, 0);
            scrollOffset = 0;
        }
    }
}
