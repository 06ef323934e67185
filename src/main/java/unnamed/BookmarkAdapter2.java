/*
 * Renders a mixed RecyclerView list in which each BookmarkItem2 names its own view type: a folder
 * header, a horizontal strip of folder cards, two kinds of section header, bookmark rows and an
 * empty-state card. onCreateViewHolder inflates a layout per type and gives each card-strip holder
 * its own FolderCardsAdapter. onBindViewHolder picks a branch by holder class, and most branches
 * re-apply colours for the current night mode. Bookmark rows read selectedIds and netItems. Clicks
 * go to separate listener objects built with this adapter or with the bean and holder, and the
 * setters only store listeners.
 */
package unnamed;

import com.bumptech.glide.Glide;


import app.web.ThemeColors;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 书签主页适配器
 * 支持：标题、大文件夹卡片区域、分组标题、空状态、书签项
 */
public final class BookmarkAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants. BookmarkItem2.viewType must hold one of them, because getItemViewType
     * returns it unchanged and onCreateViewHolder has no layout for any other value.
     */
    private static final int TYPE_MAIN_HEADER = 0;
    private static final int TYPE_FOLDER_CARDS = 1;
    private static final int TYPE_SUB_FOLDERS_HEADER = 2;

    private static final int TYPE_BOOKMARK = 3;
    private static final int TYPE_EMPTY_STATE = 4;

    /**
     * Uses the same section-header layout as TYPE_SUB_FOLDERS_HEADER; the two types differ only in
     * the deletable flag handed to SectionHeaderHolder.
     */
    private static final int TYPE_BM_SECTION_HEADER = 5;
    public ManageFoldersListener manageFoldersListener;
    public DeleteListener deleteListener;
    public FolderCardsAdapter.FolderCardListener folderListener;
    public BookmarkAdapter.BookmarkListener listener;
    /**
     * Backing list. setItems clears and refills it in place, so it must already be non-null before
     * the adapter is attached or updated.
     */
    public ArrayList<BookmarkItem2> items;
    /**
     * Ids of selected bookmarks. It is looked up on every bookmark bind, so it must not be null
     * once bookmark rows exist.
     */
    public HashSet<String> selectedIds;
    /**
     * Maps a bookmark id to its network check result. It may be null, and then no status badge is
     * shown.
     */
    public HashMap<String, BookNetItem> netItems;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_MAIN_HEADER:
                View headerView = inflater.inflate(R.layout.item_bookmark_main_folder_header, parent, false);
                FolderHeaderHolder folderHeaderHolder = new FolderHeaderHolder(headerView);
                folderHeaderHolder.titleView = (TextView) headerView.findViewById(R.id.tv_folder_title);
                folderHeaderHolder.manageView = (TextView) headerView.findViewById(R.id.tv_manage_folders);
                return folderHeaderHolder;
            case TYPE_FOLDER_CARDS:
                FolderCardsHolder folderCardsHolder = new FolderCardsHolder(
                        inflater.inflate(R.layout.item_bookmark_main_folder_cards, parent, false));
                // The inflated root is itself the nested RecyclerView, which scrolls horizontally.
                RecyclerView rv = (RecyclerView) folderCardsHolder.itemView;
                rv.setLayoutManager(
                        new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // Each cards holder keeps one FolderCardsAdapter for its whole life; later binds
                // only replace that adapter's data.
                folderCardsHolder.cardsAdapter = new FolderCardsAdapter();
                rv.setAdapter(folderCardsHolder.cardsAdapter);
                return folderCardsHolder;
            case TYPE_SUB_FOLDERS_HEADER:
                return new SectionHeaderHolder(
                        inflater.inflate(R.layout.item_bookmark_main_section_header, parent, false), true);
            case TYPE_BOOKMARK:
                View itemView = inflater.inflate(R.layout.item_bookmark_list, parent, false);
                return new BookmarkAdapter.BookmarkViewHolder(itemView);
            case TYPE_EMPTY_STATE:
                View emptyView = inflater.inflate(R.layout.item_bookmark_main_empty_state, parent, false);
                EmptyStateHolder emptyStateHolder = new EmptyStateHolder(emptyView);
                emptyStateHolder.containerView = emptyView.findViewById(R.id.ll_empty_container);
                emptyStateHolder.titleView = (TextView) emptyView.findViewById(R.id.tv_empty_title);
                emptyStateHolder.subtitleView = (TextView) emptyView.findViewById(R.id.tv_empty_subtitle);
                return emptyStateHolder;
            case TYPE_BM_SECTION_HEADER:
                return new SectionHeaderHolder(
                        inflater.inflate(R.layout.item_bookmark_main_section_header, parent, false), false);
            default:
                // Any viewType outside the six constants ends up here.
                WebPushErrorConsumer.fail("Unknown view type: " + viewType);
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkItem2 item = items.get(position);
        // Read once per bind, so a night-mode switch only shows on rows after they are rebound.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        // Branches test the holder class, not item.viewType, so the holder created for the type
        // decides which fields of item are read.
        if (holder instanceof FolderHeaderHolder) {
            FolderHeaderHolder h = (FolderHeaderHolder) holder;
            h.titleView.setTextColor(nightMode ? ThemeColors.nightSecondaryText : Color.parseColor("#9CA3AF"));
            h.manageView.setTextColor(nightMode ? ThemeColors.nightAccent : Color.parseColor("#3148D9"));
            // A new listener object is made on every bind, and the adapter is passed along with
            // the constant 0.
            h.manageView.setOnClickListener(new ButtonClickListener(this, 0));
        } else if (holder instanceof FolderCardsHolder) {
            FolderCardsHolder h = (FolderCardsHolder) holder;
            // Clearing before addAll replaces the folder list instead of appending to it; a null
            // bookmarks list leaves the strip empty.
            h.cardsAdapter.folders.clear();
            if (item.bookmarks != null) {
                h.cardsAdapter.folders.addAll(item.bookmarks);
            }
            h.cardsAdapter.notifyDataSetChanged();
            // folderListener is applied again on each bind, so a listener set after the first bind
            // reaches the cards when the row is rebound.
            h.cardsAdapter.setListener(folderListener);
        } else if (holder instanceof SectionHeaderHolder) {
            SectionHeaderHolder h = (SectionHeaderHolder) holder;
            h.titleView.setText(item.title);
            h.titleView.setTextColor(nightMode ? ThemeColors.nightSecondaryText : Color.parseColor("#9CA3AF"));
            // The click listener gets the holder, and with it the deletable flag that was fixed
            // when the holder was created.
            h.deleteView.setOnClickListener(new SectionDeleteClickListener(this, h));
            if (nightMode) {
                h.deleteView.setColorFilter(ThemeColors.nightSecondaryText);
            } else {
                h.deleteView.setColorFilter(Color.parseColor("#9CA3AF"));
            }
        } else if (holder instanceof BookmarkAdapter.BookmarkViewHolder) {
            BookmarkAdapter.BookmarkViewHolder h = (BookmarkAdapter.BookmarkViewHolder) holder;
            // For bookmark rows item.bookmark must be set, because its id is read right away.
            NewBookmarkBean bean = item.bookmark;
            boolean isSelected = selectedIds.contains(bean.getId());

            // Card Background
            int cardBg = nightMode ? ThemeColors.nightCardColor : Color.WHITE;
            h.itemView.setBackground(ThemeColors.createCardBackground(cardBg, 16, 0, 0));

            // Margins are set in code on every bind: 24dp left and right and 12dp below. The row's
            // layout params must be MarginLayoutParams, or the cast fails.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) h.itemView.getLayoutParams();
            lp.leftMargin = ScreenUtils.dpToPx(24.0F);
            lp.rightMargin = ScreenUtils.dpToPx(24.0F);
            lp.bottomMargin = ScreenUtils.dpToPx(12.0F);
            h.itemView.setLayoutParams(lp);

            // 设置标题和网址
            String title = bean.getDisplayTitle();
            // Only text that contains "<font" is parsed as HTML. Any other text is shown
            // literally.
            if (!TextUtils.isEmpty(title) && title.contains("<font")) {
                h.titleView.setText(Html.fromHtml(title));
            } else {
                h.titleView.setText(title);
            }
            h.titleView.setTextColor(nightMode ? ThemeColors.nightPrimaryText : Color.parseColor("#111827"));

            String url = bean.getDisplayUrl();
            if (!TextUtils.isEmpty(url) && url.contains("<font")) {
                h.urlView.setText(Html.fromHtml(url));
            } else {
                h.urlView.setText(url);
            }
            h.urlView.setTextColor(nightMode ? ThemeColors.nightSecondaryText : Color.parseColor("#6B7280"));

            // ===== 响应码 Badge =====
            if (netItems != null && netItems.containsKey(bean.getId())) {
                BookNetItem netItem = netItems.get(bean.getId());
                h.statusView.setVisibility(View.VISIBLE);
                int statusCode = netItem.getStatusCode();
                // Ranges: above 399 is red, 300 to 399 yellow, 200 to 299 green, and anything
                // lower gray. For example, 404 takes the first branch, 301 the second, 200 the
                // third and 0 the last.
                if (statusCode > 399) {
                    h.statusView.setBackgroundResource(R.drawable.ignore_button_red);
                    h.statusView.setTextColor(Color.parseColor("#cc000a"));
                } else if (statusCode > 299) {
                    h.statusView.setBackgroundResource(R.drawable.ignore_button_yellow);
                    h.statusView.setTextColor(Color.parseColor("#ff8800"));
                } else if (statusCode > 199) {
                    h.statusView.setBackgroundResource(R.drawable.ignore_button_green);
                    h.statusView.setTextColor(Color.parseColor("#31a87e"));
                } else {
                    h.statusView.setBackgroundResource(R.drawable.ignore_button_gray);
                    h.statusView.setTextColor(Color.parseColor("#666666"));
                }
                // Shows the raw code with a leading hash, for example "#404".
                h.statusView.setText("#" + netItem.getStatusCode());
                h.statusView.setOnClickListener(new BookmarkItemClickListener(bean, h));
            } else {
                h.statusView.setVisibility(View.GONE);
            }

            // Status + Selection
            h.checkIcon.setVisibility(View.GONE);
            h.moreIcon.setVisibility(View.VISIBLE);

            h.indexView.setVisibility(View.GONE);

            h.checkIcon.setImageResource(isSelected ? R.drawable.ic_bm_check_circle : R.drawable.ic_bm_uncheck_circle);
            if (nightMode) {
                h.moreIcon.setColorFilter(ThemeColors.nightSecondaryText);
            } else {
                h.moreIcon.clearColorFilter();
            }

            // The layout may lack moveIcon, so its listeners are only set when it exists.
            if (h.moveIcon != null) {
                h.moveIcon.setOnClickListener(new ClickActionListener2(h, 0));
                h.moveIcon.setOnLongClickListener(new BookmarkLongClickListener2(this, bean));
            }

            // favicon 加载
            int placeholderRes = nightMode
                    ? com.norvanex.modulefunc.R.drawable.net_white
                    : com.norvanex.modulefunc.R.drawable.net;
            String faviconUrl = bean.getFavIconUrl();
            // With no stored favicon URL, one is derived from the bookmark URL. Only when that is
            // also empty do the two fallbacks below apply.
            if (TextUtils.isEmpty(faviconUrl)) {
                faviconUrl = FaviconUtils.getFaviconUrl(bean.getUrl());
            }
            if (!TextUtils.isEmpty(faviconUrl)) {
                // 有网络 favicon URL：显示图片，隐藏字母
                h.iconLetterView.setVisibility(View.GONE);
                h.iconView.setVisibility(View.VISIBLE);
                // The same night-mode-dependent placeholder is used while loading and as the error
                // image.
                ImageOptions options = new ImageOptions()
                        .placeholder(placeholderRes)
                        .transform(new RoundedTransform(20), true)
                        .error(placeholderRes)
                        .skipMemoryCache(false);
                ImageRequest<Drawable> request = Glide.with(h.iconView.getContext())
                        .load(faviconUrl);
                request.apply(options);
                request.into(h.iconView);
            } else if (!TextUtils.isEmpty(title)) {
                // 无网络 URL 但有标题：显示首字符
                h.iconLetterView.setText(title.substring(0, 1).toUpperCase());
                h.iconLetterView.setVisibility(View.VISIBLE);
                h.iconView.setVisibility(View.GONE);
            } else {
                // 兜底：都没有，显示网络图标
                h.iconLetterView.setVisibility(View.GONE);
                h.iconView.setVisibility(View.VISIBLE);
                // Clearing first cancels any earlier Glide load on this recycled view, so that
                // load cannot overwrite the placeholder later.
                Glide.with(h.iconView.getContext()).clear(h.iconView);
                h.iconView.setImageResource(placeholderRes);
            }

            // 给item view添加点击事件
            h.itemView.setOnClickListener(new BookmarkClickListener3(this, bean));
            h.itemView.setOnLongClickListener(new BookmarkLongClickListener3(this, h, bean));
            h.moreIcon.setOnClickListener(new BookmarkClickListener4(this, bean));
        } else if (holder instanceof EmptyStateHolder) {
            EmptyStateHolder h = (EmptyStateHolder) holder;
            // The empty-state card takes its two lines from primaryText and secondaryText.
            h.titleView.setText(item.primaryText);
            h.subtitleView.setText(item.secondaryText);
            int cardBg = nightMode ? ThemeColors.nightCardColor : Color.WHITE;
            h.containerView.setBackground(ThemeColors.createCardBackground(cardBg, 16, 0, 0));
            h.titleView.setTextColor(nightMode ? ThemeColors.nightPrimaryText : Color.parseColor("#111827"));
            h.subtitleView.setTextColor(nightMode ? ThemeColors.nightSecondaryText : Color.parseColor("#6B7280"));
        }
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setFolderListener(FolderCardsAdapter.FolderCardListener folderListener) {
        this.folderListener = folderListener;
    }

    public void setListener(BookmarkAdapter.BookmarkListener listener) {
        this.listener = listener;
    }

    public void setManageFoldersListener(ManageFoldersListener manageFoldersListener) {
        this.manageFoldersListener = manageFoldersListener;
    }

    /**
     * The list is replaced in place and every row is rebound; because addAll copies the elements,
     * later changes to newItems do not reach the adapter.
     */
    public void setItems(List<BookmarkItem2> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Its views are assigned by onCreateViewHolder right after construction, not by the
     * constructor.
     */
    public static final class FolderHeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView manageView;

        public FolderHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class FolderCardsHolder extends RecyclerView.ViewHolder {
        public FolderCardsAdapter cardsAdapter;

        public FolderCardsHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Like FolderHeaderHolder, its fields are filled in by onCreateViewHolder.
     */
    public static final class EmptyStateHolder extends RecyclerView.ViewHolder {
        public View containerView;
        public TextView titleView;
        public TextView subtitleView;

        public EmptyStateHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Declares no methods; the adapter itself only stores the instance passed to
     * setDeleteListener.
     */
    public interface DeleteListener {
    }

    public interface ManageFoldersListener {
    }

    /**
     * One list row, and which fields matter depends on viewType. Section headers use title, the
     * folder strip uses bookmarks, bookmark rows use bookmark, and the empty state uses
     * primaryText and secondaryText. TYPE_MAIN_HEADER reads none of them.
     */
    public static final class BookmarkItem2 {
        public final int viewType;
        public String title;
        public String primaryText;
        public String secondaryText;
        public ArrayList<NewBookmarkBean> bookmarks;
        public NewBookmarkBean bookmark;

        public BookmarkItem2(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * deletable is fixed by view type at creation: true for sub-folder headers and false for
     * bookmark section headers.
     */
    public static final class SectionHeaderHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView deleteView;
        public final boolean deletable;

        public SectionHeaderHolder(View itemView, boolean deletable) {
            super(itemView);
            this.deletable = deletable;
            titleView = (TextView) itemView.findViewById(R.id.tv_section_title);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
