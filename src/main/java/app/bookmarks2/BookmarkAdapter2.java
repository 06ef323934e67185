/*
 * Feeds a RecyclerView with a flat list of BookmarkRow entries whose type field picks one of six
 * layouts: a folder header with a manage button, a horizontal strip of folder cards, two kinds of
 * section header, bookmark items, and an empty-state card. The caller builds the rows and passes
 * them to setItems. getItemViewType returns each row's type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it, recoloring its views for night or day mode on
 * every bind. Selection mode, the URL set it fills, the status map and the four listeners are
 * shared state read at bind or tap time, and setters that change the first three rebind the whole
 * list.
 */
package app.bookmarks2;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import settings.SettingsStore;
import app.web.ActivityLauncher;
import app.web.DensityUtil;
import app.web.RoundedCornerTransform;
import app.web.ThemeColors;
import app.web.UrlUtils;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bookmark Adapter - RecyclerView adapter for bookmark list with headers, folder cards, and section headers
 */
public class BookmarkAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. The list object is kept and refilled by setItems, so indexes here are
     * the adapter positions RecyclerView asks about.
     */
    private List<BookmarkRow> items = new ArrayList<>();
    /**
     * Receives bookmark clicks, more-menu requests, icon long presses and selection counts; each
     * use checks for null, so an unset listener just drops those events.
     */
    private BookmarkAdapter.Listener listener;
    private FolderCardAdapter.FolderClickListener folderListener;
    private DeleteListener deleteListener;
    /**
     * While true, tapping a bookmark toggles its selection instead of opening it, the check icon
     * replaces the more icon, and the menu actions from long press and the more icon are
     * suppressed.
     */
    private boolean selectionMode = false;
    /**
     * Selection is keyed by URL, not by row, so two bookmarks with the same URL are selected and
     * unselected together.
     */
    private Set<String> selectedUrls = new HashSet<>();
    /**
     * Called when the manage button in the TYPE_MANAGE_FOLDERS header row is tapped.
     */
    public interface ManageFoldersListener {
        void onManageFoldersClick();
    }
    /**
     * Reached from a section header's delete icon: headers created for TYPE_SECTION_HEADER call
     * onClearAll, and TYPE_RECENT_HEADER headers call onDelete.
     */
    public interface DeleteListener {
        void onDelete();

        void onClearAll();
    }
    private ManageFoldersListener manageFoldersListener;


    public void setManageFoldersListener(ManageFoldersListener listener) {
        this.manageFoldersListener = listener;
    }

    public void setListener(BookmarkAdapter.Listener listener) {
        this.listener = listener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Returns a bookmark only when the position is in range and the row has type 3, which is
     * TYPE_BOOKMARK_ITEM. Header, folder-card and empty-state rows, and out-of-range positions,
     * give null.
     */
    public NewBookmarkBean getBookmarkAt(int pos) {
        if (pos >= 0 && pos < items.size()) {
            BookmarkRow row = items.get(pos);
            if (row != null && row.type == 3) {
                return row.bookmark;
            }
        }
        return null;
    }

    /**
     * Hands out the adapter's own set rather than a copy, so it reflects later toggles and is
     * emptied when selection mode is turned off.
     */
    public Set<String> getSelectedUrls() {
        return selectedUrls;
    }

    /**
     * Row type codes. Each BookmarkRow carries one, and getItemViewType returns it unchanged, so
     * these values also serve as RecyclerView view types.
     */
    public static final int TYPE_MANAGE_FOLDERS = 0;
    public static final int TYPE_FOLDER_CARDS   = 1;
    public static final int TYPE_SECTION_HEADER = 2;
    public static final int TYPE_BOOKMARK_ITEM  = 3;
    public static final int TYPE_EMPTY_STATE    = 4;
    public static final int TYPE_RECENT_HEADER  = 5;

    /**
     * One list entry. Which fields are read depends on type: bookmark for items, folders for the
     * card strip, title for section headers, and emptyTitle and emptySubtitle for the empty state.
     */
    public static class BookmarkRow {
        public int type;
        public NewBookmarkBean bookmark;
        public List<NewBookmarkBean> folders;
        public String title;
        public String emptyTitle;
        public String emptySubtitle;
        public boolean checked;
        // set for the rows of the most-used section
        public boolean mostUsed;

        public BookmarkRow(int type) {
            this.type = type;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the row type straight through, so a row whose type is outside 0–5 makes
        // onCreateViewHolder throw.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given rows into the kept list, and null acts as an empty list. The selection set
     * is not touched here, so selected URLs survive a reload.
     */
    public void setItems(List<BookmarkRow> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaving selection mode clears every selected URL, while entering it keeps whatever is
     * already selected. Either way every row is rebound, so the check and more icons swap.
     */
    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        if (!mode) {
            selectedUrls.clear();
        }
        notifyDataSetChanged();
    }

    public void setFolderListener(FolderCardAdapter.FolderClickListener folderListener) {
        this.folderListener = folderListener;
    }

    private HashMap<String, BookNetItem> netItems;

    /**
     * Keys are bookmark ids. A bookmark gets a status badge only when its id is in this map.
     */
    public void setBookNetItems(HashMap<String, BookNetItem> bookNetItems) {
        // The map is held by reference, not copied, and the full rebind shows or hides each
        // bookmark's badge against it.
        this.netItems = bookNetItems;
        notifyDataSetChanged();
    }

    /**
     * Toggle selection for a bookmark by URL
     */
    public void toggleSelection(NewBookmarkBean bookmark) {
        // Because toggling is by URL, every bookmark row sharing that URL flips. After
        // notifyDataSetChanged, the listener gets the new set size, for example 2 after a second
        // URL is selected.
        String url = bookmark.getUrl();
        if (selectedUrls.contains(url)) {
            selectedUrls.remove(url);
        } else {
            selectedUrls.add(url);
        }
        notifyDataSetChanged();

        // Notify listener of selection change
        if (listener != null) {
            listener.onSelectionChanged(selectedUrls.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Both section-header types inflate the same layout. Only the deletable flag passed to the
        // holder differs, and it decides which DeleteListener method the delete icon calls.
        switch (viewType) {
            case TYPE_MANAGE_FOLDERS:
                View headerView = inflater.inflate(R.layout.item_bookmark_main_folder_header, parent, false);
                holder = new ManageFoldersHeaderHolder(headerView);
                break;
            case TYPE_FOLDER_CARDS:
                View cardsView = inflater.inflate(R.layout.item_bookmark_main_folder_cards, parent, false);
                holder = new FolderCardsHolder(cardsView);
                break;
            case TYPE_SECTION_HEADER:
                View sectionView = inflater.inflate(R.layout.item_bookmark_main_section_header, parent, false);
                holder = new SectionHeaderHolder(sectionView, true);
                break;
            case TYPE_RECENT_HEADER:
                View recentHeaderView = inflater.inflate(R.layout.item_bookmark_main_section_header, parent, false);
                holder = new SectionHeaderHolder(recentHeaderView, false);
                break;
            case TYPE_BOOKMARK_ITEM:
                View itemView = inflater.inflate(R.layout.item_bookmark_list, parent, false);
                holder = new BookmarkAdapter.BookmarkViewHolder(itemView);
                break;
            case TYPE_EMPTY_STATE:
                View emptyView = inflater.inflate(R.layout.item_bookmark_main_empty_state, parent, false);
                holder = new EmptyStateHolder(emptyView);
                break;
            default:
                // A row type not listed above stops here with an exception instead of producing a
                // holder with no layout.
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
        return holder;
    }

    static class ManageFoldersHeaderHolder extends RecyclerView.ViewHolder {
        TextView folderTitleView;
        TextView manageButton;

        public ManageFoldersHeaderHolder(View itemView) {
            super(itemView);
            folderTitleView = itemView.findViewById(R.id.tv_folder_title);
            manageButton = itemView.findViewById(R.id.tv_manage_folders);
        }
    }

    /**
     * The inflated view is itself a RecyclerView. Each holder owns a horizontal FolderCardAdapter
     * that is created once and refilled with a row's folders on every bind.
     */
    static class FolderCardsHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        FolderCardAdapter folderAdapter;

        public FolderCardsHolder(View itemView) {
            super(itemView);
            // The cast needs the root of item_bookmark_main_folder_cards to be a RecyclerView; any
            // other root throws ClassCastException here.
            recyclerView = (RecyclerView) itemView;
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    RecyclerView.HORIZONTAL, false));
            folderAdapter = new FolderCardAdapter();
            recyclerView.setAdapter(folderAdapter);
        }
    }

    static class SectionHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView deleteIcon;
        /**
         * True for TYPE_SECTION_HEADER holders and false for TYPE_RECENT_HEADER. It is fixed at
         * creation, which holds because RecyclerView only reuses a holder for rows of the same
         * view type.
         */
        boolean deletable;
        public SectionHeaderHolder(View itemView, boolean deletable) {
            super(itemView);
            this.deletable = deletable;
            titleView = itemView.findViewById(R.id.tv_section_title);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }

    static class EmptyStateHolder extends RecyclerView.ViewHolder {
        View container;
        TextView emptyTitleView;
        TextView emptySubtitleView;

        public EmptyStateHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_empty_container);
            emptyTitleView = itemView.findViewById(R.id.tv_empty_title);
            emptySubtitleView = itemView.findViewById(R.id.tv_empty_subtitle);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Night mode is read from the application on every bind, so a theme switch shows up after
        // any rebind without resetting the adapter.
        BookmarkRow row = items.get(position);

        // Check night mode
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        switch (row.type) {
            case TYPE_MANAGE_FOLDERS:
                // Each case casts to the holder made for the same type in onCreateViewHolder; the
                // pairing relies on getItemViewType and this switch both reading row.type.
                ManageFoldersHeaderHolder folderHeaderHolder = (ManageFoldersHeaderHolder) holder;
                folderHeaderHolder.folderTitleView.setTextColor(
                    nightMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
                
                // 设置管理按钮颜色和点击事件
                folderHeaderHolder.manageButton.setTextColor(
                    nightMode ? ThemeColors.colorBlue : Color.parseColor("#3148D9"));
                
                // The lambda reads manageFoldersListener when tapped, not when bound, so a
                // listener set later still receives clicks.
                folderHeaderHolder.manageButton.setOnClickListener(v -> {
                    if (manageFoldersListener != null) {
                        manageFoldersListener.onManageFoldersClick();
                    }
                });
                break;
            case TYPE_FOLDER_CARDS:
                FolderCardsHolder cardsHolder = (FolderCardsHolder) holder;
                // The row's folders go to the nested adapter, which copies them. The folder
                // listener is applied again on each bind, so holders created before
                // setFolderListener still report taps.
                cardsHolder.folderAdapter.setItems(row.folders);
                cardsHolder.folderAdapter.setListener(folderListener);
                break;
            case TYPE_SECTION_HEADER:
            case TYPE_RECENT_HEADER:
                SectionHeaderHolder sectionHolder = (SectionHeaderHolder) holder;
                sectionHolder.titleView.setText(row.title);
                sectionHolder.titleView.setTextColor(
                    nightMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
                // The listener is looked up on tap, and the branch uses the holder's fixed
                // deletable flag; for example, a recent header (deletable false) calls onDelete.
                sectionHolder.deleteIcon.setOnClickListener(v -> {
                    if (deleteListener != null) {
                        if(sectionHolder.deletable) {
                             deleteListener.onClearAll();
                        } else {
                          deleteListener.onDelete();
                        }
                    }
                });
                // Delete icon color
                if (nightMode) {
                    sectionHolder.deleteIcon.setColorFilter(ThemeColors.colorGrayText);
                } else {
                    sectionHolder.deleteIcon.setColorFilter(Color.parseColor("#9CA3AF"));
                }
                break;
            case TYPE_BOOKMARK_ITEM:
                BookmarkAdapter.BookmarkViewHolder itemHolder = (BookmarkAdapter.BookmarkViewHolder) holder;
                NewBookmarkBean bookmark = row.bookmark;

                // Checked state comes from the URL set, not from row.checked, so it stays correct
                // after setItems replaces the rows.
                boolean checked = selectedUrls.contains(bookmark.getUrl());

                // Background: night darkCard / day white
                itemHolder.itemView.setBackground(ThemeColors.createRoundedDrawable(
                        nightMode ? ThemeColors.colorDarkBg : Color.WHITE, 16));

                // Spacing: 24dp left/right margins, 12dp bottom margin
                ViewGroup.MarginLayoutParams lpState = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
                // Margins are set on every bind after casting the params to MarginLayoutParams, so
                // the parent must supply margin-capable params. dp2px turns 24 and 12 dp into
                // pixels for the device density.
                lpState.leftMargin = DensityUtil.dp2px(24.0F);
                lpState.rightMargin = DensityUtil.dp2px(24.0F);
                lpState.bottomMargin = DensityUtil.dp2px(12.0F);
                itemHolder.itemView.setLayoutParams(lpState);

                // Title: night light/day dark
                String title = bookmark.getTitle();
                // Titles carrying a <font tag are parsed as HTML so the markup is styled rather
                // than shown literally; every other title, including empty or null ones, is set as
                // plain text.
                if (!TextUtils.isEmpty(title) && title.contains("<font")) {
                    itemHolder.titleView.setText(Html.fromHtml(title));
                } else {
                    itemHolder.titleView.setText(title);
                }
                itemHolder.titleView.setTextColor(
                        nightMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));

                // URL: night gray/day gray
                String url = bookmark.getDisplayUrl();
                // The display URL follows the same rule as the title: only text containing <font
                // is parsed as HTML.
                if (!TextUtils.isEmpty(url) && url.contains("<font")) {
                    itemHolder.urlView.setText(Html.fromHtml(url));
                } else {
                    itemHolder.urlView.setText(url);
                }
                itemHolder.urlView.setTextColor(
                        nightMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));

                // The status map is keyed by bookmark id. A missing map or a missing id hides the
                // badge, which also clears a badge left on a recycled view.
                String bookmarkUrl = bookmark.getId();
                if(netItems != null && netItems.containsKey(bookmarkUrl)) {
                    BookNetItem netItem = netItems.get(bookmarkUrl);
                    itemHolder.statusView.setVisibility(View.VISIBLE);
                    // The code's range picks the style: above 399 takes the red drawable, 300–399
                    // yellow, 200–299 green and anything lower gray. For example, 404 is red and
                    // 301 is yellow.
                    if (netItem.getStatusCode() > 399) {
                        itemHolder.statusView.setBackgroundResource(R.drawable.ignore_button_red);
                        itemHolder.statusView.setTextColor(Color.parseColor("#cc000a"));
                    } else if (netItem.getStatusCode() > 299) {
                        itemHolder.statusView.setBackgroundResource(R.drawable.ignore_button_yellow);
                        itemHolder.statusView.setTextColor(Color.parseColor("#ff8800"));
                    } else if (netItem.getStatusCode() > 199) {
                        itemHolder.statusView.setBackgroundResource(R.drawable.ignore_button_green);
                        itemHolder.statusView.setTextColor(Color.parseColor("#31a87e"));
                    } else {
                        itemHolder.statusView.setBackgroundResource(R.drawable.ignore_button_gray);
                        itemHolder.statusView.setTextColor(Color.parseColor("#666666"));
                    }
                    // The code is shown with a leading #, for example #404. Tapping it opens the
                    // detail screen for this bookmark id and passes the item view to the launcher.
                    itemHolder.statusView.setText("#" + netItem.getStatusCode());
                    itemHolder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityLauncher.startNetCodeDetailActivity(v.getContext(), bookmark.getId(), itemHolder.itemView);
                        }
                    });
                } else {
                    itemHolder.statusView.setVisibility(View.GONE);
                }

                // The check and more icons are mutually exclusive, one per mode. Both are reset on
                // every bind because the holder may be recycled.
                if (selectionMode) {
                    itemHolder.checkIcon.setVisibility(View.VISIBLE);
                    itemHolder.moreIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.checkIcon.setVisibility(View.GONE);
                    itemHolder.moreIcon.setVisibility(View.VISIBLE);
                }

                // 隐藏移动图标
                itemHolder.moveIcon.setVisibility(View.GONE);

                // The check image is set even while hidden, so it is already correct when
                // selection mode is switched on.
                itemHolder.checkIcon.setImageResource(checked ?
                    R.drawable.ic_bm_check_circle :
                    R.drawable.ic_bm_uncheck_circle);

                // More icon color
                if (nightMode) {
                    itemHolder.moreIcon.setColorFilter(ThemeColors.colorGrayText);
                } else {
                    itemHolder.moreIcon.clearColorFilter();
                }

                // Star badge visibility
                if (itemHolder.starBadge != null) {
                    // Starred state is looked up by URL in the settings store on each bind. The
                    // null check lets item layouts without the badge view still bind.
                    itemHolder.starBadge.setVisibility(
                        SettingsStore.isStarred(bookmark.getUrl()) ? View.VISIBLE : View.GONE);
                }

                if (itemHolder.iconBackground != null) {

                    // A tap on the icon area is forwarded to the item view, so it follows the same
                    // toggle-or-open rule. A long press goes to onIconLongClick and is always
                    // consumed.
                    itemHolder.iconBackground.setOnClickListener(vv -> {
                        itemHolder.itemView.performClick();
                    });

                    itemHolder.iconBackground.setOnLongClickListener(v -> {
                        if (listener != null) listener.onIconLongClick(bookmark);
                        return true;
                    });
                }

                // selectionMode is read at tap time, so rows bound before a mode change still act
                // on the current mode.
                itemHolder.itemView.setOnClickListener(v -> {
                    if(selectionMode) {
                        toggleSelection(bookmark);
                    } else {
                        if (listener != null) listener.onBookmarkClick(bookmark);
                    }
                });

                // Outside selection mode, a long press opens the same menu as the more icon,
                // anchored at moreIcon. In selection mode or with no listener it returns false, so
                // the press is not consumed.
                itemHolder.itemView.setOnLongClickListener(v -> {
                    if (listener != null && !selectionMode) {
                        listener.onMoreClick(itemHolder.moreIcon, bookmark);
                        return true;
                    }
                    return false;
                });
                itemHolder.moreIcon.setOnClickListener(v -> {
                    if (listener != null && !selectionMode) {
                        listener.onMoreClick(v, bookmark);
                    }
                });

                // Load icon
                String iconUrl = bookmark.getFavIconUrl();
                // The stored favicon URL falls back to one built from the page URL by UrlUtils. If
                // that is empty too, the title's first letter is shown uppercased (a title of
                // "news" shows "N"); with no title either, the placeholder image is used.
                if (TextUtils.isEmpty(iconUrl)) {
                    iconUrl = UrlUtils.getIconServiceUrl(bookmark.getUrl());
                }
                int placeholderResId = nightMode ? com.norvanex.modulefunc.R.drawable.net_white : com.norvanex.modulefunc.R.drawable.net;
                if (!TextUtils.isEmpty(iconUrl)) {
                    itemHolder.letterView.setVisibility(View.GONE);
                    itemHolder.iconView.setVisibility(View.VISIBLE);
                    // Glide shows the night or day placeholder both while loading and on failure,
                    // and passes 20 to RoundedCornerTransform for the loaded icon.
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(placeholderResId)
                        .transform(new RoundedCornerTransform(itemHolder.iconView.getContext(), 20))
                        .error(placeholderResId)
                        .skipMemoryCache(false);
                    
                    com.bumptech.glide.Glide.with(itemHolder.iconView.getContext())
                            .load(iconUrl)
                            .apply(options)
                            .into(itemHolder.iconView);
                } else if (!TextUtils.isEmpty(title)) {
                    // This branch is reached only with a non-empty title, so substring(0, 1)
                    // cannot go out of range.
                    String firstChar = title.substring(0, 1).toUpperCase();
                    itemHolder.letterView.setText(firstChar);
                    itemHolder.letterView.setVisibility(View.VISIBLE);
                    itemHolder.iconView.setVisibility(View.GONE);
                } else {
                    itemHolder.letterView.setVisibility(View.GONE);
                    itemHolder.iconView.setVisibility(View.VISIBLE);
                    itemHolder.iconView.setImageResource(placeholderResId);
                }
                break;
            case TYPE_EMPTY_STATE:
                EmptyStateHolder emptyHolder = (EmptyStateHolder) holder;
                // Empty-state text comes straight from the row, and null values leave the views
                // blank.
                emptyHolder.emptyTitleView.setText(row.emptyTitle);
                emptyHolder.emptySubtitleView.setText(row.emptySubtitle);

                // Empty state colors: night darkCard / day white background
                emptyHolder.container.setBackground(ThemeColors.createRoundedDrawable(
                        nightMode ? ThemeColors.colorDarkBg : Color.WHITE, 16));
                emptyHolder.emptyTitleView.setTextColor(
                        nightMode ? ThemeColors.colorLightText : Color.parseColor("#111827"));
                emptyHolder.emptySubtitleView.setTextColor(
                        nightMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
                break;
        }
    }
}
